/*
 * The constructor puts the user id, amount and wallet type into form parameters. addAmount posts
 * them to the add-balance address and calls the listener's onSuccess with the raw reply when its
 * status is success. For any other status or bad JSON it calls onError with the server's message,
 * and on network failure it calls onError with the Volley error's text.
 */
package com.brivalia.io;

import android.content.Context;

import com.brivalia.io.api.config;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

// Adds an amount (negative to take away) to the user's "wallet" or "earn_wallet" on the server.
public class balance_add {

    public interface BalanceAddListener {
        void onSuccess(String response);

        void onError(String errorMessage);
    }

    private final Context context;
    /**
     * Filled once by the constructor and sent unchanged by every addAmount call, so calling it
     * twice sends the same request twice.
     */
    private final Map<String, String> params = new HashMap<>();

    public balance_add(Context context, String userId, String amount, String walletType) {
        this.context = context;
        params.put("userid", userId);
        params.put("amount", amount);
        params.put("wallet_type", walletType);
    }

    public void addAmount(BalanceAddListener listener) {
        config.post(context, config.addbalance, params, response -> {
            try {
                config.successReply(response);
                listener.onSuccess(response);
            } catch (JSONException e) {
                listener.onError(e.getMessage());
            }
        }, error -> listener.onError(String.valueOf(error)));
    }
}
