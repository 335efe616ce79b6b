/*
 * Main remote-control screen: turns button touches into TV commands and tracks the connection to
 * the TV. Network TVs get key commands through the active device's RemoteEventSink. IR remotes get
 * pattern cycles through a lazily built CycleRemote. onCreate starts discovery and builds the IR
 * config, and init() binds the views that the snackbars and navigation area need. Connection
 * callbacks drive a progress dialog and a "no TV" snackbar. That snackbar restarts discovery once,
 * and a failed key press makes a single auto-connect attempt to the last saved device.
 * Interstitial ads and a premium-trial countdown are layered on top.
 */
package com.ElvoVia.GUI;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElvoVia.GUIComponent.TextViewLight;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.samsung.multiscreen.msf20.receivers.WifiReceiver;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.ConnectionEvent;
import unnamed.ConnectionListener;
import unnamed.AppData;
import unnamed.AppListManager;
import unnamed.AppSettingKey;
import unnamed.AppSettings;
import unnamed.BezierAnimator;
import unnamed.BleTvScanner;
import unnamed.CompanionPreferences;
import unnamed.CycleRemote;
import unnamed.DeviceManager;
import unnamed.DeviceUtils;
import unnamed.DiscoveryManager;
import unnamed.EdenEventListener;
import unnamed.EncodedSettingsParser;
import unnamed.ErrorReporter;
import unnamed.IrRemoteData;
import unnamed.KeyAction2;
import unnamed.KeyCodeMapper;
import unnamed.KeyCommands;
import unnamed.PinPairingDialog;
import unnamed.PowerState;
import unnamed.RemoteCommand;
import unnamed.RemoteConfig;
import unnamed.RemoteConnector;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.RemoteEventSink;
import unnamed.RemoteKey;
import unnamed.TouchPadView;
import unnamed.IrWrapper;
import unnamed.PatternAdapter;
import unnamed.PatternSet;

@SuppressLint("Registered")
public class ActivityNewMain2017Core extends BaseActivity implements View.OnClickListener, ConnectionListener, EdenEventListener {

    /**
     * Log tag, shared by the Log.d calls in this class.
     */
    private static final String TAG = ActivityNewMain2017.class.getSimpleName();
    public AppListManager edenDataManager;
    public CoordinatorLayout coordinator_layout;
    public TextView textview_tv_model_name, txt_navi_header_tv;
    public Handler mHandler = new Handler();
    public RemoteConfig infraRed;
    public TVINFO connectedDevice = null;
    public ArrayList<IrRemoteData> irDevices = new ArrayList<>();
    DiscoveryManager discoveryManager;
    /**
     * Trial length in milliseconds: 86,400,000 ms is 24 hours. updatePremiumDialogTime counts the
     * remaining time down from it.
     */
    private static long free_trial_period_ms = 86400000;
    public RelativeLayout mNavigation;
    RemoteConnector connectionManager;
    public IrRemoteData irRemoteControlData;
    private AlertDialog dialog_premium;
    RemoteControlManager2 dmrProvider;
    /**
     * IR remote manager
     */
    private CycleRemote remoteControlIR;
    private PatternAdapter patternAdapter;
    /**
     * Single touches counted since the last successful interstitial ad; onSingleTouch reads and
     * resets it.
     */
    private int pressCounter = 0;
    /**
     * Set after the first "no TV" snackbar so that discovery is restarted only once from there.
     */
    private boolean isDiscoveryAlreadyScheduled = false;
    private boolean isAlreadyConnected = false;
    /**
     * Limits the auto-connect attempt in sendKeyPressToTV to one per activity instance. It is set
     * even when there was nothing to connect to.
     */
    boolean hasTriedToAutoConnect = false;
    float lastLightLx = 0f;
    /**
     * Keeps the premium dialog countdown re-posting itself every second while true.
     */
    private boolean shouldCountDownTrialPremium = false;
    /**
     * Lets only the first ON_DEVICE_CONNECTING event build and show the progress dialog.
     */
    private boolean isAlreadyConnecting = false;
    /**
     * Makes fetchSavedIRDevices read the saved IR remotes from preferences only once.
     */
    private boolean irDeviceFectchDone = false;

    public AppListManager getEdenDataManager() {
        return null;
    }

    public ActivityNewMain2017Core() {
        mHandler = new Handler();
    }

    /**
     * Send remote command to the current connected TV.
     *
     * @param action  key action
     * @param keyCode id of the pressed view, mapped to a remote key
     */

    public void sendKeyPressToTV(KeyAction2 action, int keyCode) {
        // The analytics event is logged before any connection check, so presses made while no TV
        // is connected are counted too.
        sendRemoteUsageEventToFirebase(keyCode);

        // The mapped key may be null; it is used only for logging and for the POWER check below.
        RemoteKey rk = KeyCodeMapper.getKey(keyCode);

        // Sending needs both an active TV and a RemoteEventSink component on it; otherwise the
        // press falls through to wake-up or reconnect handling.
        if (deviceManager.hasActiveTv() && deviceManager.getActiveDevice().hasComponent(RemoteEventSink.class)) {

            RemoteCommand command = KeyCommands.keyCommand(keyCode, action, false);
            if (rk != null) {
                Log.d(TAG, "Attempting to send " + rk.toString());
                ErrorReporter.report("Attempting to send " + rk.toString());
            }
            ((RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class)).sendCommand(command);

        } else {
            // With no connection, a power key sends a wake packet instead of a command. For
            // example, a key whose name contains "POWER" takes this branch and shows no snackbar.
            if (rk != null && rk.toString().contains("POWER")) {
                sendWOLPocket(this);
            } else {
                // A single reconnect attempt per activity. The flag is set even when there is no
                // saved device or no connector, so later presses only show the snackbar.
                if (!hasTriedToAutoConnect) {
                    if (getDeviceToConnect(this) == null || connectionManager == null) {

                    } else {
                        // getDeviceToConnect is called a second time here. It returns the same
                        // device when the device list has not changed in between.
                        connectionManager.connect(getDeviceToConnect(this), this);
                    }
                    hasTriedToAutoConnect = true;
                }
                // Shown after the reconnect attempt, including when a connect was just started,
                // because the attempt has not succeeded yet.
                showDeviceNotAvailableSnackbar(Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Variant for callers that already hold a RemoteKey. It logs no analytics and makes no wake or
     * reconnect attempt, and rk must be non-null for toString().
     */
    public void sendKeyPressToTV(KeyAction2 action, RemoteKey rk) {
        if (deviceManager.hasActiveTv() && deviceManager.getActiveDevice().hasComponent(RemoteEventSink.class)) {

            RemoteCommand command = KeyCommands.keyCommand(rk.toString(), action, false);
            ((RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(RemoteEventSink.class)).sendCommand(command);
        } else {
            showDeviceNotAvailableSnackbar(Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * IR path: the CycleRemote is built on first use from infraRed and patternAdapter, so it works
     * only after onCreate has created both.
     */
    public void sendKeyPressToTV(EncodedSettingsParser encodedSettings) {

        if (remoteControlIR == null) remoteControlIR = new CycleRemote(infraRed, patternAdapter);
        remoteControlIR.sendCycles(encodedSettings);
    }

    /**
     * Routes by device type. Non-IR TVs need rk to be a RemoteKey and go through the network path.
     * IR TVs ignore action and rk and send only the encoded cycles.
     */
    public void sendKeyPressToTV(KeyAction2 action, TVINFO tvInfo, Object rk, EncodedSettingsParser encodedSettings) {
        if (!tvInfo.isIR()) {
         sendKeyPressToTV(action, (RemoteKey) rk);
           return;
        }

        if (remoteControlIR == null) remoteControlIR = new CycleRemote(infraRed, patternAdapter);
        remoteControlIR.sendCycles(encodedSettings);
    }

    /**
     * Long press on the back_candidate view sends the mute key. Returning true consumes the long
     * press so the view does not also report a normal click.
     */
    protected void setLongPress() {
        if (findViewById(R.id.back_candidate) != null) {
            findViewById(R.id.back_candidate).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    sendKeyPressToTV(KeyAction2.CLICK, R.id.btn_mute);
                    return true;
                }
            });
        }
    }

    /**
     * Holding a button sends one CLICK when the hold starts and another on release, so a held key
     * produces two commands.
     */
    @Override
    public void onHoldTouch(View view) {
        super.onHoldTouch(view);
        sendKeyPressToTV(KeyAction2.CLICK, view.getId());
    }

    @Override
    public void onHoldTouchRelease(View view) {
        super.onHoldTouchRelease(view);
        sendKeyPressToTV(KeyAction2.CLICK, view.getId());
    }

    /**
     * Each single tap sends its key. Taps 1 to 6 raise pressCounter from 0 to 6, and from tap 7 on
     * every tap tries an interstitial ad. The counter goes back to 0 only when showAd reports
     * success.
     */
    @Override
    public void onSingleTouch(View view) {
        super.onSingleTouch(view);
        sendKeyPressToTV(KeyAction2.CLICK, view.getId());

        if (pressCounter >= 6) {
            if (showAd("ca-app-pub-0000000000000000/0000000000")){
                pressCounter = 0;
            }
        } else {
            pressCounter++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate, so it is in place before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        loadAd("ca-app-pub-0000000000000000/0000000000");

        // Connector, app-list manager and remote-control manager are obtained here, and the later
        // connect and IR setup steps use them.
        connectionManager = RemoteConnector.getInstance(deviceManager);
        edenDataManager = AppListManager.getInstance(deviceManager);
        dmrProvider = RemoteControlManager2.createInstance(this);

        ((MyApp) getApplication()).resetDeviceList();

        // Discovery results come back to this activity as ConnectionListener callbacks, handled in
        // onConnectionEvent.
        discoveryManager = DiscoveryManager.getInstance(deviceManager, MyApp.getInstance().getDevices());
        discoveryManager.setListener(this);
        discoveryManager.start();

        // After 3 seconds, whatever progress dialog exists at that moment becomes cancelable by
        // the user.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.setCancelable(true);
                }
            }
        }, 3000);
        // Ad delay between 8000 and 10999 ms: nextInt(3000) gives 0 to 2999, and 8000 is added.
        int rDelay = new Random().nextInt(3000) + 8000;
        // On the very first launch no delayed ad is scheduled, and the flag is cleared. Every
        // later launch shows the ad after rDelay unless the activity has been destroyed by then.
        if (!CompanionPreferences.getInstance(this).getBoolean("FIRST_RUN", true)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        showAd("ca-app-pub-0000000000000000/0000000000");
                    }
                }
            }, rDelay);
        } else {
            CompanionPreferences.getInstance(this).setBooleanPref("FIRST_RUN", false);
        }

        // IR setup: one IrWrapper is shared by the RemoteConfig and the PatternAdapter. The
        // pattern set is loaded and applied to the config before the adapter is built from it, so
        // both hold the same patterns.
        deviceManager = DeviceManager.getInstance();
        final IrWrapper wrapper = new IrWrapper("IR");
        infraRed = new RemoteConfig(this, wrapper);
        PatternSet patternSet = infraRed.loadPatternSet();
        infraRed.applyPatternSet(patternSet);
        patternAdapter = new PatternAdapter(wrapper, patternSet);
        // The remote-control manager gets the same IR config and adapter, so IR devices it creates
        // use this activity's patterns.
        dmrProvider.setRemoteConfig(infraRed);
        dmrProvider.setWrapperConfig(patternAdapter);

        // After 2 seconds on the main thread, any progress dialog still showing is dismissed.
        // Dismiss failures are only printed, so startup continues.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing()) {
                    try {
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        },2000);



    }

    @Override
    public void onDestroy() {
        // IR resources are released before the base class tears the activity down. infraRed is
        // created in onCreate, so it is non-null here.
        infraRed.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // IR resumes before the base-class resume logic runs.
        infraRed.resume();
        super.onResume();
    }


    /**
     * Used to automatically connect to saved device
     */

    public static RemoteDevice2 getDeviceToConnect(Context c) {
        // The device already held by DeviceManager takes priority. Otherwise the saved list is
        // searched for a match with the last connected address.
        if (DeviceManager.getInstance().getCurrentDevice() != null) {
            return DeviceManager.getInstance().getCurrentDevice();
        }

        String id = CompanionPreferences.getInstance(c).getLastConnectedIp();

        // Entries missing any link in the device, service, device and address chain are skipped.
        // When no address was saved (id is null), nothing matches and the method returns null.
        for (RemoteDevice2 x : DeviceManager.getInstance().getDevices()) {
            if (x == null
                    || x.findServiceByClass(RemoteControlManager2.class) == null
                    || x.findServiceByClass(RemoteControlManager2.class).getDevice() == null
                    || x.findServiceByClass(RemoteControlManager2.class).getDevice().getAddress() == null
                    ) {

            } else if (id != null) {
                // Matches only by exact string equality between the saved address and the device
                // address.
                if (id.equals(x.findServiceByClass(RemoteControlManager2.class).getDevice().getAddress())) {
                    return x;
                }
            }
        }

        return null;
    }

    @Override
    public void onAppLaunched(String appname) {

    }

    public void onContentLaunched(AppData data) {

    }

    @Override
    public void onDeviceDisconnect() {
        // Disconnection only informs the user; the long snackbar also restarts discovery the first
        // time it is shown.
        showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
    }

    @Override
    public void onEdenDataUpdate(String response) {
    }

    public void showSnackbarMessage(String str) {
        // No-op until init() has bound coordinator_layout.
        if (coordinator_layout != null) {
            Snackbar.make(coordinator_layout, str
                    , Snackbar.LENGTH_SHORT).show();
        }
    }

    final void updatePremiumDialogTime() {
        if (dialog_premium == null) return;
        if (!(dialog_premium.isShowing())) return;
        if (dialog_premium != null) {

            // Remaining time is 24 hours minus the time since the saved trial timestamp, shown as
            // HH:MM:SS. For example, 3,661,000 ms elapsed leaves 82,739,000 ms: 22 hours, then
            // 1378 − 1320 = 58 minutes, then 82,739 − 82,680 = 59 seconds, giving "22:58:59".
            long paid_till_ts = AppSettings.getLongSetting(this, AppSettingKey.PREMIUM_TRIAL_TIMESTAMP);
            long timeElapsed = System.currentTimeMillis() - paid_till_ts;
            TextViewLight buypremiumbutton = (TextViewLight) dialog_premium.findViewById(R.id.buypremiumbutton);
            buypremiumbutton.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(free_trial_period_ms - timeElapsed),
                    TimeUnit.MILLISECONDS.toMinutes(free_trial_period_ms - timeElapsed) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(free_trial_period_ms - timeElapsed)),
                    TimeUnit.MILLISECONDS.toSeconds(free_trial_period_ms - timeElapsed) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(free_trial_period_ms - timeElapsed))
            ));
            buypremiumbutton.invalidate();
            // Re-runs itself every second. The chain stops once the dialog stops showing or the
            // flag is cleared, because the checks at the top then return early.
            if (shouldCountDownTrialPremium) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePremiumDialogTime();
                    }
                }, 1000);
            }
        }
    }

    public boolean showSnackbarMessagePurchasePremium() {
        if (coordinator_layout != null) {
            // The snackbar action starts the ad-free purchase. Any failure is reported and shown
            // as a short message instead of being thrown. The method returns false whether or not
            // the snackbar was shown.
            Snackbar.make(coordinator_layout, R.string.txt_remove_ads_message, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.txt_remove_ads_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                purchaseAdFree();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorReporter.report(e);
                                Snackbar.make(coordinator_layout, "Cannot purchase premium"
                                        , Snackbar.LENGTH_SHORT).show();
                            }

                        }
                    }).show();
        }
        return false;
    }

    public void showDeviceNotAvailableSnackbar(int length) {
        // Discovery is restarted only on the first call. The flag is set at the end, so a call
        // that returns early because the activity is finishing leaves it unset.
        if (!isDiscoveryAlreadyScheduled)
            discoveryManager.start();
        if (isFinishing()) return;
        // Any progress dialog still showing is dismissed first, so the snackbar is not hidden
        // behind it.
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String lastModel = CompanionPreferences.getInstance(this).getLastConnectedModel();
        if (coordinator_layout != null) {
            // The message names the model of the last connected TV from preferences; the snackbar
            // needs coordinator_layout bound by init().
            Snackbar.make(coordinator_layout, String.format(getString(R.string.txt_no_tv_is_connected), lastModel), length).show();
        }
        isDiscoveryAlreadyScheduled = true;
    }

    public void onBackPressed(boolean comeBackToMainActivity) {
        // When true, listeners are cleared and InitScreen is started before this activity
        // finishes. The base back handling still runs afterwards.
        if (comeBackToMainActivity) {
            clearListeners();
            startActivity(new Intent(this, InitScreen.class));
            finish();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Must run after the content view is set. The five buttons must exist in the layout, because
     * their click listeners are attached without a null check.
     */
    protected void init() {
        textview_tv_model_name = (TextView) findViewById(R.id.textview_tv_model_name);
        coordinator_layout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        txt_navi_header_tv = (TextView) findViewById(R.id.txt_navi_header_tv);
        findViewById(R.id.btn_up).setOnClickListener(this);
        findViewById(R.id.btn_down).setOnClickListener(this);
        findViewById(R.id.btn_profile).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_off).setOnClickListener(this);
        mNavigation = (RelativeLayout) findViewById(R.id.navigation_layout);
    }

    @Override
    public void onClick(View v) {
        // Only btn_off and btn_back act; btn_up, btn_down and btn_profile are registered but do
        // nothing here.
        switch (v.getId()) {
            case R.id.btn_up:
                break;
            case R.id.btn_off:
                showPowerOffDialog();
                BezierAnimator.animateFade(v, null);

                break;
            case R.id.btn_profile:
                break;
            case R.id.btn_down:
                break;
            case R.id.btn_back:
                // Same exit as onBackPressed(true), but without the base back handling.
                clearListeners();
                startActivity(new Intent(this, InitScreen.class));
                finish();
                break;
        }
    }

    public void showPowerOffDialog() {
        // The power key goes through the normal send path, so with no connection it sends a wake
        // packet instead.
        sendKeyPressToTV(KeyAction2.CLICK, R.id.btn_power);
        // After 500 ms the active TV is marked as standby and cleared. Every registered companion
        // activity except ActivityNewMain2017 instances is told that the connection is lost, and
        // the snackbar is shown. With no active device it only clears the active device.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RemoteDevice2 activeDevice = deviceManager.getActiveDevice();
                if (activeDevice == null) {
                    deviceManager.setActiveDevice(null);
                } else {
                    activeDevice.setState(PowerState.STANDBY);
                    deviceManager.setActiveDevice(null);

                    for (CompanionActivityNew activity : WifiReceiver.getActivities()) {

                        if (!(activity instanceof ActivityNewMain2017))
                            activity.handleWifiConnectionLost();

                    }

                    showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                }
            }
        }, 500);

    }


    @Override
    public void handleWifiConnectionLost() {
        // Only records the loss; unlike the other activities notified in showPowerOffDialog,
        // nothing else happens here.
        isWiFiDisconnected = true;

    }

    public void fetchSavedIRDevices() {
        if (!irDeviceFectchDone) {
            irDevices = CompanionPreferences.getInstance(this).getIrRemotes();
            irDeviceFectchDone = true;
        }
    }

    /**
     * Reconnects only when the saved model year is 8888 or 9999; any other value returns false
     * without connecting. The same two values make ON_DEVICE_CONNECTING skip its progress dialog.
     */
    public boolean connectToLastSavedIRDevice() {
        String lastConnectedModelYear = CompanionPreferences.getInstance(this).getLastConnectedYear();
        String lastP2pMac = CompanionPreferences.getInstance(this).getLastP2pMac();

        fetchSavedIRDevices();

        if (lastConnectedModelYear == null) {
            return false;
        } else if (lastConnectedModelYear.equals("8888") || lastConnectedModelYear.equals("9999")) {
            IrRemoteData rem = IrRemoteData.findByMac(irDevices, lastP2pMac);
            // A saved Wi-Fi remote with the same MAC takes priority. Otherwise the saved IR remote
            // data is converted into a TVINFO.
            TVINFO device = CompanionPreferences.getInstance(this).findWifiRemoteByMac(lastP2pMac);
            if (device == null)
                device = IrRemoteData.toTvInfo(rem, this);

            // The key-to-command map is built from the IR remote found by MAC before connecting,
            // so key presses after connection use it.
            KeyCodeMapper.buildCommandMap(rem);

            if (device != null) {
                // Returns true only when a connect was started; completion is reported later
                // through onConnectionEvent.
                RemoteDevice2 remoteDevice = RemoteControlManager2.createInstance(this).createDevice(device);


                connectionManager.connect(remoteDevice, this);

                return true;
            }

        }

        return false;
    }

    @Override
    public void onConnectionEvent(RemoteDevice2 device, ConnectionEvent connectionEvent) {
        // Events reach the base class first, then this class updates dialogs, active device and
        // analytics.
        super.onConnectionEvent(device, connectionEvent);
        Log.d(TAG, "onConnectionEvent : " + connectionEvent.toString());
        switch (connectionEvent) {
            case ON_DEVICE_CONNECTED:
                // Dismissal runs on the UI thread because the event may arrive on another thread.
                // progress is then cleared so later checks see no dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            try {
                                progress.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ErrorReporter.report(e);
                            }
                            progress = null;
                        }
                    }
                });
                // Only the first connected event sets up the active device, touch pad and TV event
                // listener. Later events only dismiss the progress dialog.
                if (!isAlreadyConnected) {
                    deviceManager.setActiveDevice(device);
                    deviceManager.setFocusedDevice(null);
                    if (mNavigation != null) {
                        TouchPadView view = new TouchPadView(this);
                        mNavigation.addView(view);
                    }
                    setIRemoteToGetTVEvents();
                    // The flag is set before the TVINFO is read, so if reading it fails the
                    // connection still counts as set up and only the analytics event is skipped.
                    isAlreadyConnected = true;

                    TVINFO tvInfo;
                    try {
                        tvInfo = (TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    String modelname = tvInfo.getCustomName();
                    connectedDevice = tvInfo;

                    // Logs the connected TV's custom name as a Firebase select-content event.
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "CURRENT_TV_USED_2.NG");
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, modelname);
                    FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                }
                break;
            case ON_DEVICE_CONNECTING:
                // Only the first connecting event shows the dialog. Devices with model year 8888
                // or 9999 never get one, and a lookup error is reported and skips it as well.
                if (isAlreadyConnecting) return;
                try {
                    if (device == null || device.findServiceByClass(RemoteControlManager2.class) == null
                            || device.findServiceByClass(RemoteControlManager2.class).getDevice() == null
                            || device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw() == null) {

                    } else {
                        TVINFO epg = (TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
                        if (epg != null && (epg.m_nModelYear == 8888 || epg.m_nModelYear == 9999))
                            return;
                    }


                } catch (Exception e) {
                    ErrorReporter.report(e);
                    e.printStackTrace();
                    return;
                }

                // Set after the checks, so a skipped event does not block a later event from
                // showing the dialog.
                isAlreadyConnecting = true;
                BleTvScanner.getInstance(this).resetWowSent();

                // The spinner is not cancelable; a failed show() is caught and ends handling of
                // this event.
                progress = new ProgressDialog(this);
                progress.setMessage(String.format(getString(R.string.txt_scanning_for_name), DeviceUtils.normalizeTvName(CompanionPreferences.getInstance(this).getLastConnectedModel())));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(false);
                try {
                    progress.show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                break;
            // This and the other failure cases below follow the same steps: reset the wake-sent
            // flag, then on the UI thread dismiss the progress dialog and show the long "no TV"
            // snackbar.
            case ON_MANUAL_SELECTION_REQUIRED:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            case ON_CONNECT_FAIL:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            case ON_NO_DEVICES_FOUND:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            case ON_PAIRING_CANCELLED:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            case ON_PAIRING_INCORRECT_PIN:
                // A wrong PIN reopens the PIN dialog instead of the failure snackbar.
                showPinPairingScreen();
                break;
            case ON_PAIRING_OTHER_DEVICE:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            case ON_PAIRING_REQUIRED:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            case ON_PIN_PAIRING_AUTOCONNECT_NOT_SUCCESS:
                BleTvScanner.getInstance(this).resetWowSent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        ActivityNewMain2017Core.this.showDeviceNotAvailableSnackbar(Snackbar.LENGTH_LONG);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showPinPairingScreen() {

        Log.d(TAG, "showPinPairingScreen: ");
        ErrorReporter.report("ActivityNewMain2017Core/showPinPairingScreen: ");

        FragmentTransaction pinDialog = getFragmentManager().beginTransaction();

        // The "PinDialog" tag prevents duplicate dialogs; if one is already attached, nothing
        // happens.
        if (getFragmentManager().findFragmentByTag("PinDialog") == null) {
            try {
                PinPairingDialog newFragment = PinPairingDialog.newInstance(deviceManager.getFocusedDevice());
                // commitAllowingStateLoss lets the dialog be added even after the activity state
                // has been saved. The same fragment is then handed to the focused device's
                // RemoteControlManager2, and any failure along the way is only printed.
                pinDialog.add(newFragment, "PinDialog").commitAllowingStateLoss();
                ((RemoteControlManager2) deviceManager.getFocusedDevice().findComponentByClass(RemoteControlManager2.class)).setPinDialog(newFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void showEdenGrid(AppListManager edenAppList) {

    }
}
