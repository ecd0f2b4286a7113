/*
 * Robolectric tests of MainActivity against the local stub server. open logs in a stub user with
 * the given wallet and winnings, grants notification permission, builds the activity and waits
 * until both balance views show those numbers. spin clicks the spin button, reads the win from the
 * dialog, closes the dialog and waits for the refreshed balances. The tests cover the login
 * redirect, spin cost and win limits, offline and low-balance checks, the ticker, the GIF
 * background and Custom Tabs binding. They also cover UPI deposit and its checks, withdraw fields,
 * the drawer, a Firebase tab-close broadcast and push setup.
 */
package com.brivalia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivalia.io.Login.LoginActivity;
import com.brivalia.io.api.config;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void sounds() {
        // Every data source gets 60000 ms of media info, which ShadowMediaPlayer needs before the
        // activity's sounds can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    // Logs a new stub user with these wallets in and opens the main screen once balances show.
    private ActivityController<MainActivity> open(int wallet, int earnWallet) throws Exception {
        Stub.login(app, wallet, earnWallet);
        // Granting up front keeps open free of a permission request; the push test leaves it
        // ungranted to observe the request.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Balances arrive asynchronously; the wait ends only when both views match, e.g. "120" and
        // "15" for open(120, 15).
        Stub.idleUntil(() -> text(R.id.tv_Deposits).equals("" + wallet) && text(R.id.winning_balance).equals("" + earnWallet));
        return controller;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void showsBothBalances() throws Exception {
        open(120, 15);
        // The fetched wallet is also written to preferences, not just shown.
        assertEquals("120", config.getWallet(main));
    }

    @Test
    public void notLoggedInGoesToLogin() {
        // Without Stub.login the login flag is unset, so the activity takes its not-logged-in
        // path.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(ShadowToast.showedToast("Not Login Success"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // Spins, waits for the win dialog, closes it and waits for the refreshed balances; returns the win.
    private int spin(int walletAfter, int earnBefore) throws Exception {
        main.findViewById(R.id.btnSpin).performClick();
        // Disabled while a spin runs, so a second click cannot start another.
        assertFalse(main.findViewById(R.id.btnSpin).isEnabled());
        // Waits for the latest dialog to be showing, which only happens once the spin has ended.
        Stub.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog win = ShadowDialog.getLatestDialog();
        int result = Integer.parseInt(((TextView) win.findViewById(R.id.tv_win_amount)).getText().toString());
        win.findViewById(R.id.spin_more_button).performClick();
        // Deposits must reach walletAfter and winnings rise by the shown win, e.g. open(100, 0)
        // with a win of 20 waits for "90" and "20".
        Stub.idleUntil(() -> text(R.id.tv_Deposits).equals("" + walletAfter)
                && text(R.id.winning_balance).equals("" + (earnBefore + result)));
        // The button is enabled again once the refreshed balances are shown.
        assertTrue(main.findViewById(R.id.btnSpin).isEnabled());
        return result;
    }

    @Test
    public void spinCostsTenAndAddsTheLandedSector() throws Exception {
        open(100, 0);
        int result = spin(90, 0);
        // A spin from zero winnings must land on a positive sector other than 599 and 999.
        assertTrue(result > 0 && result != 599 && result != 999);
        // 100 minus the spin cost of 10 leaves 90, which is also stored in preferences.
        assertEquals("90", config.getWallet(main));
    }

    @Test
    public void winningsOf350OrMoreLandOnlyOnMinusSectors() throws Exception {
        // Winnings of 400 are at or above 350, so only the -9 or -18 sectors may come up.
        open(100, 400);
        int result = spin(90, 400);
        assertTrue(result == -9 || result == -18);
    }

    @Test
    public void spinNeedsConnectionAndBalance() throws Exception {
        open(5, 0);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the activity treat the device as offline and refuse the
        // spin.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.btnSpin).performClick();
        assertEquals("No internet connection available", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // With the network back, a wallet of 5 is under the spin cost of 10, so the low-balance
        // branch runs.
        main.findViewById(R.id.btnSpin).performClick();

        assertEquals("Your balance is low", ShadowToast.getTextOfLatestToast());
        // Closing the low-balance popup switches from the spin panel to the deposit panel.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClosePopup).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.item_deposit));
        assertEquals(View.GONE, visibility(R.id.spinsystem));
    }

    @Test
    public void tickerChangesEveryFourSeconds() throws Exception {
        open(0, 0);
        // The first two seconds let the ticker set its first text; four more must replace it.
        idle(2);
        String first = text(R.id.scrollingtext);
        assertTrue(first.startsWith("Withdraw "));
        idle(4);
        assertNotEquals(first, text(R.id.scrollingtext));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifBackgroundPlays() throws Exception {
        open(0, 0);
        GifImageView gif = main.findViewById(R.id.gifBackground);
        // Under native graphics the GIF decodes to an AnimatedImageDrawable, and isRunning shows
        // start was called.
        assertTrue(((AnimatedImageDrawable) gif.getDrawable()).isRunning());
    }

    @Test
    public void customTabsServiceBoundWhileOpen() throws Exception {
        ActivityController<MainActivity> controller = open(0, 0);
        // One bound connection exists while the activity is alive.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // Tearing the activity down must unbind that same connection.
        controller.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void depositThroughUpiCreditsTheWallet() throws Exception {
        open(0, 0);
        config.adminname = "Brivalia";
        config.adminupi = "brivalia@upi";
        config.admincode = "0000";
        // Registers something that resolves the chooser intent, so starting it works under
        // Robolectric.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);

        main.findViewById(R.id.cardView100).performClick();
        // Tapping the 100 card fills the amount field with "100".
        assertEquals("100", text(R.id.edit_Deposits));
        main.findViewById(R.id.addmoney).performClick();
        Stub.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // The started intent is a chooser, and the UPI payment intent is its EXTRA_INTENT.
        Intent upi = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pay = upi.getData();
        assertEquals("upi", pay.getScheme());
        // In the UPI URI, pa carries the admin UPI id and am the amount.
        assertEquals("brivalia@upi", pay.getQueryParameter("pa"));
        assertEquals("100", pay.getQueryParameter("am"));

        // Simulates the payment app's result; a response with Status=SUCCESS credits 100 on the
        // server, which then shows in the deposit view.
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=1&Status=SUCCESS"));
        Stub.idleUntil(() -> text(R.id.tv_Deposits).equals("100"));
        assertEquals("Transaction Successful. Balance updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositChecksAmountAndFailedPayment() throws Exception {
        open(0, 0);
        main.findViewById(R.id.addmoney).performClick();
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
        // 59 is one below the 60 minimum, so the amount check refuses it.
        main.findViewById(R.id.cardView60).performClick();
        ((TextView) main.findViewById(R.id.edit_Deposits)).setText("59");
        main.findViewById(R.id.addmoney).performClick();
        assertEquals("Amount should be at least 60", ShadowToast.getTextOfLatestToast());

        // A non-success Status and a cancelled result with no data each give their own toast.
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        assertEquals("Transaction Failed.", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals("Transaction Cancelled or Failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawRadiosShowTheirOwnFields() throws Exception {
        open(0, 0);
        main.findViewById(R.id.card_withdraw).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.item_withdraw));

        main.findViewById(R.id.upiRadio).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.upiEditText));
        assertEquals(View.GONE, visibility(R.id.paytmEditText));
        assertEquals(View.GONE, visibility(R.id.bankLayout));
        main.findViewById(R.id.bankRadio).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.bankLayout));
        assertEquals(View.GONE, visibility(R.id.upiEditText));

        // Winnings of 0 are below the 500 minimum, so the withdrawal is refused.
        main.findViewById(R.id.with_button).performClick();
        assertEquals("Minimum Winning Amount Should Be 500..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerSwitchesPanelsAndOpensPages() throws Exception {
        open(0, 0);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.withdraw, 0);
        assertEquals(View.VISIBLE, visibility(R.id.item_withdraw));
        // Back from a side panel returns to the spin panel rather than leaving the activity.
        main.onBackPressed();
        assertEquals(View.VISIBLE, visibility(R.id.spinsystem));
        assertEquals(View.GONE, visibility(R.id.item_withdraw));

        nav.getMenu().performIdentifierAction(R.id.terms, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Webview.class.getName(), page.getComponent().getClassName());
        // The terms entry opens the in-app Webview with config.terms as its url extra.
        assertEquals(config.terms, page.getStringExtra("url"));

        nav.getMenu().performIdentifierAction(R.id.exit, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming exit finishes the activity once the looper runs.
        idle(1);
        assertTrue(main.isFinishing());
    }

    @Test
    public void firebaseTabCloseReopensMain() throws Exception {
        open(0, 0);
        // A close-tab broadcast with a Firebase-hosted URL shows a toast first; after further
        // idling it starts a fresh MainActivity and finishes this one.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(MainActivity.CLOSE_TAB_ACTION).putExtra("url", "https://demo.firebaseapp.com/done"));
        idle(1);
        assertEquals("Firebase detected, redirecting...", ShadowToast.getTextOfLatestToast());
        idle(3);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushSetupAsksPermissionAndShowsNotificationPopup() throws Exception {
        Stub.login(app, 0, 0);
        // Title and body extras mimic a push notification opening the activity.
        Intent push = new Intent(app, MainActivity.class).putExtra("title", "Bonus").putExtra("body", "Spin now");
        main = Robolectric.buildActivity(MainActivity.class, push).setup().get();

        // Without the granted permission, the activity requests POST_NOTIFICATIONS.
        assertTrue(ShadowToast.showedToast("Custom popup triggered"));
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Token retrieval logs under the MainActivity tag with either capitalisation, so both
        // spellings are accepted.
        Stub.idleUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.contains("FCM token") || log.msg.contains("FCM Token")));
    }
}
