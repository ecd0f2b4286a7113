/*
 * Robolectric tests for the Webview activity. Each test launches it with a "url" extra, takes the
 * WebView's client from its shadow, and calls the client's callbacks by hand instead of loading
 * real pages. Assertions then check the activity's response: progress bar, delayed navigation,
 * toast.
 */
package com.brivalia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivalia.io.api.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    private Webview page;
    private WebView webView;
    private WebViewClient client;

    /**
     * Every test calls this first; JUnit makes a new instance per test, so these fields never
     * carry over.
     */
    private void open(String url) {
        page = Robolectric.buildActivity(Webview.class,
                new Intent(RuntimeEnvironment.getApplication(), Webview.class).putExtra("url", url)).setup().get();
        webView = page.findViewById(R.id.webview);
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void paymentSuccessReturnsToMainAfterThreeSeconds() {
        open(config.privacy);
        assertEquals(config.privacy, shadowOf(webView).getLastLoadedUrl());

        client.onPageFinished(webView, "https://payments.example/paymentsuccess.php");
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // Advancing main-looper time by three seconds runs the delayed step expected to start
        // MainActivity and finish the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void upiLinkWithoutAppToasts() {
        open(config.terms);
        // Robolectric registers no app for upi links, so the client is expected to consume the
        // link and toast.
        assertTrue(client.shouldOverrideUrlLoading(webView, "upi://pay?pa=brivalia@upi&am=100"));
        assertEquals("No application found to handle this URL", ShadowToast.getTextOfLatestToast());
    }
}
