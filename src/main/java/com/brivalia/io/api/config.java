package com.brivalia.io.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class config {

    // The wallet server's base address: the server in stubs/ on this machine.
    public static final String BASE_URL = "http://localhost:8089/";

    public static String splashdata = BASE_URL + "splashdata.php";
    public static String getpaymentoption = BASE_URL + "getpaymentoption.php";
    public static String privacy = BASE_URL + "privacy.php";
    public static String terms = BASE_URL + "terms.php";
    public static String login = BASE_URL + "login.php";
    public static String fetchbalance = BASE_URL + "fetchbalance.php";
    public static String addbalance = BASE_URL + "addbalance.php";
    public static String spindeduct = BASE_URL + "spindeduct.php";

    // Admin data from the splash reply.
    public static String adminname, adminupi, admincode, contactadmin, pay_url;

    // The user's name and number, from the splash reply or the login.
    public static String userName, mobileNumber;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", "");
    }

    public static void setUserId(Context context, String userId) {
        prefs(context).edit().putString("user_id", userId).apply();
    }

    public static boolean isLoginCheck(Context context) {
        return prefs(context).getBoolean("is_login", false);
    }

    public static void setLoginCheck(Context context, boolean isLogin) {
        prefs(context).edit().putBoolean("is_login", isLogin).apply();
    }

    public static String getWallet(Context context) {
        return prefs(context).getString("wallet", "0");
    }

    public static void setWallet(Context context, String wallet) {
        prefs(context).edit().putString("wallet", wallet).apply();
    }

    public static void setEarnWallet(Context context, String earnWallet) {
        prefs(context).edit().putString("earn_wallet", earnWallet).apply();
    }

    // Sends the params as a form POST to the server; the reply reaches onReply on the main thread.
    public static void post(Context context, String url, Map<String, String> params,
                            Response.Listener<String> onReply, Response.ErrorListener onError) {
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, url, onReply, onError) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }

    // Parses a server reply; a reply whose status is not "success" throws with the server's message.
    public static JSONObject successReply(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (!"success".equals(json.optString("status"))) {
            throw new JSONException(json.optString("message", response));
        }
        return json;
    }
}
