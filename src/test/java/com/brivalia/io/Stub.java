package com.brivalia.io;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brivalia.io.api.config;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

// Test helper: starts the server from stubs/ once for the run, sets up users on it, and runs the
// main looper until Volley's replies have arrived.
final class Stub {

    static void start() throws Exception {
        if (up()) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/server.py").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !up(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean up() {
        try (Socket ignored = new Socket("localhost", 8089)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // POSTs a form to the stub and returns its JSON reply.
    static JSONObject call(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    // A new user on the stub with these wallets, stored as the app's logged-in user.
    static String login(Context context, int wallet, int earnWallet) throws Exception {
        start();
        String id = call(config.login, "name=Tester&number=" + System.nanoTime()).getString("user_id");
        call(config.addbalance, "userid=" + id + "&wallet_type=wallet&amount=" + wallet);
        call(config.addbalance, "userid=" + id + "&wallet_type=earn_wallet&amount=" + earnWallet);
        config.setUserId(context, id);
        config.setLoginCheck(context, true);
        return id;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
