/*
 * Shows a splash screen and then opens either the main screen or the login screen. Two tasks run
 * side by side: a 2-second timer on the main-thread handler, and a Volley GET to
 * config.splashdata. Each one sets its own flag and calls attemptNavigation, which starts
 * targetActivity once both are done. The response fills the admin fields and wallet values in
 * config. targetActivity becomes MainActivity only when the user was logged in and the response
 * carries a user_wallet object. A network error opens a Retry dialog, and a connectivity receiver,
 * registered from onResume to onPause, starts the fetch again when the network returns.
 */
package com.brivalia.io;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivalia.io.Login.LoginActivity;
import com.brivalia.io.api.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    // UI Components
    private ImageView splashLogo;
    private TextView appName;
    private ProgressBar progressBar;
    private TextView loadingText;

    // State Flags
    private boolean isAnimationComplete = false;
    /**
     * Set only once a response has been handled, whether parsing worked or failed, and never on a
     * network error. This leaves the fetch open to a retry.
     */
    private boolean isDataFetched = false;
    private boolean isNavigationTriggered = false;
    /**
     * Stops the Retry button and the connectivity receiver from sending duplicate requests. Both
     * the success path and the error path clear it.
     */
    private boolean isApiCallInProgress = false;

    // Navigation Target (Updated based on API response)
    private Class<?> targetActivity = LoginActivity.class;

    // Constants
    private static final int SPLASH_DURATION = 2000; // 2 Seconds minimum
    /**
     * Per-attempt timeout passed to DefaultRetryPolicy. With the default retry count a further
     * attempt can follow, so the total wait can run past 10 seconds.
     */
    private static final int API_TIMEOUT_MS = 10000;   // 10 Seconds

    // Internet
    private BroadcastReceiver connectivityReceiver;
    /**
     * Built once in setupInternetDialog and reused. The isShowing check in showNoInternetDialog
     * keeps repeated failures from stacking dialogs.
     */
    private AlertDialog internetDialog;

    // Kept so that onDestroy can drop the pending timer and request
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first fetch and reused by every retry.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activty);

        initializeViews();
        startSplashAnimations();
        // The timer starts before the network check, so the minimum display time also runs while
        // offline. Navigation still waits for data.
        startAnimationTimer(); // Wait for 2 seconds

        // Must come before the branch below, because showNoInternetDialog does nothing while
        // internetDialog is still null.
        setupInternetDialog();

        // Start API Call immediately (Parallel to animation logic)
        if (isNetworkConnected()) {
            fetchSplashData();
        } else {
            updateLoadingText("Waiting for connection...");
            showNoInternetDialog();
        }
    }

    private void initializeViews() {
        splashLogo = findViewById(R.id.splash_logo);
        appName = findViewById(R.id.app_name);
        progressBar = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.loading_text);

        // Safety check
        if (appName != null) {
            appName.setText(getString(R.string.app_name));
        }
    }

    private void startSplashAnimations() {
        // If any view is missing, the animation is skipped. The timer was started on its own, so
        // navigation is not blocked.
        if (splashLogo != null && appName != null && progressBar != null && loadingText != null) {
            SplashAnimationHelper.startSplashAnimation(splashLogo, appName, progressBar, loadingText);
        }
    }

    private void startAnimationTimer() {
        handler.postDelayed(() -> {
            // Runs on the main looper, the same thread Volley uses to deliver its callbacks, so
            // the flags are only changed on the UI thread.
            isAnimationComplete = true;
            attemptNavigation();
        }, SPLASH_DURATION);
    }

    private void fetchSplashData() {
        // Guards against duplicate requests and against refetching once data is in.
        if (isApiCallInProgress || isDataFetched) {
            Log.d(TAG, "API call skipped: Already in progress or done.");
            return;
        }

        isApiCallInProgress = true;
        updateLoadingText("Loading configuration...");

        // Check Login Status
        boolean isLoggedIn = config.isLoginCheck(this);
        String userId = config.getUserId(this);

        // Build Proper URL
        String url = config.splashdata;
        if (isLoggedIn && userId != null && !userId.isEmpty()) {
            // Example: logged in with userId 42 gives splashdata followed by ?userid=42. A
            // logged-out user gets the bare URL, so the response usually has no user_wallet.
            url += "?userid=" + userId; // Add query param ONLY if logged in
        }

        Log.d(TAG, "Fetching Splash Data. URL: " + url);
        Log.d(TAG, "Login State: " + isLoggedIn);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                // SUCCESS LISTENER
                response -> handleApiResponse(response, isLoggedIn),
                // ERROR LISTENER
                error -> handleApiError(error)
        );

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                API_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.add(stringRequest);
    }

    private void handleApiResponse(String response, boolean wasLoggedIn) {
        Log.d(TAG, "API Response received: " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);

            // ---------------------------------------------------------
            // PARSE ADMIN DATA (Array handling)
            // ---------------------------------------------------------
            JSONArray adminArray = jsonObject.optJSONArray("admin_data");
            // Only element 0 is read and any further elements are ignored. When the array is
            // absent or empty, the config admin fields keep whatever values they held before.
            if (adminArray != null && adminArray.length() > 0) {
                // Get first element from array using index [0]
                JSONObject adminObj = adminArray.optJSONObject(0);

                // optString returns the empty-string default when a key is missing, so a partial
                // admin object does not throw.
                config.adminupi = adminObj.optString("upi", "");
                config.adminname = adminObj.optString("name", "");
                config.admincode = adminObj.optString("code", "");
                config.contactadmin = adminObj.optString("contact", "");
                config.pay_url = adminObj.optString("pay_url", "");

                Log.d(TAG, "Admin Data Loaded. Pay URL: " + config.pay_url);
            } else {
                Log.e(TAG, "Admin Data missing or empty array.");
            }

            // ---------------------------------------------------------
            // PARSE USER DATA
            // ---------------------------------------------------------
            boolean isWalletDataPresent = false;

            // Check if user_wallet exists
            if (jsonObject.has("user_wallet")) {
                JSONObject walletObj = jsonObject.optJSONObject("user_wallet");

                if (walletObj != null) {
                    // A missing key defaults to "0". The values are stored as strings, without
                    // parsing.
                    String wallet = walletObj.optString("wallet", "0");
                    String earnWallet = walletObj.optString("earn_wallet", "0");
                    String name = walletObj.optString("name", "");
                    String number = walletObj.optString("number", "");

                    // Save to storage
                    config.setWallet(this, wallet);
                    config.setEarnWallet(this, earnWallet);
                    config.userName = name;
                    config.mobileNumber = number;

                    isWalletDataPresent = true;
                    Log.d(TAG, "User Wallet Data Parsed Successfully.");
                }
            }

            // ---------------------------------------------------------
            // DECIDE NAVIGATION
            // ---------------------------------------------------------
            if (wasLoggedIn && isWalletDataPresent) {
                // Only go to Main if we were logged in AND we got wallet data
                targetActivity = MainActivity.class;
                updateLoadingText("Welcome back!");
            } else {
                // Not logged in, or no user_wallet in JSON: go to Login
                targetActivity = LoginActivity.class;
                updateLoadingText("Starting...");
            }

            // Both flags are set before attemptNavigation so it sees the data as ready. If the
            // timer has not fired yet, the timer's own call performs the navigation later.
            isDataFetched = true;
            isApiCallInProgress = false;

            // Try to navigate now (will wait if animation is still loading)
            attemptNavigation();

        } catch (Exception e) {
            Log.e(TAG, "JSON Parsing Error: " + e.getMessage());
            e.printStackTrace();
            // Fallback
            targetActivity = LoginActivity.class;
            isDataFetched = true;
            isApiCallInProgress = false;
            attemptNavigation();
        }
    }

    /**
     * isDataFetched stays false, so navigation keeps waiting until the Retry button or the
     * connectivity receiver brings a successful fetch.
     */
    private void handleApiError(VolleyError error) {
        Log.e(TAG, "Volley Error: " + error.toString());
        isApiCallInProgress = false;
        updateLoadingText("Network Error");

        Toast.makeText(this, "Connection failed. Please retry.", Toast.LENGTH_SHORT).show();
        showNoInternetDialog();
    }

    private void attemptNavigation() {
        // Navigation needs both the 2-second timer and a parsed response, and whichever finishes
        // second triggers it. isNavigationTriggered stops a second startActivity if both callbacks
        // land after the other has already set its flag, and none starts once the user has left
        // the splash with back.
        if (isAnimationComplete && isDataFetched && !isNavigationTriggered && !isFinishing()) {
            Log.d(TAG, "Navigating to: " + targetActivity.getSimpleName());
            isNavigationTriggered = true;

            Intent intent = new Intent(SplashActivity.this, targetActivity);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            Log.d(TAG, "Navigation pending. Animation: " + isAnimationComplete + ", Data: " + isDataFetched);
        }
    }

    private void updateLoadingText(String text) {
        if (loadingText != null) {
            // Posting through runOnUiThread lets callers on any thread use this. On the UI thread
            // it runs at once.
            runOnUiThread(() -> loadingText.setText(text));
        }
    }

    // --- Internet Handling Logic ---

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void setupInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please turn on internet to continue.");
        // Back and outside taps cannot close the dialog, so the only way out is Retry.
        builder.setCancelable(false); // User must retry

        builder.setPositiveButton("Retry", (dialog, which) -> {
            dialog.dismiss();
            // Checks the network again. If it is still offline, the dialog is dismissed and then
            // shown again.
            if (isNetworkConnected()) {
                fetchSplashData(); // Retry API immediately
            } else {
                showNoInternetDialog();
            }
        });

        internetDialog = builder.create();
    }

    private void showNoInternetDialog() {
        if (!isFinishing() && internetDialog != null && !internetDialog.isShowing()) {
            internetDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is created once and reused. It is registered in each onResume and removed
        // in each onPause, so it only reacts while the screen is in the foreground.
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isNetworkConnected()) {
                        if (internetDialog != null && internetDialog.isShowing()) {
                            internetDialog.dismiss();
                        }
                        // If data wasn't fetched yet or failed previously, and we are not already fetching
                        if (!isDataFetched && !isApiCallInProgress) {
                            fetchSplashData();
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (connectivityReceiver != null) {
            try {
                // Ignores the exception thrown when the receiver is not currently registered.
                unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException ignored) {}
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the 2-second timer, so
        // attemptNavigation does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        if (queue != null) {
            // The predicate matches every request, so any fetch still in flight is cancelled and
            // its listeners do not run. stop then halts the queue's dispatcher threads.
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }
}
