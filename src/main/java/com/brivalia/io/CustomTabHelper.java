/*
 * Records a Custom Tabs service connection only when the bind call reports success, and
 * unbindCustomTabsService hands that recorded connection back to unbindService and clears it. An
 * unbind with nothing recorded does nothing. Both connection callbacks are empty, so the client is
 * never kept. The binding itself is what keeps the browser started.
 */
package com.brivalia.io;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

// Binds the browser's Custom Tabs service: while bound, the browser is kept started for a payment page.
public class CustomTabHelper {

    /**
     * Null until a bind succeeds and null again after an unbind; only this value is ever passed to
     * unbindService.
     */
    private CustomTabsServiceConnection connection;

    public void bindCustomTabsService(Context context, String packageName) {
        CustomTabsServiceConnection newConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // On a failed bind the field keeps its previous value, so a later unbind never passes a
        // connection the system refused.
        if (CustomTabsClient.bindCustomTabsService(context, packageName, newConnection)) {
            connection = newConnection;
        }
    }

    public void unbindCustomTabsService(Context context) {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }
}
