/*
 * Robolectric tests of SplashActivity against the stub server, which is started before each test.
 * nextScreen waits until the splash finishes and returns the class name of the activity it
 * started. The tests check routing of new and logged-in users with the splash reply stored in
 * config. They also cover the network-error path with its retry dialog, waiting offline until a
 * connectivity broadcast arrives, and pressing back during the splash so that no next screen
 * opens.
 */
package com.brivalia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.brivalia.io.Login.LoginActivity;
import com.brivalia.io.api.config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startStub() throws Exception {
        // Every test needs the stub, including those that start offline or on a wrong address,
        // because their retry or reconnect then reaches it.
        Stub.start();
    }

    private static String nextScreen(SplashActivity splash) throws InterruptedException {
        // The splash decides asynchronously, so the next started activity is read only once the
        // splash is finishing.
        Stub.idleUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserGoesToLoginWithAdminData() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
        // The splash reply fills config's static admin fields before navigating.
        assertEquals("brivalia@upi", config.adminupi);
        assertEquals("http://localhost:8089/", config.pay_url);
    }

    @Test
    public void loggedInUserGoesToMainWithWalletStored() throws Exception {
        // A stored login with wallet 70 and winnings 5 makes the splash go to MainActivity and
        // store the wallet.
        Stub.login(app, 70, 5);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertEquals("70", config.getWallet(app));
        // The user name comes from the splash reply for the logged-in user.
        assertEquals("Tester", config.userName);
    }

    @Test
    public void serverDownShowsNetworkErrorUntilRetry() throws Exception {
        String address = config.splashdata;
        // Nothing listens on local port 1, so the splash request fails and the error path runs.
        config.splashdata = "http://localhost:1/splashdata.php";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView loading = splash.findViewById(R.id.loading_text);
        Stub.idleUntil(() -> "Network Error".contentEquals(loading.getText()));
        // Restored before the retry, so the retry click reaches the stub; it also keeps this
        // static change out of other tests.
        config.splashdata = address;

        assertEquals("Connection failed. Please retry.", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        assertFalse(splash.isFinishing());

        // The positive button repeats the splash request, which now succeeds and routes to login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void offlineWaitsForConnection() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the splash waits instead of requesting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Waiting for connection...", ((TextView) splash.findViewById(R.id.loading_text)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast lets the waiting splash continue to its request.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void backDuringSplashOpensNoScreenAfterwards() throws Exception {
        // The splash's animations would move the clock past its 2 seconds while it is shown.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Back while the splash shows must cancel its pending navigation.
        splash.getOnBackPressedDispatcher().onBackPressed();
        TextView loading = splash.findViewById(R.id.loading_text);
        // Waits until the loading text reads Starting..., the step before the delayed navigation.
        Stub.idleUntil(() -> "Starting...".contentEquals(loading.getText()));
        // Two more seconds reach past the splash's delay, when navigation would otherwise happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop().destroy();

        // No started activity shows that back cancelled the delayed navigation.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
