/*
 * Collects a name and mobile number and posts them to the server's login address. On a success
 * reply it stores the returned user id and the login flag in preferences, keeps the name and
 * number in config's static fields, opens MainActivity and finishes. Empty input, a non-success
 * status, bad JSON and network failure each end in a toast and leave this screen open.
 */
package com.brivalia.io.Login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivalia.io.MainActivity;
import com.brivalia.io.R;
import com.brivalia.io.api.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    private EditText etName, etNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etName = findViewById(R.id.et_name);
        etNumber = findViewById(R.id.et_number);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String name = etName.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        // Trimming first means whitespace-only input counts as empty, so nothing is sent.
        if (name.isEmpty() || number.isEmpty()) {
            Toast.makeText(this, "Please enter your name and mobile number", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("number", number);
        config.post(this, config.login, params, response -> {
            try {
                JSONObject json = new JSONObject(response);
                // optString gives an empty string when status is missing, so such a reply counts
                // as failed; the server's message is shown when present, else "Login failed".
                if (!"success".equals(json.optString("status"))) {
                    Toast.makeText(this, json.optString("message", "Login failed"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // getString throws if user_id is absent, which goes to the catch before any
                // preference or field is written.
                config.setUserId(this, json.getString("user_id"));
                config.setLoginCheck(this, true);
                config.userName = name;
                config.mobileNumber = number;
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the login screen, so back from MainActivity does not return
                // here.
                finish();
            } catch (JSONException e) {
                Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show());
    }
}
