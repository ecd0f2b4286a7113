package com.brivalia.io;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brivalia.io.Login.LoginActivity;
import com.brivalia.io.api.config;
import com.brivalia.io.spin.after_spin;
import com.brivalia.io.spin.music.MusicPlayer;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PERMISSION = 100;
    String[] sector = {"599", "-18", "119", "75", "87", "55", "-9", "999", "53", "70", "7", "89"};
    Button addmoney, withdrawbtn;
    TextView winningamount, depositamount, tv_scroll;
    EditText tv_deposite;
    CardView card60, card100, card150, card200, card250, deposite, withdraw;

    EditText paytmEditText, upiEditText;
    RadioGroup radioGroups;
    RadioButton paytmRadio, upiRadio, bankRadio;

    View spin_wheel, item_deposite, item_withdraw;

    private Button btnSpin;
    private ImageView ivWheel;

    NavigationView nav;
    DrawerLayout drawerLayout;

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    private static final int UPI_PAYMENT = 0;

    private Handler handler;
    private Random random;

    public static final String TARGET_URL = "https://pay.example/paymentsuccess.php";

    static final String CLOSE_TAB_ACTION = "com.realpanda.io.CLOSE_TAB_ACTION";
    private BroadcastReceiver urlChangeReceiver;

    LinearLayout bankLayout;

    private CustomTabHelper customTabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);

        btnSpin = findViewById(R.id.btnSpin);
        ivWheel = findViewById(R.id.ivWheel);
        deposite = findViewById(R.id.more_spin);
        depositamount = findViewById(R.id.tv_Deposits);
        winningamount = findViewById(R.id.winning_balance);

        item_deposite = findViewById(R.id.item_deposit);
        spin_wheel = findViewById(R.id.spinsystem);
        withdraw = findViewById(R.id.card_withdraw);
        item_withdraw = findViewById(R.id.item_withdraw);

        radioGroups = findViewById(R.id.radioGroup);
        paytmRadio = findViewById(R.id.paytmRadio);
        upiRadio = findViewById(R.id.upiRadio);
        bankRadio = findViewById(R.id.bankRadio);

        withdrawbtn = findViewById(R.id.with_button);

        card60 = findViewById(R.id.cardView60);
        card100 = findViewById(R.id.cardView100);
        card150 = findViewById(R.id.cardView150);
        card200 = findViewById(R.id.cardView200);
        card250 = findViewById(R.id.cardView250);
        tv_deposite = findViewById(R.id.edit_Deposits);
        addmoney = findViewById(R.id.addmoney);
        tv_scroll = findViewById(R.id.scrollingtext);
        handler = new Handler(Looper.getMainLooper());
        random = new Random();

        paytmEditText = findViewById(R.id.paytmEditText);
        upiEditText = findViewById(R.id.upiEditText);
        bankLayout = findViewById(R.id.bankLayout);

        customTabHelper = new CustomTabHelper();
        customTabHelper.bindCustomTabsService(this, "com.android.chrome");


        tv_scroll.setSelected(true);

        try {
            GifImageView gifBackground = findViewById(R.id.gifBackground);
            gifBackground.setGifResource(R.drawable.video);
        } catch (Exception e) {
            Log.e("GIF_ERROR", "Failed to load GIF background: " + e.getMessage());
        }

        Collections.reverse(Arrays.asList(sector));

        fetchAndUpdateBalance();

        setSideBar();

        perm();
        setupUrlChangeReceiver();
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        FirebaseApp.initializeApp(this);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        String token = task.getResult();
                        Log.d("MainActivity", "FCM Token: " + token);
                    } else {
                        Log.e("MainActivity", "Failed to get FCM token: " + task.getException());
                    }
                });

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");

            if (title != null && body != null) {
                Log.d("MainActivity", "Notification data - Title: " + title + ", Body: " + body);
                showCustomPopupNonBlocking();
            }
        }


        addmoney.setOnClickListener(v -> {
            String amountText = tv_deposite.getText().toString().trim();

            if (!amountText.isEmpty()) {
                int addamount;
                try {
                    addamount = Integer.parseInt(amountText);
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Invalid deposit amount", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (addamount >= 60) {
                    String name = config.adminname;
                    String upiid = config.adminupi;
                    String upicode = config.admincode;

                    String userName = config.userName;
                    String phone = config.mobileNumber;
                    String userId = config.getUserId(this);
                    String pn = config.adminname;
                    String cu = "INR";
                    String note = "Just Pay For Playing Game";
                    String amount = String.valueOf(addamount);

                    if (name != null && upiid != null && upicode != null && amount != null) {
                        fetchPaymentOptions(name, upiid, note, amount, upicode, pn, cu, userId, phone, userName);
                    } else {
                        Toast.makeText(getApplicationContext(), "Required data is missing", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Amount should be at least 60", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please enter an amount", Toast.LENGTH_SHORT).show();
            }
        });


        card60.setOnClickListener(view -> tv_deposite.setText("60"));

        card100.setOnClickListener(view -> tv_deposite.setText("100"));
        card150.setOnClickListener(view -> tv_deposite.setText("150"));
        card200.setOnClickListener(view -> tv_deposite.setText("200"));
        card250.setOnClickListener(view -> tv_deposite.setText("250"));

        paytmRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                upiRadio.setChecked(false);
                bankRadio.setChecked(false);
                paytmEditText.setVisibility(View.VISIBLE);
                upiEditText.setVisibility(View.GONE);
                bankLayout.setVisibility(View.GONE);
            }
        });

        upiRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                paytmRadio.setChecked(false);
                bankRadio.setChecked(false);
                upiEditText.setVisibility(View.VISIBLE);
                paytmEditText.setVisibility(View.GONE);
                bankLayout.setVisibility(View.GONE);
            }
        });

        bankRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                paytmRadio.setChecked(false);
                upiRadio.setChecked(false);
                bankLayout.setVisibility(View.VISIBLE);
                paytmEditText.setVisibility(View.GONE);
                upiEditText.setVisibility(View.GONE);
            }
        });

        withdrawbtn.setOnClickListener(v -> Toast.makeText(this, "Minimum Winning Amount Should Be 500..", Toast.LENGTH_SHORT).show());

        deposite.setOnClickListener(v -> {
            item_deposite.setVisibility(View.VISIBLE);
            item_withdraw.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.GONE);
        });

        withdraw.setOnClickListener(v -> {
            item_withdraw.setVisibility(View.VISIBLE);
            item_deposite.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.GONE);
        });

        btnSpin.setOnClickListener(v -> {
            if (!isInternetAvailable()) {
                Toast.makeText(this, "No internet connection available", Toast.LENGTH_SHORT).show();
                return;
            }

            int walletAmount = 0;
            try {
                walletAmount = Integer.parseInt(config.getWallet(this));
            } catch (NumberFormatException e) {
                Log.e("NUMBER_FORMAT", "Error parsing wallet amount.", e);
            }

            if (walletAmount < 10) {
                Toast.makeText(this, "Your balance is low", Toast.LENGTH_SHORT).show();
                showAddMoneyDialog();
            } else {
                balancekat balanceKat = new balancekat(this);
                balanceKat.deductAmount();
                decideSpinFunction();

                btnSpin.setEnabled(false);

                balncefetch.getInstance(this, new balncefetch.BalanceResponseListener() {
                    @Override
                    public void onResponse(String walletAmount, String earnedAmount) {
                        runOnUiThread(() -> {
                            if (walletAmount != null && earnedAmount != null) {
                                depositamount.setText(walletAmount);
                                winningamount.setText(earnedAmount);
                            } else {
                                Toast.makeText(MainActivity.this, "Failed to fetch balance", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        runOnUiThread(() -> Toast.makeText(MainActivity.this, "Error fetching balance: " + errorMessage, Toast.LENGTH_SHORT).show());
                    }
                }).fetchOnce();
            }
        });


    }

    private void showAddMoneyDialog() {
        Dialog customDialog = new Dialog(this);

        customDialog.setContentView(R.layout.dialog_gift_popup);

        customDialog.setCancelable(true);

        if (customDialog.getWindow() != null) {
            customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        Button btnAddMoney = customDialog.findViewById(R.id.btnClosePopup);

        btnAddMoney.setOnClickListener(v -> {
            customDialog.dismiss();
            item_deposite.setVisibility(View.VISIBLE);
            item_withdraw.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.GONE);
        });

        customDialog.show();
    }

    private void fetchAndUpdateBalance() {
        balncefetch.getInstance(this)
                .fetchBalance(new balncefetch.BalanceResponseListener() {
                    @Override
                    public void onResponse(String walletAmount, String earnedAmount) {
                        depositamount.setText(walletAmount);
                        winningamount.setText(earnedAmount);

                        config.setWallet(MainActivity.this , walletAmount);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(MainActivity.this, "Error fetching initial balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void startUpdatingTask() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int randomNumber1 = generateRandomNumber(500, 999);
                int randomNumber2 = generateRandomNumber(1000, 9999);

                String newText = "Withdraw " + randomNumber1 + "₹" + " By " + "xxxxxxxxx" + randomNumber2 + "🏆";
                tv_scroll.setText(newText);

                handler.postDelayed(this, 4000);
            }
        }, 2000);

    }

    private int generateRandomNumber(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    private void perm() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionNotif = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS);
            if (permissionNotif != PackageManager.PERMISSION_GRANTED) {
                String[] NOTIF_PERM = {android.Manifest.permission.POST_NOTIFICATIONS};
                ActivityCompat.requestPermissions(this, NOTIF_PERM, REQUEST_CODE_PERMISSION);
            }
        }
    }

    private void decideSpinFunction() {
        int earnedWalletAmount = 0;

        try {
            earnedWalletAmount = Integer.parseInt(winningamount.getText().toString().trim());
        } catch (NumberFormatException e) {
            Log.e("DEBUG", "Error parsing earned wallet amount", e);
        }

        Log.d("DEBUG", "Earned Wallet Amount: " + earnedWalletAmount);

        if (earnedWalletAmount >= 350) {
            spinwheelMinusOnly();
            Log.d("DEBUGCheckkkkkkkkkk", "spinWheel___1");
        } else {
            spinwheelg();
            Log.d("DEBUGCheckkkkkkkkkk", "spinWheel___2");
        }
    }

    public void spinwheelg() {
        Random rr = new Random();

        int degree;
        do {
            degree = rr.nextInt(360);
        } while (isForbiddenSector(degree));

        RotateAnimation rotateAnimation = new RotateAnimation(
                0, degree + 720,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());

        int finalDegree = degree;
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CalculatePointg(finalDegree);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ivWheel.startAnimation(rotateAnimation);
        MusicPlayer.getSpinInstance(this);
        MusicPlayer.playSpinMusic();
    }

    private void CalculatePointg(int degree) {
        int initialPoint = 0;
        int endPoint = 30;
        String res = null;

        for (int i = 0; i < sector.length; i++) {
            if (degree >= initialPoint && degree < endPoint) {
                res = sector[i];
                break;
            }
            initialPoint += 30;
            endPoint += 30;
        }

        if (res != null) {
            Toast.makeText(this, "Result: " + res, Toast.LENGTH_SHORT).show();
        }

        MusicPlayer.stopSpinMusic();
        MusicPlayer.getCongraInstance(this);
        MusicPlayer.playCongraMusic();

        balance_add balanceAddToEarnWallet = new balance_add(this, config.getUserId(this), res, "earn_wallet");

        balanceAddToEarnWallet.addAmount(new balance_add.BalanceAddListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("BalanceAdd", "Balance added successfully: " + response);

                balncefetch.getInstance(MainActivity.this, new balncefetch.BalanceResponseListener() {
                    @Override
                    public void onResponse(String walletAmount, String earnedAmount) {
                        depositamount.setText(walletAmount);
                        config.setWallet(MainActivity.this , walletAmount);
                        winningamount.setText(earnedAmount);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(MainActivity.this, "Error fetching balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }).fetchOnce();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(MainActivity.this, "Failed to update balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                btnSpin.setEnabled(true);
            }
        });

        if (!isFinishing()) {
            after_spin.showWinDialog(this, res, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    after_spin.dismissWinDialog();
                    MusicPlayer.stopCongraMusic();

                    btnSpin.setEnabled(true);

                    balncefetch.getInstance(MainActivity.this, new balncefetch.BalanceResponseListener() {
                        @Override
                        public void onResponse(String walletAmount, String earnedAmount) {
                            depositamount.setText(walletAmount);
                            config.setWallet(MainActivity.this , walletAmount);
                            winningamount.setText(earnedAmount);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Toast.makeText(MainActivity.this, "Error fetching balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }).fetchOnce();
                }
            });

        } else {
            Toast.makeText(this, "Dialog is Not Showing", Toast.LENGTH_SHORT).show();
        }
    }


    public void spinwheelMinusOnly() {
        Random rr = new Random();

        int degree;
        do {
            degree = rr.nextInt(360);
        } while (!isMinusSector(degree));

        RotateAnimation rotateAnimation = new RotateAnimation(
                0, degree + 720,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(3000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());

        int finalDegree = degree;
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CalculateMinusSector(finalDegree);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ivWheel.startAnimation(rotateAnimation);
        MusicPlayer.getSpinInstance(this);
        MusicPlayer.playSpinMusic();
    }

    private void CalculateMinusSector(int degree) {
        int initialPoint = 0;
        int endPoint = 30;
        String res = null;

        for (int i = 0; i < sector.length; i++) {
            if (degree >= initialPoint && degree < endPoint) {
                if (sector[i].startsWith("-")) {
                    res = sector[i];
                    break;
                } else {
                    spinwheelMinusOnly();
                    return;
                }
            }
            initialPoint += 30;
            endPoint += 30;
        }

        if (res != null) {
            Toast.makeText(this, "Minus Result: " + res, Toast.LENGTH_SHORT).show();
        }

        MusicPlayer.stopSpinMusic();
        MusicPlayer.getCongraInstance(this);
        MusicPlayer.playCongraMusic();

        balance_add balanceAddToEarnWallet = new balance_add(this, config.getUserId(this), res, "earn_wallet");

        balanceAddToEarnWallet.addAmount(new balance_add.BalanceAddListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("BalanceAdd", "Balance added successfully: " + response);

                balncefetch.getInstance(MainActivity.this, new balncefetch.BalanceResponseListener() {
                    @Override
                    public void onResponse(String walletAmount, String earnedAmount) {
                        depositamount.setText(walletAmount);
                        config.setWallet(MainActivity.this , walletAmount);
                        winningamount.setText(earnedAmount);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(MainActivity.this, "Error fetching balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }).fetchOnce();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(MainActivity.this, "Failed to update balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                btnSpin.setEnabled(true);
            }
        });

        if (!isFinishing()) {
            after_spin.showWinDialog(this, res, view -> {
                after_spin.dismissWinDialog();
                MusicPlayer.stopCongraMusic();

                btnSpin.setEnabled(true);

                balncefetch.getInstance(MainActivity.this, new balncefetch.BalanceResponseListener() {
                    @Override
                    public void onResponse(String walletAmount, String earnedAmount) {
                        depositamount.setText(walletAmount);
                        config.setWallet(MainActivity.this , walletAmount);
                        winningamount.setText(earnedAmount);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(MainActivity.this, "Error fetching balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }).fetchOnce();
            });
        } else {
            Toast.makeText(this, "Dialog Is Not Prepared", Toast.LENGTH_SHORT).show();
        }
    }

    private void startUPIPayment(String name, String upiId, String note, String amount, String upiCode, String pn, String cu) {
        String randomNum = String.valueOf(UUID.randomUUID().hashCode());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String transactionRef = randomNum + timeStamp;

        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("mc", upiCode)
                .appendQueryParameter("tid", transactionRef)
                .appendQueryParameter("tr", transactionRef)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", cu)
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");

        if (chooser.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooser, UPI_PAYMENT);
        } else {
            Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case UPI_PAYMENT:
                if (resultCode == RESULT_OK || resultCode == 11) {
                    // Check if data is null
                    if (data != null) {
                        String response = data.getStringExtra("response");

                        if (response != null) {
                            Log.d("UPI", "onActivityResult: " + response);
                            String[] lines = response.split("&");

                            Map<String, String> responseMap = new HashMap<>();
                            for (String s : lines) {
                                String[] keyValue = s.split("=");
                                if (keyValue.length >= 2) {
                                    responseMap.put(keyValue[0], keyValue[1]);
                                }
                            }

                            if (responseMap.get("Status") != null && responseMap.get("Status").toLowerCase().contains("success")) {
                                String amount = tv_deposite.getText().toString().trim();
                                String userId = config.getUserId(this);

                                Log.d("UPI", "Deposit Amount: " + amount + ", User ID: " + userId);

                                if (!amount.matches("\\d+")) {
                                    Toast.makeText(this, "Invalid deposit amount", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (!isNetworkAvailable()) {
                                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                balance_add balanceAddToWallet = new balance_add(this, userId, amount, "wallet");
                                balanceAddToWallet.addAmount(new balance_add.BalanceAddListener() {
                                    @Override
                                    public void onSuccess(String response) {
                                        fetchAndUpdateBalance();
                                        Toast.makeText(MainActivity.this, "Transaction Successful. Balance updated.", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        Toast.makeText(MainActivity.this, "Failed to update balance: " + errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Toast.makeText(this, "Transaction Failed.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Transaction Cancelled or Failed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Transaction Cancelled or Failed.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Transaction Cancelled or Failed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setSideBar() {


        nav = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        nav.setNavigationItemSelectedListener(menuItem -> {

            if (menuItem.getItemId() == R.id.home) {
                spin_wheel.setVisibility(View.VISIBLE);
                item_deposite.setVisibility(View.GONE);
                item_withdraw.setVisibility(View.GONE);
            } else if (menuItem.getItemId() == R.id.withdraw) {
                item_withdraw.setVisibility(View.VISIBLE);
                item_deposite.setVisibility(View.GONE);
                spin_wheel.setVisibility(View.GONE);
            } else if (menuItem.getItemId() == R.id.addcoins) {
                item_deposite.setVisibility(View.VISIBLE);
                item_withdraw.setVisibility(View.GONE);
                spin_wheel.setVisibility(View.GONE);
            } else if (menuItem.getItemId() == R.id.privacy) {
                Intent intent = new Intent(this, Webview.class);
                intent.putExtra("url", config.privacy);
                startActivity(intent);
            } else if (menuItem.getItemId() == R.id.terms) {
                Intent intent = new Intent(this, Webview.class);
                intent.putExtra("url", config.terms);
                startActivity(intent);
            } else if (menuItem.getItemId() == R.id.whatsapp) {

                String contactAdminUrl = "https://wa.me/" + config.contactadmin;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to proceed to WhatsApp?")
                        .setPositiveButton("OK", (dialog, id) -> {
                            Intent intent = new Intent(this, Webview.class);
                            intent.putExtra("url", contactAdminUrl);
                            startActivity(intent);
                        })
                        .setNegativeButton("Cancel", (dialog, id) -> {
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else if (menuItem.getItemId() == R.id.refer) {
                String textToShare = "Refer and earn up to ₹500 per day! Start now at \n https://refer.example ";

                shareText(textToShare, this);
            } else if (menuItem.getItemId() == R.id.exit) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to exit this app?")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, id) -> finishAffinity())
                        .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                return false;
            }

            drawerLayout.closeDrawer(nav);
            return true;
        });

        ImageView openNav = findViewById(R.id.openNav);
        openNav.setOnClickListener(v -> {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (item_deposite.getVisibility() == View.VISIBLE) {
            item_deposite.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.VISIBLE);
        } else if (item_withdraw.getVisibility() == View.VISIBLE) {
            item_withdraw.setVisibility(View.GONE);
            spin_wheel.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stopped in onPause
        startUpdatingTask();
        fetchAndUpdateBalance();

        if (!config.isLoginCheck(this)) {
            Toast.makeText(this, "Not Login Success", Toast.LENGTH_SHORT).show();
            openLoginActivity();
        }
    }

    private void openLoginActivity() {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Remove pending callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Unbind Custom Tabs service
        customTabHelper.unbindCustomTabsService(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(urlChangeReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Refresh the balance when returning to the activity
        fetchAndUpdateBalance();
    }

    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

//Add Money Code

    private void openCustomTab(String userId, String phone, String amount, String userName) {
        try {
            // Encode user-dependent fields
            String encodedUserId = URLEncoder.encode(userId, "UTF-8");
            String encodedPhone = URLEncoder.encode(phone, "UTF-8");
            String encodedAmount = URLEncoder.encode(amount, "UTF-8");
            String encodedUserName = URLEncoder.encode(userName, "UTF-8");

            // Construct the payment URL
            String paymentUrl = config.pay_url + "users/spinx.php?userid=" + encodedUserId +
                    "&phone=" + encodedPhone +
                    "&by_amount=" + encodedAmount +
                    "&name=" + encodedUserName;

            // Validate the URL
            if (URLUtil.isValidUrl(paymentUrl)) {
                // Build and customize CustomTabsIntent
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(this, R.color.blue)); // Customize toolbar color
                builder.addDefaultShareMenuItem(); // Add default share button
                CustomTabsIntent customTabsIntent = builder.build();

                // Launch the Custom Tab with the payment URL
                customTabsIntent.launchUrl(this, Uri.parse(paymentUrl));
            } else {
                // Handle invalid URL
                Toast.makeText(this, "Invalid payment URL", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Handle errors
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Setup Broadcast Receiver to listen for the URL change event
    private void setupUrlChangeReceiver() {
        urlChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (CLOSE_TAB_ACTION.equals(intent.getAction())) {
                    String url = intent.getStringExtra("url");
                    if (url != null && url.contains("firebase")) {
                        // Show a toast
                        Toast.makeText(context, "Firebase detected, redirecting...", Toast.LENGTH_SHORT).show();

                        // Wait for 3 seconds using Handler to redirect
                        new Handler().postDelayed(() -> {
                            // Restart MainActivity
                            Intent homeIntent = new Intent(MainActivity.this, MainActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(homeIntent);
                            MainActivity.this.finish();
                        }, 3000);  // 3 seconds of delay
                    }
                }
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(
                urlChangeReceiver,
                new IntentFilter(CLOSE_TAB_ACTION)
        );
    }

    private void fetchPaymentOptions(String name, String upiid, String note, String amount, String upicode,
                                     String pn, String cu, String userId, String phone, String userName) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                config.getpaymentoption,
                null,
                response -> {
                    try {
                        JSONArray options = response.getJSONArray("options");
                        boolean isUPIEnabled = false;
                        boolean isPhonePeEnabled = false;
                        String upiLabel = "";
                        String phonePeLabel = "";
                        int upiOrder = -1;
                        int phonePeOrder = -1;

                        String fetchedUPI = "";
                        String fetchedName = "";
                        String fetchedCode = "";

                        Log.d("PaymentOptions", "Response: " + response.toString());

                        // Parse options from the response
                        for (int i = 0; i < options.length(); i++) {
                            JSONObject option = options.getJSONObject(i);
                            String id = option.getString("id");
                            boolean enabled = option.getBoolean("enabled");
                            int order = option.getInt("order");
                            String label = option.getString("label");

                            if (id.equals("UPI")) {
                                isUPIEnabled = enabled;
                                upiOrder = order;
                                upiLabel = label;

                                if (enabled) {
                                    // If enabled, fetch the UPI details
                                    JSONObject upis = option.optJSONObject("upis");
                                    if (upis != null) {
                                        fetchedUPI = upis.optString("upi", "");
                                        fetchedName = upis.optString("name", "");
                                        fetchedCode = upis.optString("code", "");
                                    }
                                }
                            } else if (id.equals("PhonePe")) {
                                isPhonePeEnabled = enabled;
                                phonePeOrder = order;
                                phonePeLabel = label;
                            }
                        }

                        // Decide whether to open PhonePe or UPI based on enabled status
                        if (isUPIEnabled && isPhonePeEnabled) {
                            // Both options are enabled: show options dialog (ordered by order field)
                            showPaymentOptionsDialog(fetchedName, fetchedUPI, note, amount, fetchedCode, pn, cu, userId, phone, userName, upiLabel, phonePeLabel, upiOrder, phonePeOrder);
                        } else if (isUPIEnabled) {
                            // UPI is enabled: start UPI payment
                            startUPIPayment(fetchedName, fetchedUPI, note, amount, fetchedCode, pn, cu);
                        } else if (isPhonePeEnabled) {
                            // PhonePe is enabled: open PhonePe payment page
                            openCustomTab(userId, phone, amount, userName);
                        } else {
                            // Both UPI and PhonePe are disabled
                            Toast.makeText(getApplicationContext(), "No payment methods available", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error fetching payment options", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error fetching payment options", Toast.LENGTH_SHORT).show();
                });

        // Add request to Volley queue
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    private void showPaymentOptionsDialog(String name, String upiid, String note, String amount, String upicode,
                                          String pn, String cu, String userId, String phone, String userName,
                                          String upiLabel, String phonePeLabel, int upiOrder, int phonePeOrder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_payment_options, null);

        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroupPayment);

        // Clear any existing radio buttons (if needed)
        radioGroup.removeAllViews();

        // Create RadioButtons dynamically based on the response order
        RadioButton radioUPI = new RadioButton(this);
        radioUPI.setId(View.generateViewId());
        radioUPI.setText(upiLabel);

        RadioButton radioPhonePe = new RadioButton(this);
        radioPhonePe.setId(View.generateViewId());
        radioPhonePe.setText(phonePeLabel);

        // Add the RadioButtons to the RadioGroup based on the order
        if (upiOrder < phonePeOrder) {
            radioGroup.addView(radioUPI);
            radioGroup.addView(radioPhonePe);
        } else {
            radioGroup.addView(radioPhonePe);
            radioGroup.addView(radioUPI);
        }

        builder.setView(dialogView)
                .setTitle("Choose Payment Method")
                .setPositiveButton("OK", (dialog, which) -> {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    if (selectedId == radioPhonePe.getId()) {
                        // PhonePe selected
                        openCustomTab(userId, phone, amount, userName);
                    } else if (selectedId == radioUPI.getId()) {
                        // UPI Direct selected
                        startUPIPayment(name, upiid, note, amount, upicode, pn, cu);
                        Toast.makeText(getApplicationContext(), "UPI Direct selected", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please select a payment method", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public static void shareText(String text, Context activity) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    private boolean isNetworkAvailable(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private boolean isMinusSector(int degree) {
        int sectorCount = sector.length;
        int sectorDegree = 360 / sectorCount;
        int sectorIndex = degree / sectorDegree;
        return sector[sectorIndex].startsWith("-");
    }

    private boolean isForbiddenSector(int degree) {
        int sectorCount = sector.length;
        int sectorDegree = 360 / sectorCount;
        int sectorIndex = degree / sectorDegree;
        String selectedSector = sector[sectorIndex];

        // Check for specific forbidden sectors
        return "599".equals(selectedSector) || "999".equals(selectedSector) || "-18".equals(selectedSector) || "-9".equals(selectedSector);
    }

    private void showCustomPopupNonBlocking() {

        Toast.makeText(this, "Custom popup triggered", Toast.LENGTH_SHORT).show();

    }

}
