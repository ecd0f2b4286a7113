/*
 * Reports page URLs from a WebView to a caller-supplied CustomTabsCallback. After each page
 * finishes, the client runs a script that passes the current location, and each later hash change,
 * to window.androidCallback.onUrlChange. JavaScriptInterface is the bridge object whose annotated
 * onUrlChange forwards that string to the callback.
 */
package com.brivalia.io;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientWithCallback extends WebViewClient {

    public interface CustomTabsCallback {
        void onUrlChange(String url);
    }

    private CustomTabsCallback callback;

    public WebViewClientWithCallback(CustomTabsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script reaches Java only if a JavaScriptInterface instance is exposed to the page
        // under the name androidCallback.
        view.loadUrl("javascript:(function() { " +
                "window.androidCallback.onUrlChange(window.location.href); " +
                "window.addEventListener('hashchange', function() { " +
                "window.androidCallback.onUrlChange(window.location.href); " +
                "}); " +
                "})()");
    }

    public static class JavaScriptInterface {
        private CustomTabsCallback callback;

        public JavaScriptInterface(CustomTabsCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void onUrlChange(String url) {
            callback.onUrlChange(url);
        }
    }
}
