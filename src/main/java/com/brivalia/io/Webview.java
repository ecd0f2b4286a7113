/*
 * Hosts a WebView that loads the URL from the starting Intent's "url" extra, shows a progress bar
 * while pages load, and hands UPI payment links to installed apps. The anonymous WebViewClient
 * catches navigations whose URL starts with one of UPI_SCHEMES and fires an ACTION_VIEW intent
 * instead of loading them. When a page finishes at exactly TARGET_URL, a delayed task on the
 * shared handler opens MainActivity and closes this screen. onDestroy clears that handler so the
 * task cannot fire afterwards.
 */
package com.brivalia.io;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class Webview extends AppCompatActivity {
    /**
     * Compared with String.equals, so the same address with an added query string or trailing
     * slash does not trigger the redirect.
     */
    private static final String TARGET_URL = "https://payments.example/paymentsuccess.php";
    private static final String MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 Mobile Safari/537.36";

    private static final String[] UPI_SCHEMES = {
            "upi://",
            "gpay://",
            "paytmmp://",
            "phonepe://",
            "amazonpay://",
            "bhim://",
            "ppe://"
    };

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the delayed redirect runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // This string is sent as the User-Agent header on every request from this WebView.
        webSettings.setUserAgentString(MOBILE_USER_AGENT);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                // After 3000 ms the success page gives way to MainActivity, and finish() removes
                // this activity so Back does not return to it.
                if (url.equals(TARGET_URL)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Webview.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebView", "Attempting to load URL: " + url);

                for (String scheme : UPI_SCHEMES) {
                    // Returning true below tells WebView not to load the link itself; returning
                    // false from the catch lets WebView try it as a normal load.
                    if (url.startsWith(scheme)) {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // MATCH_DEFAULT_ONLY keeps only activities that accept the default
                            // category, the ones startActivity can resolve for this implicit
                            // intent.
                            List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                            Log.d("WebView", "ResolveInfoList size: " + resolveInfoList.size());
                            for (ResolveInfo info : resolveInfoList) {
                                Log.d("WebView", "ResolveInfo: " + info.activityInfo.packageName);
                            }

                            if (!resolveInfoList.isEmpty()) {
                                Log.d("WebView", "Starting intent for URL: " + url);
                                startActivity(intent);
                            } else {
                                Log.e("WebView", "No application found to handle URL: " + url);
                                // The link is still consumed by returning true, so the page stays
                                // where it was.
                                Toast.makeText(Webview.this, "No application found to handle this URL", Toast.LENGTH_SHORT).show();
                            }

                            return true;
                        } catch (Exception e) {
                            Log.e("WebView", "Failed to handle UPI URL scheme for URL: " + url, e);
                            return false;
                        }
                    }
                }

                // A URL that matches no scheme falls through to the default client behaviour, so
                // WebView loads it.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }

        // Log installed UPI apps
        logInstalledUPIApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the 3000 ms redirect.
        handler.removeCallbacksAndMessages(null);
    }

    private void logInstalledUPIApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        Log.d("UPIApps", "Installed UPI apps count: " + resolveInfoList.size());
        for (ResolveInfo info : resolveInfoList) {
            Log.d("UPIApps", "UPI app: " + info.activityInfo.packageName);
        }
    }
}
