/*
 * Reads the user id stored in preferences and sends a GET to the fetch-balance address. It hands
 * the reply's wallet and earn_wallet strings to a listener. Non-success replies, missing keys and
 * network failures go to onError instead. Instances come from the two getInstance factories:
 * fetchOnce uses the listener given there, while fetchBalance takes its own listener per call.
 */
package com.brivalia.io;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivalia.io.api.config;

import org.json.JSONException;
import org.json.JSONObject;

// Fetches the stored user's deposit wallet and winnings from the server.
public class balncefetch {

    public interface BalanceResponseListener {
        void onResponse(String walletAmount, String earnedAmount);

        void onError(String errorMessage);
    }

    private final Context context;
    private final BalanceResponseListener listener;

    private balncefetch(Context context, BalanceResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static balncefetch getInstance(Context context) {
        // No listener is stored, so callers of this factory pass one to fetchBalance directly.
        return new balncefetch(context, null);
    }

    public static balncefetch getInstance(Context context, BalanceResponseListener listener) {
        return new balncefetch(context, listener);
    }

    // Fetches for the listener given to getInstance.
    public void fetchOnce() {
        fetchBalance(listener);
    }

    public void fetchBalance(BalanceResponseListener listener) {
        // The stored id goes straight into the query string; with no stored id the parameter is
        // sent empty.
        String url = config.fetchbalance + "?userid=" + config.getUserId(context);
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject json = config.successReply(response);
                // Both keys must be present; if either is missing, getString throws and the
                // listener gets the JSON error message instead of a partial result.
                listener.onResponse(json.getString("wallet"), json.getString("earn_wallet"));
            } catch (JSONException e) {
                listener.onError(e.getMessage());
            }
        }, error -> listener.onError(String.valueOf(error))));
    }
}
