/*
 * Base activity for companion screens. It turns the phone's volume keys into press and release
 * commands for the active TV, passes keyboard events from the TV to a text input screen, and
 * manages five interstitial ads split into primary and fallback units. Static helpers refresh the
 * home screen widget and build and broadcast Wake-on-LAN packets to stored MAC addresses. The
 * constructor reads the device, connection and discovery managers from MyApp.getInstance(), so
 * they are set before onCreate runs. loadAd and showAd depend on app and on the ad fields that
 * onCreate sets. The static textInput and mTextInputActivity are shared by every instance so that
 * only one text input screen is coordinated.
 */
package com.samsung.multiscreen.msf20.activities;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.ActivityNewMain2017Core;
import com.ElvoVia.GUI.MyApp;
import com.ElvoVia.Services.WidgetProvider;
import com.ElvoVia.Services.WidgetService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.multiscreen.msf20.receivers.WifiReceiver;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.ResultCallback2;
import unnamed.LongPressKeyRunnable;
import unnamed.BoolCallback;
import unnamed.ConnectionCallback;
import unnamed.TvDeviceInfo;
import unnamed.DeviceDescription;
import unnamed.DeviceImageCache;
import unnamed.RemoteConnector;
import unnamed.ConnectionListener;
import unnamed.ConnectionEvent;
import unnamed.RemoteDevice2;
import unnamed.DeviceManager;
import unnamed.DiscoveryListener;
import unnamed.DiscoveryManager;
import unnamed.DiscoveryEvent;
import unnamed.AppListManager;
import unnamed.RemoteControlManager2;
import unnamed.RemoteEventSink;
import unnamed.RemoteError;
import unnamed.RemoteEvent;
import unnamed.KeyAction2;
import unnamed.KeyCommands;
import unnamed.CompanionPreferences;
import unnamed.KeyCodeMapper;
import unnamed.RemoteKey;

/**
 * Abstract, so each screen is a subclass; the ConnectionListener and DiscoveryListener callbacks
 * have empty bodies here for subclasses to override.
 */
public abstract class CompanionActivityNew extends AppCompatActivity implements ConnectionListener, DiscoveryListener
{
    public static final String AD_CB_APP_ID = "YOUR_AD_CB_APP_ID";
    public static final String AD_CB_APP_SIG = "YOUR_AD_CB_APP_SIGNATURE";
    /**
     * Static, so the text input screen and every instance of this activity share it; while it is
     * null, nothing from the TV keyboard is forwarded.
     */
    public static ConnectionCallback textInput;
    /**
     * True from launchKeyBoardActivity until HideTextInputRunnable runs; static and atomic, so
     * every instance sees the same flag and a second SHOW_KEYBOARD does not open another screen.
     */
    protected static AtomicBoolean mTextInputActivity = new AtomicBoolean(false);
    /**
     * Port that sendWOLPocket passes to send for every Wake-on-LAN packet.
     */
    public static final int PORT = 9;
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String AD_END_APP = "YOUR_AD_END_APP_UNIT_ID";
    public static final String AD_IN_APP = "YOUR_AD_IN_APP_UNIT_ID";
    public static final String AD_END_APP_FALLBACK = "YOUR_AD_END_APP_FALLBACK_UNIT_ID";
    public static final String AD_IN_APP_FALLBACK = "YOUR_AD_IN_APP_FALLBACK_UNIT_ID";
    public static final char SEPARATOR = ':';
    /**
     * Broadcast address cached by sendWOLPocket; it starts empty, keeps its last value when
     * getBroadcast throws, and becomes null when getBroadcast finds none.
     */
    private static String BROADCAST = "";
    public static final String AD_UNIT_2017_START_APP = "YOUR_AD_START_APP_UNIT_ID";
    public AppListManager edenDataManager;
    public ProgressDialog progress;
    protected boolean isWiFiDisconnected;
    protected MyApp app;
    private InterstitialAd adStartApp;
    private InterstitialAd adInApp;
    private InterstitialAd adEndApp;
    private InterstitialAd adInAppFallback;
    private InterstitialAd endAppFallback;
    /**
     * Callbacks notified from checkIfTVIsEdenCompatible; addEdenStatusListener appends without
     * checking, so duplicates are kept and each copy is called.
     */
    private List<BoolCallback> listeners = new ArrayList<>();
    /**
     * Cleared when a volume long press is scheduled and set again on key up; while it is false,
     * volume events that are not flagged long press are not forwarded, so a held key sends no
     * extra presses.
     */
    private boolean singleEventSend = true;
    public boolean showingRemoteFragment = false;
    protected boolean deviceSelectScreenShown = true;
    private String TAG = CompanionActivityNew.class.getSimpleName();
    public DeviceManager deviceManager;
    RemoteConnector connectionManager;
    DiscoveryManager discoveryManager;
    /**
     * Last long-press task posted to mHandler; key up removes it, so a key released in time
     * cancels the delayed send.
     */
    private Runnable mRunnable;
    // Receives keyboard events from the TV and forwards them to the text input screen
    private ResultCallback2 mRemoteTVEvents = new ResultCallback2() {

        // HIDE_KEYBOARD is routed through onError with a RemoteError built with false, so the same
        // checkDeviceDisconnect test decides whether the screen is hidden; every other event goes
        // to onSuccess.
        @Override
        public void onResult(RemoteEvent event, Object value) {
            if (event == RemoteEvent.HIDE_KEYBOARD) {
                onError(new RemoteError(false));
            } else {
                // The TV's keyboard prompt opens the text input screen when none is up.
                if (event == RemoteEvent.SHOW_KEYBOARD && CompanionActivityNew.textInput == null && !mTextInputActivity.get()) {
                    launchKeyBoardActivity();
                }
                // Also runs for SHOW_KEYBOARD, so the value reaches a screen that is already
                // registered.
                onSuccess(value);
            }
        }

        public void onSuccess(final Object result) {

            // Results are forwarded only while a text input screen is registered.
            if (CompanionActivityNew.textInput != null) {
                // Posted to the UI thread; the runnable checks textInput again because it can
                // become null between posting and running.
                runOnUiThread(new TextInputEventRunnable(CompanionActivityNew.this,result));

            }

        }

        public void onError(final RemoteError error) {

            // Nothing is hidden when no screen is registered or when the error reports a device
            // disconnect.
            if ((CompanionActivityNew.textInput != null) && !(error.checkDeviceDisconnect())) {
                runOnUiThread(new HideTextInputRunnable(CompanionActivityNew.this));
            }

        }

    };
    /**
     * Created with the activity, which is constructed on the main thread, and used only for the
     * delayed long-press send.
     */
    private Handler mHandler = new Handler();

    /**
     * Runs before onCreate, so subclasses can use the three managers from construction on; this
     * instance is handed to the coordinator's setListener here.
     */
    public CompanionActivityNew() {

        deviceManager = MyApp.getInstance().getRegistry();
        connectionManager = MyApp.getInstance().getCoreComponent();
        discoveryManager = MyApp.getInstance().getCoordinator();
        discoveryManager.setListener(this);

    }

    public void launchKeyBoardActivity() {
        startActivity(new Intent(getApplicationContext(),
                TextInputActivity.class));
        // Set after startActivity so that the SHOW_KEYBOARD check in mRemoteTVEvents skips further
        // launches until HideTextInputRunnable clears it.
        mTextInputActivity.set(true);
    }

    public void onSingleTouch(View v) {}

    public void onHoldTouchRelease(View v) {}

    /**
     * Marks the press as a long press and posts a LongPressKeyRunnable for 250 ms later;
     * dispatchKeyEvent removes it on key up, so a release within 250 ms of the long-press event
     * means the runnable never runs.
     */
    private void sendLongPressEventWithDelay(KeyEvent event, String value) {
        singleEventSend = false;
        mRunnable = new LongPressKeyRunnable(this,event,value);
        mHandler.postDelayed(mRunnable,250);
    }

    /**
     * Maps ACTION_DOWN to PRESS and ACTION_UP to RELEASE; any other action is ignored, as is a TV
     * without a RemoteEventSink component, and nothing is sent when no TV is active.
     */
    private void sendRemoteKeyEvent(KeyEvent event,String value) {
        if(deviceManager.hasActiveTv() ) {
            if( deviceManager.getActiveDevice().hasComponent(RemoteEventSink.class)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.d(TAG, "PRESS : " + value);
                    ((RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class)).sendCommand(KeyCommands.keyCommand(value,KeyAction2.PRESS,false));
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    Log.d(TAG, "RELEASE : " + value);
                    ((RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class)).sendCommand(KeyCommands.keyCommand(value,KeyAction2.RELEASE,false));
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys always return true and never reach super; every other key is handled only by
        // super.
        boolean bRet = true;

        int keyCode = event.getKeyCode();
        int action = event.getAction();

        switch(keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Trace for a held key: the first DOWN is not a long press and is forwarded as
                // PRESS; the DOWN flagged long press schedules the delayed send and clears
                // singleEventSend, so later repeats are dropped; UP cancels the task, restores the
                // flag and then is forwarded as RELEASE.
                if (action == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    sendLongPressEventWithDelay(event, RemoteKey.KEY_VOLUP.toString());
                }
                if (action == KeyEvent.ACTION_UP){
                    mHandler.removeCallbacks(mRunnable);
                    singleEventSend = true;
                }
                // Checked after the UP branch, so a release always resets the flag first and is
                // then forwarded.
                if (!event.isLongPress() && (singleEventSend) ) {
                   sendRemoteKeyEvent(event, RemoteKey.KEY_VOLUP.toString());
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Same flow as volume up, with KEY_VOLDOWN.
                if (action == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    sendLongPressEventWithDelay(event, RemoteKey.KEY_VOLDOWN.toString());
                }
                if (action == KeyEvent.ACTION_UP){
                    mHandler.removeCallbacks(mRunnable);
                    singleEventSend = true;
                }
                if (!event.isLongPress() && (singleEventSend) ){
                    sendRemoteKeyEvent(event, RemoteKey.KEY_VOLDOWN.toString());
                }
                break;

            default:
                bRet = super.dispatchKeyEvent(event);
                break;

        }

        return bRet;
    }

    public void onHoldTouch(View v) {}

    public void wifiStateChanged(String ssid, String state) {}

    public void handleWifiConnectionLost() {
        finish();

    }

    protected void hideProgressBar() {
        // Posted to the UI thread so any thread can call it; a dialog that is null or already
        // hidden is left alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    @Override
    public void onDiscoveryUpdate(DiscoveryEvent event, RemoteDevice2 device) {

    }

    @Override
    public void onConnectionEvent(RemoteDevice2 device, ConnectionEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterActivity in onDestroy.
        WifiReceiver.registerActivity(this);
        app = ((MyApp) getApplicationContext());
        // Failures in ad SDK setup are printed and do not stop onCreate; the ad objects below are
        // still created.
        try {
            MobileAds.initialize(this, CompanionActivityNew.ADMOB_APP_ID);
            MobileAds.setAppMuted(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the interstitial
        adStartApp = new InterstitialAd(this);
        adStartApp.setAdUnitId(AD_UNIT_2017_START_APP);
        // Each ad gets a ReloadingAdListener with its own unit id; nothing loads here, and loading
        // starts only through loadAd.
        adStartApp.setAdListener(new ReloadingAdListener(this, AD_UNIT_2017_START_APP));

        // Create the interstitial
        adInApp = new InterstitialAd(this);
        adInApp.setAdUnitId(AD_IN_APP);
        adInApp.setAdListener(new ReloadingAdListener(this, AD_IN_APP));

        // Create the interstitial
        adEndApp = new InterstitialAd(this);
        adEndApp.setAdUnitId(AD_END_APP);
        adEndApp.setAdListener(new ReloadingAdListener(this, AD_END_APP));

        // Create the interstitial
        adInAppFallback = new InterstitialAd(this);
        adInAppFallback.setAdUnitId(AD_IN_APP_FALLBACK);
        adInAppFallback.setAdListener(new ReloadingAdListener(this, AD_IN_APP_FALLBACK));

        // Create the interstitial
        endAppFallback = new InterstitialAd(this);
        endAppFallback.setAdUnitId(AD_END_APP_FALLBACK);
        endAppFallback.setAdListener(new ReloadingAdListener(this, AD_END_APP_FALLBACK));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WifiReceiver.unregisterActivity(this);
    }

    public void onDeviceDisconnect() {
        finish();
    }

    protected void setIRemoteToGetTVEvents() {
        // getActiveDevice is dereferenced without a null check, so an active device is a
        // precondition; the keyboard listener is set only when the device has a
        // RemoteControlManager2.
        if (deviceManager.getActiveDevice().hasComponent(RemoteControlManager2.class)) {
            ((RemoteControlManager2) deviceManager.getActiveDevice().findComponentByClass(RemoteControlManager2.class)).setKeyboardListener(mRemoteTVEvents);
        }
    }

    public void showDeviceSelectScreen() {
        // Only clears isWiFiDisconnected and logs.
        isWiFiDisconnected = false;
        Log.d(TAG, "showDeviceSelectScreen");
    }

    /**
     * Starts a load for the interstitial that matches idRaw unless the user is premium or
     * debugLogging is set. An ad that is null or already loading ends the whole call through
     * return. AD_IN_APP also requests AD_IN_APP_FALLBACK, and AD_END_APP requests
     * AD_END_APP_FALLBACK, by a recursive call. An id that matches none of the five loads nothing.
     */
    public void loadAd(String idRaw) {
        if (!app.isPremium() && !app.debugLogging) {
            if (idRaw.equals(AD_END_APP_FALLBACK)) {
                if (endAppFallback == null) {
                    return;
                } else if (endAppFallback.isLoading()) {
                    return;
                }

                AdRequest.Builder endAppBuilderFallback = new AdRequest.Builder();
                endAppBuilderFallback.addTestDevice("YOUR_TEST_DEVICE_ID");

                endAppFallback.loadAd(endAppBuilderFallback.build());
            }

            if (idRaw.equals(AD_IN_APP_FALLBACK)) {


                if (adInAppFallback == null) {
                    return;
                } else if (adInAppFallback.isLoading()) {
                    return;
                }

                AdRequest.Builder inAppBuilderFallBack = new AdRequest.Builder();
                inAppBuilderFallBack.addTestDevice("YOUR_TEST_DEVICE_ID");

                adInAppFallback.loadAd(inAppBuilderFallBack.build());
            }
            if (idRaw.equals(AD_UNIT_2017_START_APP)) {


                if (adStartApp == null) {
                    return;
                } else if (adStartApp.isLoading()) {
                    return;
                }

                AdRequest.Builder startAppBuilderFallBack = new AdRequest.Builder();
                startAppBuilderFallBack.addTestDevice("YOUR_TEST_DEVICE_ID");

                adStartApp.loadAd(startAppBuilderFallBack.build());
            }

            if (idRaw.equals(AD_IN_APP)) {
                if (adInApp == null) {
                    return;
                } else if (adInApp.isLoading()) {
                    return;
                }

                AdRequest.Builder inAppBuilder = new AdRequest.Builder();
                inAppBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                // Only the in-app request carries keywords.
                inAppBuilder.addKeyword("samsung");
                inAppBuilder.addKeyword("smart tv");
                inAppBuilder.addKeyword("tv");
                // load the ad shown in the app
                adInApp.loadAd(inAppBuilder.build());
                // The fallback is requested after the primary load starts, and its own null and
                // loading checks apply.
                loadAd(AD_IN_APP_FALLBACK);
            }

            if (idRaw.equals(AD_END_APP)) {
                if (adEndApp == null) {
                    return;
                } else if (adEndApp.isLoading()) {
                    return;
                }

                AdRequest.Builder endAppBuilder = new AdRequest.Builder();

                endAppBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

                adEndApp.loadAd(endAppBuilder.build());
                loadAd(AD_END_APP_FALLBACK);
            }
        } else {
            Log.i("AdManager", "Premium app, not loading ads");
        }
    }

    /**
     * Returns true when an ad was shown, when ads are off because of premium or debugLogging, or
     * when idRaw matches none of the five units; returns false when nothing was ready or showing
     * threw.
     */
    public boolean showAd(String idRaw) {
        if (!app.isPremium() && !app.debugLogging) {
            // In-app order: a null primary hands the call entirely to the fallback; otherwise a
            // loaded primary wins, then a loaded fallback, and if neither is ready a load of the
            // primary is started (which also loads the fallback) and false is returned.
            if (idRaw.equals(AD_IN_APP)) {
                if (adInApp == null) {
                    return showAd(AD_IN_APP_FALLBACK);
                }

                try {
                    if (adInApp.isLoaded()) {
                        adInApp.show();
                        return true;
                    } else if (adInAppFallback != null && adInAppFallback.isLoaded()) {
                        adInAppFallback.show();
                        return true;
                    } else {
                        loadAd(idRaw);
                        return false;
                    }
                } catch (Exception e) {
                    // Failures while showing or loading are reported through ErrorReporter and
                    // count as not shown.
                    ErrorReporter
                            .logException(e);
                    e.printStackTrace();
                    return false;
                }
            } else if (idRaw.equals(AD_END_APP)) {
                // End-of-app units follow the same order as the in-app ones.
                if (adEndApp == null) {
                    return showAd(AD_END_APP_FALLBACK);
                }

                try {
                    if (adEndApp.isLoaded()) {
                        adEndApp.show();
                        return true;
                    } else if (endAppFallback != null && endAppFallback.isLoaded()) {
                        endAppFallback.show();
                        return true;
                    } else {
                        loadAd(idRaw);
                        return false;
                    }

                } catch (Exception e) {
                    ErrorReporter
                            .logException(e);
                    e.printStackTrace();
                    return false;
                }
            } else if (idRaw.equals(AD_UNIT_2017_START_APP)) {
                // The start ad has no fallback, so a null ad returns false, and an unloaded ad
                // starts a load and returns false.
                if (adStartApp == null ) {
                    return false;
                }

                try {
                    if (adStartApp.isLoaded()) {
                        adStartApp.show();
                        return true;
                    } else {
                        loadAd(idRaw);
                        return false;
                    }
                } catch (Exception e) {
                    ErrorReporter
                            .logException(e);
                    e.printStackTrace();
                    return false;
                }

            } else if (idRaw.equals(AD_IN_APP_FALLBACK)) {
                // Fallback ids can also be shown directly, with the same rule of loading on a
                // miss.
                if (adInAppFallback == null) {
                    return false;
                }

                try {
                    if (adInAppFallback.isLoaded()) {
                        adInAppFallback.show();
                        return true;
                    } else {
                        loadAd(idRaw);
                        return false;
                    }
                } catch (Exception e) {
                    ErrorReporter
                            .logException(e);
                    e.printStackTrace();
                    return false;
                }
            } else if (idRaw.equals(AD_END_APP_FALLBACK)) {
                if (endAppFallback == null) {
                    return false;
                }

                try {
                    if (endAppFallback.isLoaded()) {
                        endAppFallback.show();
                        return true;
                    } else {
                        loadAd(idRaw);
                        return false;
                    }
                } catch (Exception e) {
                    ErrorReporter
                            .logException(e);
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            Log.i("AdManager", "Premium app, not loading ads");
            return true;
        }

        // Reached only for an id that matches none of the five units.
        return true;
    }

    public void clearListeners() {
        // Does nothing unless an active device has a RemoteControlManager2; the RemoteEventSink is
        // detached only when present, and the keyboard listener from setIRemoteToGetTVEvents is
        // cleared last.
        if(deviceManager.getActiveDevice()!=null && deviceManager.getActiveDevice().findComponentByClass(RemoteControlManager2.class) != null) {
            ((RemoteControlManager2) deviceManager.getActiveDevice().findComponentByClass(RemoteControlManager2.class)).removeListener(this);
            if (deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class) != null) {
                ((RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class)).removeListener(this);
            }
            ((RemoteControlManager2) deviceManager.getActiveDevice().findComponentByClass(RemoteControlManager2.class)).clearKeyboardListener();
        }
    }

    /**
     * Logs a SELECT_CONTENT analytics event for a key code; content_type is always the fixed
     * string below.
     */
    public void sendRemoteUsageEventToFirebase(int keyCode) {
        try {
            RemoteKey key = KeyCodeMapper.getKey(keyCode);
            REMOCONCODE code = KeyCodeMapper.getRemoconCode(keyCode);

            Bundle bundle = new Bundle();

            if (code != null) {
                bundle.putString("item_id", code.toString());
                bundle.putString("content", code.toString());
            }

            // Written after the REMOCONCODE values, so when both map, the RemoteKey wins for
            // item_id and content; when neither maps, only content_type is sent.
            if (key != null) {
                bundle.putString("item_id", key.toString());
                bundle.putString("content", key.toString());
            }

            bundle.putString("content_type", "ActivityNewMain2017.SEND_KEY");
            // Obtain the FirebaseAnalytics instance.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        } catch (Exception e) {
            // Any failure, including one from the mappers, is only reported.
            ErrorReporter
                    .logException(e);
        }
    }

    /**
     * Reads the TV's cached description to store its Wi-Fi MAC and its EDEN_available flag in
     * preferences; with invokePanelToBeEnabled it also attaches the data managers and notifies the
     * status listeners.
     */
    public void checkIfTVIsEdenCompatible(RemoteDevice2 currentDevice, boolean invokePanelToBeEnabled) {
        // A null argument falls back to the current device of the DeviceManager singleton; if that
        // is null too, the method returns without changes.
        if (currentDevice == null && DeviceManager.getInstance().getCurrentDevice(
        ) != null) {
            currentDevice = DeviceManager.getInstance().getCurrentDevice();
        }
        if (currentDevice == null) return;

        // The raw TVINFO comes from the device's RemoteControlManager2 service, and its m_P2PMAC
        // is the key for the description cache.
        TVINFO tvinfo = (TVINFO) currentDevice.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
        DeviceDescription deviceDescription = DeviceImageCache.getInstance().getDeviceDescription(tvinfo.m_P2PMAC);
        if(deviceDescription==null){
            Log.e(TAG,"No device description");
        }
        else{
            TvDeviceInfo device = deviceDescription.getDevice();
            if (device != null) {
                String wifiMacAddress = device.getWifiMac();
                Log.d(TAG, "wifiMacAddress from MSF " + wifiMacAddress);
                // A null, empty or all-zero MAC leaves the stored Wi-Fi MAC unchanged; the stored
                // value is one of the two addresses that sendWOLPocket wakes.
                if (wifiMacAddress != null && !wifiMacAddress.isEmpty() && !wifiMacAddress.equalsIgnoreCase("00:00:00:00:00:00")) {
                    ((MyApp) getApplication()).getPreferences().setWifiMac(wifiMacAddress);
                }

                try {
                    // getIsSupport is parsed as JSON; a missing EDEN_available key makes getString
                    // throw, which lands in the catch and leaves the stored flag as it was.
                    JSONObject jsonObject = new JSONObject(deviceDescription.getIsSupport());
                    // The comparison ignores case, so "TRUE" counts; any other value stores false.
                    if (jsonObject.getString("EDEN_available").equalsIgnoreCase("true")) {
                        ((MyApp) getApplication()).getPreferences().setEdenCompatible(true);
                        // Both this activity's edenDataManager and, for an
                        // ActivityNewMain2017Core, that subclass's own field are attached when
                        // non-null.
                        if (invokePanelToBeEnabled) {
                            if (edenDataManager != null) {
                                edenDataManager.attachToTv(this);
                            }
                            if (this instanceof ActivityNewMain2017Core) {
                                if (((ActivityNewMain2017Core) this).edenDataManager != null) {
                                    ((ActivityNewMain2017Core) this).edenDataManager.attachToTv(this);
                                }
                            }
                            // Listeners are only ever called with true, and only when
                            // invokePanelToBeEnabled is set.
                            for (BoolCallback listener :
                                    listeners) {
                                listener.onChanged(true);
                            }
                        }
                    }
                    else{
                        ((MyApp) getApplication()).getPreferences().setEdenCompatible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addEdenStatusListener(BoolCallback listener) {
        this.listeners.add(listener);
    }

    /**
     * Builds a TVINFO with model year 9999 whose model name and name both come from the string
     * resource, or from the literal default when context is null; every other field keeps the
     * defaults of TVINFO.
     */
    public static TVINFO createIRDATVInfo(Context context) {
        String name = ">IR/IrDA Generic Device";
        if (context != null) {
            name = context.getString(R.string.exception_GeneralFailure_X);
        }
        TVINFO mTVCode = new TVINFO();
        mTVCode.m_nModelYear = 9999;
        mTVCode.m_szModelName = name;
        mTVCode.m_szName = name;

        return mTVCode;
    }

    /**
     * Rebuilds the widget views with the device's model name as the title and wires each button to
     * WidgetService or to an activity.
     */
    public static void handleUpdateWidget(RemoteDevice2 device, Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget);

    	/* Register for button click listener */
        ComponentName widget = new ComponentName(context, WidgetProvider.class);
        remoteView.setTextViewText(R.id.widget_title, device.getModelName());
        // Each button intent uses the action UpdateMood and carries its own view id in the ACTION
        // extra.
        Intent btnVolUp = new Intent(context.getApplicationContext(), WidgetService.class);
        btnVolUp.setAction("UpdateMood");
        btnVolUp.putExtra("ACTION", R.id.widget_btn_vol_up);
        // Request codes 1 to 7 are distinct because PendingIntents that differ only in extras
        // would match, and FLAG_UPDATE_CURRENT would make every button share the last extras.
        PendingIntent btnVolUpPending = PendingIntent.getService(context, 1, btnVolUp, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnChUp = new Intent(context, WidgetService.class);
        btnChUp.setAction("UpdateMood");
        btnChUp.putExtra("ACTION", R.id.widget_btn_ch_up);
        PendingIntent btnChUpPending = PendingIntent.getService(context, 2, btnChUp, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnChDown = new Intent(context, WidgetService.class);
        btnChDown.setAction("UpdateMood");
        btnChDown.putExtra("ACTION", R.id.widget_btn_ch_down);
        PendingIntent btnChDownPending = PendingIntent.getService(context, 3, btnChDown, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnDpadUp = new Intent(context, WidgetService.class);
        btnDpadUp.setAction("UpdateMood");
        btnDpadUp.putExtra("ACTION", R.id.widget_dpad_up);
        PendingIntent btnDpadUpPending = PendingIntent.getService(context, 4, btnDpadUp, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnDpadDown = new Intent(context, WidgetService.class);
        btnDpadDown.setAction("UpdateMood");
        btnDpadDown.putExtra("ACTION", R.id.widget_dpad_down);
        PendingIntent btnDpadDownPending = PendingIntent.getService(context, 5, btnDpadDown, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnMute = new Intent(context, WidgetService.class);
        btnMute.setAction("UpdateMood");
        btnMute.putExtra("ACTION", R.id.widget_btn_vol_mute);
        PendingIntent btnMutePending = PendingIntent.getService(context, 6, btnMute, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent btnEnter = new Intent(context, WidgetService.class);
        btnEnter.setAction("UpdateMood");
        btnEnter.putExtra("ACTION", R.id.widget_enter);
        PendingIntent btnEnterPending = PendingIntent.getService(context, 7, btnEnter, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent activityAppDetails = new Intent(context, ActivityNewMain2017.class);
        // Code 8 opens the main screen; device selection uses code 0 and no flags.
        PendingIntent targetAppDetails = PendingIntent.getActivity(context, 8, activityAppDetails, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent activityDeviceSelect = new Intent(context, DeviceDiscoveryActivity.class);
        PendingIntent targetDeviceSel = PendingIntent.getActivity(context, 0, activityDeviceSelect, 0);

        remoteView.setOnClickPendingIntent(R.id.widget_btn_vol_up, btnVolUpPending);
        remoteView.setOnClickPendingIntent(R.id.widget_btn_ch_down, btnChDownPending);
        remoteView.setOnClickPendingIntent(R.id.widget_btn_ch_up, btnChUpPending);
        remoteView.setOnClickPendingIntent(R.id.widget_dpad_down, btnDpadDownPending);
        remoteView.setOnClickPendingIntent(R.id.widget_dpad_up, btnDpadUpPending);
        remoteView.setOnClickPendingIntent(R.id.widget_btn_vol_mute, btnMutePending);
        // Device selection is wired to three views, including widget_title, while
        // textView_widget_title opens the main screen.
        remoteView.setOnClickPendingIntent(R.id.widget_device_select_button, targetDeviceSel);
        remoteView.setOnClickPendingIntent(2131362479, targetDeviceSel);
        remoteView.setOnClickPendingIntent(R.id.textView_widget_title, targetAppDetails);
        remoteView.setOnClickPendingIntent(R.id.widget_title, targetDeviceSel);
        remoteView.setOnClickPendingIntent(R.id.widget_enter, btnEnterPending);
        // Updating by ComponentName replaces the views of every placed widget of WidgetProvider.
        widgetManager.updateAppWidget(widget, remoteView);
    }

    /**
     * Sends a 102-byte Wake-on-LAN magic packet over UDP: 6 bytes of 0xFF followed by the 6-byte
     * MAC repeated 16 times, since 6 + 16 × 6 = 102. Returns the MAC joined with colons on
     * success, and an empty string when the MAC is invalid, the address does not resolve or the
     * send fails.
     */
    public static String send(String macStr, final String address, final int port) {
        try {
            String[] macAddress = validateMac(macStr);

            byte[] macBytes = new byte[6];
            for (int i = 0; i < 6; i++) {
                // Each two-digit hex group becomes one byte; for example "FF" parses to 255 and is
                // cast to -1.
                macBytes[i] = (byte) Integer.parseInt(macAddress[i], 16);
            }
            byte[] bytes = new byte[102];

            int i = 0;
            for (i = 0; i < 6; i++) {
                bytes[i] = (byte) 0xff;
            }
            // i takes the values 6, 12, … 96, so 16 copies are written and the last ends at index
            // 101.
            for (i = 6; i < bytes.length; i += macBytes.length) {
                System.arraycopy(macBytes, 0, bytes, i, macBytes.length);
            }

            InetAddress addr = InetAddress.getByName(address);
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, addr, port);
            DatagramSocket socket = new DatagramSocket();

            // The socket is closed even when send throws; the exception then reaches the outer
            // catch.
            try {
                socket.send(packet);
            } finally {
                socket.close();
            }
            // Rebuilt from the parsed groups, so an input such as AA-BB-CC-DD-EE-FF comes back as
            // AA:BB:CC:DD:EE:FF.
            return macAddress[0] + ":" + macAddress[1] + ":" + macAddress[2] + ":" + macAddress[3] + ":" + macAddress[4] + ":" + macAddress[5];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Refreshes BROADCAST, then sends to the last P2P MAC and then to the stored Wi-Fi MAC, each
     * upper-cased; a null MAC is skipped, and because send swallows its own failures, the second
     * packet still goes out after a bad first one.
     */
    public static void sendWOLPocket(Context context) {
        try {
            BROADCAST = getBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CompanionPreferences.getInstance(context) != null) {
            if (CompanionPreferences.getInstance(context).getLastP2pMac() != null) {
                CompanionActivityNew.send(CompanionPreferences.getInstance(context).getLastP2pMac().toUpperCase(), CompanionActivityNew.BROADCAST, PORT);
            }
        }

        if (CompanionPreferences.getInstance(context) != null) {
            if (CompanionPreferences.getInstance(context).getWifiMac() != null) {
                CompanionActivityNew.send(CompanionPreferences.getInstance(context).getWifiMac().toUpperCase(), CompanionActivityNew.BROADCAST, PORT);
            }
        }

    }

    /**
     * Splits a MAC string into its six groups; semicolons are turned into colons first, and no
     * match throws IllegalArgumentException, which send catches.
     */
    private static String[] validateMac(String macStr) {
        Pattern p;
        Matcher m;
        String[] addr;
        macStr = macStr.replace(";", ":");
        StringBuilder sb = new StringBuilder();
        if (macStr.matches("([a-zA-Z0-9]){12}")) {
            for (int i = 0; i < macStr.length(); i++) {
                // A bare 12-character alphanumeric string gets a colon before indexes 2, 4, 6, 8
                // and 10, so "a1b2c3d4e5f6" becomes "a1:b2:c3:d4:e5:f6"; non-hex letters pass this
                // step but then fail the pattern.
                if (i > 1 && (i % 2) == 0) {
                    sb.append(":");
                }
                sb.append(macStr.charAt(i));
            }
        } else {
            sb = new StringBuilder(macStr);
        }
        String MAC_PATTERN = "((([0-9a-fA-F]){2}[-:]){5}([0-9a-fA-F]){2})";
        p = Pattern.compile(MAC_PATTERN);
        m = p.matcher(sb.toString());
        // find takes the first six hex pairs anywhere in the text, so surrounding characters are
        // ignored and each group may use either a colon or a hyphen.
        if (m.find()) {
            addr = m.group().split("(\\:|\\-)");
        } else {
            throw new IllegalArgumentException("Invalid MAC address");
        }
        return addr;
    }

    /**
     * Returns null when no non-loopback interface that is up has a broadcast address. Interfaces
     * and addresses without one are skipped and the search continues.
     */
    public static String getBroadcast() throws SocketException {
        // A run or test points Wake-on-LAN at this machine with the wol.address setting.
        if (System.getProperty("wol.address") != null) {
            return System.getProperty("wol.address");
        }
        System.setProperty("java.net.preferIPv4Stack", "true");
        for (Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces(); niEnum.hasMoreElements(); ) {
            NetworkInterface ni = niEnum.nextElement();
            // Loopback interfaces and interfaces that are down are skipped.
            if (!ni.isLoopback() && ni.isUp()) {
                // The first address with a broadcast address on a non-loopback interface is used
                Iterator<InterfaceAddress> addresses = ni.getInterfaceAddresses().iterator();
                while (addresses.hasNext()) {
                    InterfaceAddress interfaceAddress = addresses.next();
                    if (interfaceAddress.getBroadcast() == null) {
                        continue;
                    }
                    try {
                        return interfaceAddress.getBroadcast().toString().substring(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Carries one TV keyboard value to the registered text input listener on the UI thread.
     */
    private class TextInputEventRunnable implements Runnable {
        final Object value;
        private final CompanionActivityNew activity;

        TextInputEventRunnable(CompanionActivityNew activity, Object value) {
            super();
            this.activity = activity;
            this.value = value;
        }

        @Override
        public void run() {
            // textInput is checked again on the UI thread; the listener gets onDisconnected and
            // then onEvent with the value.
            if (CompanionActivityNew.textInput != null) {
                CompanionActivityNew.textInput.onDisconnected();
                CompanionActivityNew.textInput.onEvent(this.value);
            }
        }
    }

    private class HideTextInputRunnable implements Runnable {
        private final CompanionActivityNew activity;

        HideTextInputRunnable(CompanionActivityNew activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void run() {
            // Calls onConnected and then clears mTextInputActivity, so the next SHOW_KEYBOARD from
            // the TV can open the screen again.
            if (CompanionActivityNew.textInput != null) {
                CompanionActivityNew.textInput.onConnected();
                CompanionActivityNew.mTextInputActivity.set(false);
            }
        }
    }
}
