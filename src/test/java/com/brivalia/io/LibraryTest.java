/*
 * Robolectric tests for WebViewClientWithCallback and SplashAnimationHelper, run on the
 * application context. The tests advance the main looper's clock so animations and posted work
 * complete. The web client test checks that onPageFinished loads a javascript: URL, which reports
 * location changes through window.androidCallback and a hashchange listener. It also checks that
 * the JavaScript interface forwards a URL to the callback. The animation tests cover the loading
 * text swap, both exit animations fading to zero before their callbacks, and a logo shake that
 * stays within ten pixels.
 */
package com.brivalia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The public calls that nothing in the app makes yet: WebViewClientWithCallback and
// SplashAnimationHelper's calls besides the splash.
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Advances the paused main looper by one second, running every animation frame and delayed
     * post scheduled within that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void webViewClientReportsUrlChanges() {
        List<String> urls = new ArrayList<>();
        WebView view = new WebView(context);
        new WebViewClientWithCallback(urls::add).onPageFinished(view, "https://pay.example/#start");

        // Robolectric's WebView records what was loaded rather than executing it, so the injected
        // script is checked as text.
        String script = shadowOf(view).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:"));
        assertTrue(script.contains("window.androidCallback.onUrlChange(window.location.href)"));
        assertTrue(script.contains("addEventListener('hashchange'"));

        new WebViewClientWithCallback.JavaScriptInterface(urls::add).onUrlChange("https://pay.example/#done");
        assertEquals(List.of("https://pay.example/#done"), urls);
    }

    @Test
    public void loadingTextSwapsAfterItsExitAnimation() {
        TextView text = new TextView(context);
        text.setText("Loading");
        SplashAnimationHelper.updateLoadingTextWithAnimation(text, "Ready");
        // The new text is set only after the exit half of the animation, so right after the call
        // the old value is still shown.
        assertEquals("Loading", text.getText().toString());
        idle();
        assertEquals("Ready", text.getText().toString());
        // Alpha back at 1 shows the enter half also ran to its end.
        assertEquals(1f, text.getAlpha(), 0.01f);
    }

    @Test
    public void exitAnimationsFadeOutThenRunTheirCallback() {
        List<String> done = new ArrayList<>();
        TextView quick = new TextView(context);
        TextView spectacular = new TextView(context);
        SplashAnimationHelper.createQuickExitAnimation(quick, () -> done.add("quick"));
        SplashAnimationHelper.createExitAnimation(spectacular, () -> done.add("exit"));
        assertTrue(done.isEmpty());
        idle();
        // The expected order requires the quick exit's callback to fire before the other one
        // within the same second.
        assertEquals(List.of("quick", "exit"), done);
        assertEquals(0f, quick.getAlpha(), 0f);
        assertEquals(0f, spectacular.getAlpha(), 0f);
    }

    @Test
    public void particleEffectShakesTheLogoWithinTenPixels() {
        List<Float> moves = new ArrayList<>();
        // The override records each translationX the shake sets, since afterwards only the final
        // value would be visible.
        ImageView logo = new ImageView(context) {
            @Override
            public void setTranslationX(float translationX) {
                moves.add(translationX);
                super.setTranslationX(translationX);
            }
        };
        SplashAnimationHelper.createParticleEffect(logo);
        idle();
        // More than five recorded values show an animated shake rather than a single jump.
        assertTrue(moves.size() > 5);
        assertTrue(moves.stream().allMatch(x -> Math.abs(x) <= 10f));
    }
}
