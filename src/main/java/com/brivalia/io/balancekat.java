package com.brivalia.io;

import android.content.Context;
import android.util.Log;

import com.brivalia.io.api.config;

import java.util.Collections;

// Takes the cost of a spin from the user's "wallet" on the server.
public class balancekat {

    private static final String TAG = "balancekat";

    private final Context context;

    public balancekat(Context context) {
        this.context = context;
    }

    public void deductAmount() {
        config.post(context, config.spindeduct, Collections.singletonMap("userid", config.getUserId(context)),
                response -> Log.d(TAG, "Spin cost deducted: " + response),
                error -> Log.e(TAG, "Spin cost not deducted: " + error));
    }
}
