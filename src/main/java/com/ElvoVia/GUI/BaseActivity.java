package com.ElvoVia.GUI;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ElvoVia.GUIComponent.HeaderRelativeLayout;
import com.ElvoVia.GUIComponent.OnPowerOffButtonClicked;
import com.ElvoVia.R;
import com.ElvoVia.SmartTVConnection.SmartTV;
import com.ElvoVia.SmartTVConnection.TVKeyEnum;
import com.ElvoVia.Utils.GraphicUtils;
import com.ElvoVia.Utils.ModalWindowIcon;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import unnamed.CompanionPreferences;
import unnamed.FeedbackSender;
import unnamed.LibraryLoader;

/**
 * Base of the app's screens: header labels, press animations, permissions, the premium purchase,
 * the theme and the drawer's rate, Facebook and e-mail actions.
 */
public abstract class BaseActivity extends CompanionActivityNew {

    /** The in-app product that makes the app premium and removes the ads. */
    public static final String SKU_PREMIUM = "premium";

    /** Countries whose users get the US coupon text. */
    protected static final Collection<String> CouponLocales = Arrays.asList("US");

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    protected TextView textview_tv_model_name;
    protected TextView textview_tv_brand_name;
    protected ImageView btn_home;

    /** Asks for the runtime permissions the app's jobs need and does not hold yet. */
    public static void checkPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
    }

    /** Press feedback of an image button: dimmed while the finger is down. */
    public static void animateImageView(View v, MotionEvent event) {
        animatePress(v, event, 0.5f);
    }

    /** Press feedback of a text button: faded while the finger is down. */
    public static void animateTextView(View v, MotionEvent event) {
        animatePress(v, event, 0.6f);
    }

    private static void animatePress(View v, MotionEvent event, float pressedAlpha) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
        }
    }

    /**
     * Starts the purchase of premium. Only a completed purchase of SKU_PREMIUM sets premium; any
     * other answer leaves the app as it was and says so.
     */
    public void purchaseAdFree() {
        BillingClient client = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (SKU_PREMIUM.equals(purchase.getSku())) {
                            app.setPremium();
                            Toast.makeText(BaseActivity.this, R.string.purchase_done, Toast.LENGTH_LONG).show();
                            recreate();
                            return;
                        }
                    }
                }
                Toast.makeText(BaseActivity.this, R.string.purchase_not_done, Toast.LENGTH_LONG).show();
            }
        }).build();
        client.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setSku(SKU_PREMIUM).setType(BillingClient.SkuType.INAPP).build());
    }

    /**
     * Applies the theme switches: daylight follows the time of day, otherwise light or dark as
     * preferred. The screen is rebuilt in the new theme.
     */
    public void resetDayLightTheme() {
        CompanionPreferences preferences = CompanionPreferences.getInstance(this);
        if (preferences.isThemeDaylightEnabled()) {
            LibraryLoader.setNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        } else if (preferences.isThemePreferLight()) {
            LibraryLoader.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            LibraryLoader.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        recreate();
    }

    /** Opens the app's store page. */
    public void naviRate() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /** Opens the app's Facebook page, in the Facebook app where it is installed. */
    public void naviLikeFacebook() {
        startActivity(InitScreen.buildFacebookIntent(getPackageManager(), "https://www.facebook.com/example-page/"));
    }

    /** Writes a feedback e-mail with the device details and the log attached. */
    public void naviSendEmail() {
        FeedbackSender.sendFeedbackEmail(this, "Feedback [" + getString(R.string.app_name) + "]",
                CompanionPreferences.getInstance(this).getLastConnectedIp());
    }

    /** The interstitial shown when a screen is left. */
    public void showPublisherInterstitialAd() {
        showAd(AD_END_APP);
    }

    // ---------------------------------------------------------------------------------------------
    // Older screens (legacy): the saved TV on the older link (port 55000) and the header bar.
    // ---------------------------------------------------------------------------------------------

    /** The screen's metrics, filled before a subclass's onCreate goes on. */
    protected DisplayMetrics dm;
    /** Keys sent from this screen. */
    protected int keyPressCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /** The saved TV of the older screens, or null when no TV is saved. */
    public SmartTV getCurrentTV() {
        if (app.smartTV == null) {
            app.reloadSmartTV();
        }
        return app.smartTV;
    }

    /** Sends one key to the current TV; no TV or a failed send shows the connection error. */
    public void sendTVKey(TVKeyEnum key) {
        keyPressCounter++;
        if (getCurrentTV() == null || !getCurrentTV().sendKeyToCurrentTV(key)) {
            showAppConnectionError(getString(R.string.app_error_sendkey));
        }
    }

    public void showAppConnectionError(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.app_dialog_title_error));
        alert.setMessage(message);
        alert.setIcon(GraphicUtils.getModalWindowIcon(getResources(), ModalWindowIcon.Error));
        alert.setPositiveButton(getString(R.string.app_dialog_button_ok), null);
        alert.show();
    }

    /**
     * Fills the screen's header (R.id.applicationHeaderContainer) with the current TV's name and
     * state and wires its power-off button to PowerOff(). Without a TV, CreateFindTVAlertDialog
     * follows.
     */
    public void InitHeader() {
        HeaderRelativeLayout header = (HeaderRelativeLayout) findViewById(R.id.applicationHeaderContainer);
        header.setOnPowerOffClicked(new OnPowerOffButtonClicked() {
            @Override
            public void OnPowerOffButtonClicked(View v) {
                PowerOff();
            }
        });
        SmartTV tv = getCurrentTV();
        if (tv == null) {
            header.setVariables(getString(R.string.app_header_no_tv), dm, false);
            CreateFindTVAlertDialog();
        } else {
            header.setVariables(tv.getTVName(), dm, tv.isAvailable());
        }
    }

    /** Called by InitHeader when no TV is saved; each screen with a header decides what follows. */
    public void CreateFindTVAlertDialog() {
    }

    /** The header's power-off: turns the current TV off. */
    public void PowerOff() {
        if (getCurrentTV() == null || !getCurrentTV().powerOff(app.getAuthSession())) {
            showAppConnectionError(getString(R.string.app_error_sendkey));
        }
    }

    /** The SSID of the current Wi-Fi connection (possibly in quotes), null without one. */
    public String getNetworkName() {
        try {
            WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo();
            return wifiInfo != null ? wifiInfo.getSSID() : null;
        } catch (Exception error) {
            error.printStackTrace();
            return "Unknown";
        }
    }
}
