/*
 * Robolectric tests of LoginActivity. submit builds the activity, fills both fields and clicks the
 * login button. The first test runs against the local stub server with a number made unique by
 * System.nanoTime. It then checks the started activity, the saved login flag and name, and that
 * the server accepts the returned user id. The second test checks that a whitespace-only number
 * produces the prompt toast and leads to no navigation.
 */
package com.brivalia.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brivalia.io.Login.LoginActivity;
import com.brivalia.io.api.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity submit(String name, String number) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_number)).setText(number);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void newUserLogsInAndOpensMain() throws Exception {
        Stub.start();
        // The nanoTime suffix gives every run a different number, so runs never reuse an earlier
        // account.
        LoginActivity login = submit("Asha", "98" + System.nanoTime());
        // The reply is handled asynchronously, so the test idles until the success path has called
        // finish.
        Stub.idleUntil(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(config.isLoginCheck(login));
        assertEquals("Asha", config.userName);
        String id = config.getUserId(login);
        // Calls the server directly to confirm that the stored id is accepted by fetchbalance.
        assertEquals("success", Stub.call(config.fetchbalance, "userid=" + id).getString("status"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        // A single space trims to empty, so this takes the empty-field branch and never posts.
        LoginActivity login = submit("Asha", " ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Please enter your name and mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
