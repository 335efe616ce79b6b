/*
 * Finds TVs on the network, connects and pairs with them, and then drives a remote control and an
 * app channel on the connected set, all through one shared instance made by createInstance.
 * Discovery goes through SmartViewShareManager and reports found and lost TVs to the stored device
 * listener. connectDevice starts a ConnectionController, and each pairing event it reports comes
 * back through handleConnectionResponse, which turns it into a ConnectionEvent for every
 * registered listener. On a successful connect the TV details are saved to preferences and a new
 * RemoteControlWrapper is built, which then carries keys, text, mouse moves and screen size.
 * Requests on the Eden channel (app list, icons, installed apps, launches) are sent here, and the
 * process methods turn the replies into callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.ElvoVia.GUI.MyApp;
import com.google.gson.Gson;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.samsung.multiscreen.msf20.receivers.WifiReceiver;
import com.samsung.smartview.service.pairing.PairingInfo;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlManager2 extends ScannerBase implements EdenSession, RemoteEventSink, EntityKeys {
    final static String TAG = "isd";
    private static RemoteControlManager2 instance;
    /**
     * Set by start and cleared by stop, so discovery is initialised at most once between those
     * calls.
     */
    private boolean discoveryStarted;
    /**
     * Holds ConnectionListener objects with no duplicates. Some may also be
     * RemoteLauncherListener, and only those hear of wrong PINs.
     */
    private List connectionListeners;
    /**
     * Null until the first connect succeeds. Each later connect replaces it.
     */
    private RemoteControlWrapper remoteWrapper;
    private Context appContext;
    private RemoteConfig remoteConfig;
    private WrapperConfig wrapperConfig;
    /**
     * Channel to the TV's Eden service. Every send below first checks that it is set and that its
     * channel is connected.
     */
    private ChannelMessage edenSession;
    private RemoteCallback remoteEventHandler;
    PacketCallback sessionCallback;

    /**
     * Maps an icon path to the BitmapCallback waiting for that icon. An entry is removed once its
     * reply has been handled.
     */
    private Map iconCallbacks;
    private ConnectionController connectionController;
    private ResultCallback3 edenAppsListener;
    private ResultCallback3 installedAppsListener;
    private SmartViewShareManager deviceDiscovery;
    private UpnpDeviceListener eventHandler;
    private EdenEventListener edenDataListener;
    /**
     * Receives the show, hide and sync keyboard events from the remote. When it is null those
     * events are dropped.
     */
    ResultCallback2 keyboardListener;

    /**
     * Private, so the single instance comes only from createInstance.
     */
    private RemoteControlManager2(Context context) {
        this.appContext = context;
        this.eventHandler = new UpnpDeviceListener(this);
        this.discoveryStarted = false;
        this.iconCallbacks = new HashMap();
        // Passed to every wrapper built in initializeRemoteWrapper, so events from the remote come
        // back through this switch.
        mRemoteEventListener = new EventListener() {
            @Override
            public void onEvent(RemoteEvent event, Object obj) {
                Log.v(getTag(), "mRemoteEventListener onRemoteEvent ENTRY remoteEvent " + event);
                switch (event) {
                    // The three keyboard cases pass the event and its payload unchanged to the
                    // same keyboardListener.
                    case SHOW_KEYBOARD: {
                        if (keyboardListener != null) {
                            keyboardListener.onResult(event, obj);
                        }
                        break;
                    }
                    case HIDE_KEYBOARD: {
                        if (keyboardListener != null) {
                            keyboardListener.onResult(event, obj);
                        }
                        break;
                    }
                    case SYNC_KEYBOARD: {
                        if (keyboardListener != null) {
                            keyboardListener.onResult(event, obj);
                        }
                        break;
                    }

                    // The voice states are only logged and start no other action.
                    case VOICE_INACTIVE: {
                        Log.i(getTag(), "VOICE_INACTIVE");
                        break;
                    }

                    case VOICE_PROCESSING: {
                        Log.i(getTag(), "VOICE_PROCESSING");
                        break;
                    }

                    case VOICE_RECORDING: {
                        Log.i(getTag(), "VOICE_RECORDING");
                        break;
                    }

                    // A disconnect seen by the remote runs the same teardown as the pairing
                    // message APPCORE_MSG_TV_DISCONNECT.
                    case DISCONNECT:
                        onDeviceDisconnected();
                        break;

                    default:
                        break;
                }
            }
        };

        this.remoteEventHandler = new RemoteChannelListener(this);
        this.sessionCallback = new EdenMessageListener(this);

        // Stored here as well as in createInstance, so getInstance works as soon as the
        // constructor has run.
        instance = this;
        this.connectionListeners = new ArrayList();
    }

    /**
     * The event argument is used only in the log line. Listeners that are not
     * RemoteLauncherListener are skipped, and the count goes to the ones that are.
     */
    private void broadcastIntEvent(ConnectionEvent event, int actualPinCount) {
        Log.d(TAG, "broadcastEvent: " + event.name());
        for (int i = 0; i < connectionListeners.size(); i++) {
            Object obj = connectionListeners.get(i);
            if (obj instanceof RemoteLauncherListener) {
                ((RemoteLauncherListener) obj).onIncorrectPin(actualPinCount);
            }
        }
    }

    /**
     * Listeners are called in the order they were added, on the caller's thread.
     */
    void broadcastConnectionEvent(RemoteDevice2 device, ConnectionEvent event) {
        Log.d(TAG, "broadcastEvent: " + event.name());
        for (int i = 0; i < connectionListeners.size(); i++) {
            ((ConnectionListener) connectionListeners.get(i)).onConnectionEvent(device, event);
        }
    }

    private final EventListener mRemoteEventListener;

    /**
     * Each call replaces the wrapper, releasing the old one's remote. remoteEventHandler is
     * attached only for SIXTEEN and SEVENTEEN model groups. An exception while reading the device
     * is reported but does not change the returned result.
     */
    private boolean initializeRemoteWrapper(RemoteDevice2 device, Context context, RemoteConfig remoteConfig, WrapperConfig wrapperConfig) {
        if (this.remoteWrapper != null) {
            this.remoteWrapper.disconnect();
        }
        this.remoteWrapper = new RemoteControlWrapper();
        boolean result = this.remoteWrapper.initialize(mRemoteEventListener, context, remoteConfig, wrapperConfig);
        if (result) {
            try {
                // The service lookup is repeated at each step. A missing service or device means
                // no listener is attached, but the call still reports success.
                if (device != null && device.findServiceByClass(RemoteControlManager2.class) != null && device.findServiceByClass(RemoteControlManager2.class).getDevice() != null) {
                    TVINFO tvDevice = (TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
                    if (DeviceUtils.getModelGroup(tvDevice) == ModelYearGroup.SIXTEEN || DeviceUtils.getModelGroup(tvDevice) == ModelYearGroup.SEVENTEEN) {
                        remoteWrapper.setListener(remoteEventHandler);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
                ErrorReporter.report(e);
            }

        } else {
            Log.w(TAG, "RemoteControlWrapper initialize failed");
            ErrorReporter.report(TAG + "/RemoteControlWrapper initialize failed");
        }

        return result;
    }

    private void fetchDeviceDescription(final TVINFO tvDevice) {
        String baseUrl = "http://" + tvDevice.m_szIP + ":8001";
        HttpClientBuilder build = new HttpClientBuilder().baseUrl(baseUrl).executor(ExecutorProvider.getExecutor());
        ApiService service = build.build().create(ApiService.class);
        HttpCall<DeviceDescription> test = service.fetchApiInfo();
        test.enqueue(new HttpCallback<DeviceDescription>() {
            @Override
            public void onFailure(HttpCall<DeviceDescription> call, Throwable t) {
                Log.e(TAG, "fetchDeviceDescription::onFailure");
            }

            @Override
            public void onResponse(HttpCall<DeviceDescription> call, CallResponse<DeviceDescription> result) {
                Log.e(TAG, "fetchDeviceDescription::onResponse");
                // The parsed description is cached under the TV's P2P MAC, which is the same key
                // getKey uses. A failed call is only logged and caches nothing.
                DeviceImageCache.getInstance().addDeviceDescription(tvDevice.m_P2PMAC, result.body());
            }
        });
    }

    /**
     * The first call fixes the context, and later calls ignore their argument. No locking is used,
     * so the first call is assumed to come from one thread.
     */
    public static RemoteControlManager2 createInstance(Context context) {
        if (instance == null) {
            instance = new RemoteControlManager2(context);
        }
        return instance;
    }

    private void handleConnectionResponse(final RemoteDevice2 device, Object... obj) {

        // obj[0] must always be a PinPairingEvent. Two events also read obj[1]:
        // PIN_PAINRING_SUCCESS expects a PairingInfo there and INCORRECT_PIN_SHOW_PIN_CODE_SCREEN
        // expects an Integer.
        PinPairingEvent event = (PinPairingEvent) obj[0];
        Log.v(TAG, "handleConnectionResponse resp " + event.name());
        ErrorReporter.report(TAG + "/handleConnectionResponse resp " + event.name());
        switch (event) {
            // Four different failures are all shown to listeners as a wrong PIN.
            case PIN_PAIRING_UNKNOWN_ERROR:
            case PIN_PAIRING_UNAVAILABLE:
            case PIN_PAIRING_SERVER_NOTSTARTED:
            case PIN_PAIRING_UNKNOWN: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_INCORRECT_PIN);
            }
            break;

            case SHOW_PIN_CODE_SCREEN: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_REQUIRED);
            }
            break;

            case PIN_PAIRING_CANCELED:
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_CANCELLED);
                break;

            case PIN_PAIRING_RUNNING_ERROR:
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_OTHER_DEVICE);
                break;

            case MSF_SERVICE_NOT_AVAILABLE:
            case MSF_REMOTECONTROL_NOT_AVAILABLE: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_CONNECT_FAIL);
                break;
            }

            case PIN_PAIRING_MAX_TRY_COUNT: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_FAIL_MAX_TRY);
                break;
            }
            case PIN_PAIRING_TIMEOUT: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_TIMEOUT);
                break;
            }

            // Drops the saved pairing info before listeners hear that the automatic reconnect
            // failed.
            case APPCORE_MSG_AUTH_AUTOCONNECT_TIMEOUT:
            case PIN_PAIRING_AUTOCONNECT_NOT_SUCCESS: {
                clearPairingInfo();
                broadcastConnectionEvent(device, ConnectionEvent.ON_PIN_PAIRING_AUTOCONNECT_NOT_SUCCESS);
            }
            break;
            case MSF_REMOTECONTROL_ACCESS_DENIED_ERROR: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_CONNECT_FAIL_DENY);
                break;
            }
            case APPCORE_MSG_TV_DISCONNECT: {
                onDeviceDisconnected();
                break;
            }
            // The order is fixed: save the TV details, build the wrapper, then announce the
            // connection. A failed wrapper is only logged, so listeners are still told the TV is
            // connected.
            case APPCORE_MSG_TV_CONNECT_SUCCESS: {
                storeTvInfo(device, null);
                if (!initializeRemoteWrapper(device, appContext, remoteConfig, wrapperConfig)) {
                    Log.w(TAG, "connectionSetup failed");
                }
                // IR-only TVs are not reported as connected here
                if (!(device != null && device.findServiceByClass(RemoteControlManager2.class) != null && device.findServiceByClass(RemoteControlManager2.class).getDevice() != null && device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw() != null && ((TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw()).isIR())) {
                    // The condition holds unless a raw TVINFO is found and isIR returns true. If
                    // any lookup in the chain returns null, the TV is still reported as connected.
                    broadcastConnectionEvent(device, ConnectionEvent.ON_DEVICE_CONNECTED);
                }
                break;
            }
            case MSF_TV_CONNECT_SUCCESS: {
                storeTvInfo(device, null);
                if (!initializeRemoteWrapper(device, appContext, remoteConfig, wrapperConfig)) {
                    Log.w(TAG, "connectionSetup failed");
                }
                broadcastConnectionEvent(device, ConnectionEvent.ON_DEVICE_CONNECTED);
                break;
            }
            // Listeners hear of the pairing success before the pairing info is stored. The new
            // PairingInfo in obj[1] is passed to storeTvInfo so it gets saved.
            case PIN_PAINRING_SUCCESS: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_SUCCESS);
                Log.d(TAG, "handleConnectionResponse:: PIN_PAIRING_SUCCESS");
                storeTvInfo(device, (PairingInfo) obj[1]);
                if (!initializeRemoteWrapper(device, appContext, remoteConfig, wrapperConfig)) {
                    Log.w(TAG, "connectionSetup failed");
                }
                broadcastConnectionEvent(device, ConnectionEvent.ON_DEVICE_CONNECTED);
                break;
            }
            case APPCORE_MSG_AUTH_FAIL:
            case APPCORE_MSG_AUTH_DENY: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_CONNECT_FAIL_DENY);

                break;
            }
            // Both MSF timeouts are reported with the same deny event that an auth failure uses.
            case MSF_REMOTECONTROL_TIMEOUT_ERROR: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_CONNECT_FAIL_DENY);
                break;
            }
            case MSF_REMOTECONTROL_AUTOCONNECT_TIMEOUT: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_CONNECT_FAIL_DENY);
                break;
            }
            case INCORRECT_PIN_SHOW_PIN_CODE_SCREEN: {
                // For example, obj[1] = 3 reaches every RemoteLauncherListener as
                // onIncorrectPin(3).
                broadcastIntEvent(ConnectionEvent.ON_PAIRING_INCORRECT_PIN, ((Integer) obj[1]).intValue());
                break;
            }
            case PIN_PAIRING_TRY_AGAIN: {
                broadcastConnectionEvent(device, ConnectionEvent.ON_PAIRING_INCORRECT_PIN);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true only when the stored UDN equals this TV's m_szMAC. A missing UDN returns false.
     */
    private boolean isLastConnectedTv(TVINFO tvDevice) {
        CompanionPreferences prefs = MyApp.getInstance().getPreferences();

        if ((prefs.getUdn() == null) || !prefs.getUdn().equals(tvDevice.m_szMAC)) {
            return false;
        }

        return true;
    }

    /**
     * Matches the stored paired device id against m_szMAC. When the id is null, no TV counts as an
     * auto-connect TV.
     */
    private boolean isAutoConnectTv(TVINFO tvDevice) {
        CompanionPreferences prefs = MyApp.getInstance().getPreferences();

        if ((prefs.getPairedDeviceId() == null) || (!prefs.getPairedDeviceId().equals(tvDevice.m_szMAC))) {
            return false;
        }

        return true;
    }

    /**
     * Clears the active device first, then tells each activity that WifiReceiver lists. Connection
     * listeners are not notified here.
     */
    final void onDeviceDisconnected() {
        Log.v(TAG, "onDeviceDisconnected ENTRY");
        ErrorReporter.report(TAG + "/onDeviceDisconnected ENTRY");
        DeviceManager.getInstance().setActiveDevice(null);

        for (CompanionActivityNew activity : WifiReceiver.getActivities()) {
            activity.onDeviceDisconnect();
        }
        Log.v(TAG, "onDeviceDisconnected EXIT");
        ErrorReporter.report(TAG + "/onDeviceDisconnected EXIT");
    }

    ChannelMessage getEdenSession() {
        return edenSession;
    }

    ChannelMessage setEdenSession(ChannelMessage edenSession) {
        return this.edenSession = edenSession;
    }

    static RemoteControlManager2 getInstance() {
        return instance;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Does nothing unless a data listener is set and the reply has an "update_type" entry. That
     * entry must be a String, or the cast throws.
     */
    void processEdenUpdate(RemoteMessage response) {
        if (this.edenDataListener != null) {
            Map data = (Map) response.getData();
            if (data.get("update_type") != null) {
                String updateType = (String) data.get("update_type");
                edenDataListener.onEdenDataUpdate(updateType);
            }
        }

    }

    void processAppList(RemoteMessage response) {
        Map data = (Map) response.getData();
        Gson gson = new Gson();
        // The reply map is turned back into JSON so that Gson can bind it to DatumListResponse.
        Object appsListObj = gson.fromJson(JsonUtil.toJson((Map) data), (Class) DatumListResponse.class);
        DatumListResponse appsList = (DatumListResponse) appsListObj;
        EdenModel model = new EdenModel();
        model.setData(appsList);
        model.setEvent(response.getEvent());

        // Only a list of three or more entries counts as valid. For example, two entries lead to
        // onError("Bad response"), and so does a null parse result or missing data. Nothing is
        // reported when no listener is set.
        if (appsListObj != null && appsList.getData() != null && appsList.getData().size() > 2) {
            if (this.edenAppsListener != null) {
                this.edenAppsListener.onResult(model);
            }
        } else if (this.edenAppsListener != null) {
            this.edenAppsListener.onError(new Error("Bad response"));
        }
    }

    void processIcon(RemoteMessage response) {
        if (response == null || response.getData() == null) {
            return;
        }
        try {
            // If the map is null, both lookups stay null and the callback is looked up with a null
            // path.
            Map<String, String> iconMap = JsonUtil.castToMap(response.getData());
            Object iconPathObj = null;
            Object iconObj = null;
            if (iconMap != null) {
                iconPathObj = iconMap.get("iconPath");
                iconObj = iconMap.get("imageBase64");
            }

            // A callback stays registered when no reply names its path. Every reply that does name
            // it ends by removing it, whether with a bitmap or an error.
            BitmapCallback callback = (BitmapCallback) iconCallbacks.get(iconPathObj);
            if (iconObj != null) {
                Bitmap bitmap = DeviceImageCache.decodeBase64Image((String) iconObj);
                if (bitmap != null) {
                    if (callback != null) {
                        callback.onBitmap(bitmap);
                        iconCallbacks.remove(iconPathObj);
                    }
                } else if (callback != null) {
                    callback.onError(new Error("Failed to get bitmap from Eden"));
                    iconCallbacks.remove(iconPathObj);
                }
            } else if (callback != null) {
                callback.onError(new Error("Failed to get bitmap from Eden"));
                iconCallbacks.remove(iconPathObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            Log.d(TAG, "Failed to processIcon");
        }
    }

    /**
     * Any failure, including a Gson parse error, is caught here and reported to the listener as
     * onError("Bad response").
     */
    void processInstalledApps(RemoteMessage response) {
        try {
            if (response == null || response.getData() == null) {
                return;
            }
            Map data = (Map) response.getData();
            Gson gson = new Gson();
            Object appListObj = gson.fromJson(JsonUtil.toJson((Map) data), (Class) DataListResponse.class);
            DataListResponse appList = (DataListResponse) appListObj;
            EdenModel model = new EdenModel();
            model.setData(appList);
            model.setEvent(response.getEvent());

            if (installedAppsListener != null) {
                installedAppsListener.onResult(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            Log.d(TAG, "Error in processInstalledApps");
            if (installedAppsListener != null) {
                installedAppsListener.onError(new Error("Bad response"));
            }
        }
    }

    void processAppInfo(RemoteMessage response) {
        Map data = (Map) response.getData();
        Log.d(TAG, JsonUtil.toJson((Map) data));
        String json = JsonUtil.toJson((Map) data);
        Gson gson = new Gson();
        // Reads the search info and writes it back to the same holder, then gives it to
        // MyApp.setSessionListener. A null parse result is skipped without error.
        SearchInfoHolder holder = gson.fromJson(json, SearchInfoHolder.class);
        if (holder != null) {
            SearchInfo mSearchInfo = holder.getSearchInfo();
            holder.setSearchInfo(mSearchInfo);
            MyApp.getInstance().setSessionListener(mSearchInfo);
        }

    }

    /**
     * Writes the last-connected IP, model, name, MAC (stored as UDN), year and P2P MAC. Pairing
     * info is saved only when it is passed in, so a plain connect keeps the pairing info already
     * stored.
     */
    private void storeTvInfo(RemoteDevice2 device, PairingInfo pairingInfo) {
        CompanionPreferences prefs = MyApp.getInstance().getPreferences();
        if (device != null && device.findServiceByClass(RemoteControlManager2.class) != null) {
            TVINFO tvDevice = (TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
            prefs.setLastConnectedIp(tvDevice.m_szIP);
            prefs.setLastConnectedModel(tvDevice.m_szModelName);
            prefs.setLastConnectedName(tvDevice.m_szName);
            prefs.setLastConnectedUdn(tvDevice.m_szMAC);
            // The model year is saved as a decimal string.
            prefs.setLastConnectedYear(Integer.toString(tvDevice.m_nModelYear));
            prefs.setLastP2pMac(tvDevice.m_P2PMAC);

            if (pairingInfo != null) {
                prefs.savePairingInfo(pairingInfo);
            }
        }
    }

    public void cancelConnection() {
        if (this.connectionController != null) {
            this.connectionController.start();
        }
    }

    public void clearPairingInfo() {
        MyApp.getInstance().getPreferences().savePairingInfo(null);
    }

    public void connectDevice(final RemoteDevice2 device) {
        TVINFO tvDevice;
        PairingInfo mPairingInfo;
        boolean bAutoConnect;
        Log.i(TAG, "connect enter");
        // Devices without this component are ignored, and only the entry and exit lines are
        // logged.
        if (device.hasComponent(getClass())) {

            tvDevice = (TVINFO) device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
            mPairingInfo = null;
            CompanionPreferences prefs = MyApp.getInstance().getPreferences();
            bAutoConnect = false;
            if (tvDevice == null) {
                Log.e(TAG, "TV INFO IS NULL");
                return;
            }
            // Checked in this order. A paired TV reconnects with its saved PairingInfo. Otherwise
            // a 2014/15 group TV always starts fresh. Otherwise the last connected TV reconnects
            // without pairing info. Anything else starts fresh.
            if (isAutoConnectTv(tvDevice)) {
                bAutoConnect = true;
                mPairingInfo = prefs.getPairingInfo();
                Log.i(TAG, "Auto-connecting to 14 and 15 tv");
                ErrorReporter.report(TAG + "/Auto-connecting to 14 and 15 tv(" + tvDevice.m_szModelName + ")");
            } else if (DeviceUtils.getModelGroup(tvDevice).equals(ModelYearGroup.FOURTEENFIFTEEN)) {
                Log.i(TAG, "Fresh connection to 14 or 15 TV (" + tvDevice.m_szModelName + ")");
                ErrorReporter.report(TAG + "/Fresh connection to 14 or 15 TV(" + tvDevice.m_szModelName + ")");
            } else if (isLastConnectedTv(tvDevice)) {
                bAutoConnect = true;
                Log.i(TAG, "Auto-connecting to 11-13 or 16 TV");
                ErrorReporter.report(TAG + "/Auto-connecting to 11-13 or 16 TV(" + tvDevice.m_szModelName + ")");
            } else {
                Log.i(TAG, "Fresh connection to 11-13 or 16 TV");
                ErrorReporter.report(TAG + "/Auto-connecting to 11-13 or 16 TV(" + tvDevice.m_szModelName + ")");
            }
            // Created here only if start has not already made one. Later connects reuse the same
            // controller.
            if (this.connectionController == null) {
                this.connectionController = new ConnectionController();
            }
            // The callback keeps this device, so every pairing event for this attempt is handled
            // against it. connectToTv runs only when initialize returns true.
            if (this.connectionController.initialize(tvDevice, bAutoConnect, mPairingInfo, new PairingCallback() {
                @Override
                public void onEvent(Object... obj) {
                    handleConnectionResponse(device, obj);
                }
            }) != false) {
                this.connectionController.connectToTv();
            } else {
                Log.w(TAG, "connectionController initialize failed");
                ErrorReporter.report(TAG + "/Auto-connecting failed to 11-13 or 16 TV");
            }
        }
        Log.i(TAG, "connect exit");
    }

    @Override
    public void handleDevice(RemoteDevice2 device) {
        connectDevice(device);
    }

    public RemoteDevice2 createDevice(TVINFO tvDevice) {
        Log.i(TAG, "createDevice enter: " + tvDevice.m_szName);
        TvDevice device = new TvDevice(tvDevice);
        // The record is keyed by the P2P MAC. The description fetch runs in the background, and a
        // synchronous exception from it is printed but does not stop the device being returned.
        RemoteDevice2 record = new RemoteDevice2(this, new DeviceRecord(device, getP2pMac(tvDevice)));
        try {
            fetchDeviceDescription(tvDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "createDevice exit ");
        return record;
    }

    @Override
    public RemoteDevice2 wrap(Object device) {
        return createDevice((TVINFO) device);
    }

    public String getIp(TVINFO tvDevice) {
        return tvDevice.m_szIP;
    }

    @Override
    public String getAddress(Object device) {
        return getIp((TVINFO) device);
    }

    public String getP2pMac(TVINFO tvDevice) {
        return tvDevice.m_P2PMAC;
    }

    @Override
    public String getKey(Object device) {
        return getP2pMac((TVINFO) device);
    }

    /**
     * True only when a wrapper exists, it has a state, and that state reports touch as enabled.
     */
    @Override
    public boolean isReady() {
        Log.d(TAG, "isTouchEnabled");
        RemoteControl state = null;
        boolean isTouchEnable = false;
        if (remoteWrapper != null) {
            if (remoteWrapper.getState() != null) {
                state = remoteWrapper.getState();
            }
        }
        if (state == null) {
            Log.d(TAG, "Touch Disabled");
            return false;
        } else {
            Log.d(TAG, "Touch Enabled");
            isTouchEnable = state.isTouchEnabled();
        }
        return isTouchEnable;
    }

    @Override
    public void addChannelListener(AppItem channel) {
        // Nothing is sent unless the Eden channel is connected. An item with no app type also
        // sends nothing.
        if (getEdenSession() != null && getEdenSession().getChannel().isConnected()) {
            JSONObject data = new JSONObject();

            try {
                data.put("appId", channel.getAppId());

                if (channel.getAppType() != null) {
                    String appType = channel.getAppType();
                    // App type "2" and any unlisted type launch by DEEP_LINK. "volt_app" and "4"
                    // use NATIVE_LAUNCH. For example, "4" sends appId plus action_type
                    // NATIVE_LAUNCH to "ed.apps.launch".
                    switch (appType) {
                        case "2":
                            data.put("action_type", "DEEP_LINK");
                            break;
                        case "volt_app":
                        case "4":
                            data.put("action_type", "NATIVE_LAUNCH");
                            break;
                        default:
                            data.put("action_type", "DEEP_LINK");
                    }

                    this.edenSession.getChannel().send("ed.apps.launch", data, "host");
                    // The data listener hears of the launch only when the item has a name. A JSON
                    // error skips both the send and this notice.
                    if (channel != null && channel.getName() != null && edenDataListener != null) {
                        edenDataListener.onAppLaunched(channel.getName());
                    }
                }
            } catch (JSONException e) {
            }

        }
    }

    @Override
    public void addListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * Stores the listener before sending, so processAppList can report to it. If the channel is
     * down, the listener is kept but no request goes out.
     */
    @Override
    public void addResultListener(ResultCallback3 listener) {
        this.edenAppsListener = listener;
        if (getEdenSession() != null && getEdenSession().getChannel().isConnected()) {
            this.edenSession.getChannel().send("ed.edenApp.get", new HashMap(), "host");
        }
    }

    @Override
    public void requestBitmap(String iconPath, BitmapCallback callback) {
        // The callback is registered even when the channel is down, and it then waits until an
        // icon reply names this path. A second request for the same path replaces the first
        // callback.
        iconCallbacks.put(iconPath, callback);
        if (getEdenSession() != null && getEdenSession().getChannel().isConnected()) {
            JSONObject data = new JSONObject();

            try {
                data.put("iconPath", iconPath);
            } catch (JSONException e) {
            }

            this.edenSession.getChannel().send("ed.apps.icon", data, "host");
        }
    }

    /**
     * Stores the listener as the installed-apps listener and asks the TV for its installed apps.
     * processInstalledApps reports to this listener.
     */
    @Override
    public void removeResultListener(ResultCallback3 listener) {
        this.installedAppsListener = listener;

        if (getEdenSession() != null && getEdenSession().getChannel().isConnected()) {
            this.edenSession.getChannel().send("ed.installedApp.get", new HashMap(), "host");
        }
    }

    @Override
    public void start(DeviceEventListener2 listener) {
        // The listener is replaced on every call. The discovery handler reads the field when each
        // event arrives, so found and lost TVs go to the latest listener.
        this.listener = listener;
        Log.d(TAG, "DMR startDiscovery");
        ErrorReporter.report(TAG + "/DMR startDiscovery");
        if (!discoveryStarted) {
            deviceDiscovery = SmartViewShareManager.getInstance();
            // Runs only when discovery is not already started. It also replaces
            // connectionController with a new one, so an earlier controller and its PIN state are
            // dropped.
            deviceDiscovery.initialize(MyApp.getInstance(), "Samsung Mobile", new AppCoreEventListener2() {
                @Override
                public void onDeviceEvent(AppCoreMessage msg, TVINFO tvDevice) {
                    Log.i(TAG, "onDeviceDiscoveryReceiver: " + tvDevice);
                    switch (msg) {
                        case APPCORE_MSG_UPNP_DEVICE_ADDED:
                            RemoteControlManager2.this.listener.onDeviceFound(getInstance(), tvDevice);
                            break;
                        case APPCORE_MSG_UPNP_DEVICE_DELETED:
                            RemoteControlManager2.this.listener.onDeviceLost(getInstance(), tvDevice);
                            break;
                        default:
                            break;
                    }
                }
            }, false);
            discoveryStarted = true;
            Log.d(TAG, "Thread name: " + Thread.currentThread().getName());
            connectionController = new ConnectionController();
        }
    }


    @Override
    public void stop(DeviceEventListener2 listener) {
        // Only clears the flag, so the next start initialises discovery again.
        if (discoveryStarted) {
            discoveryStarted = false;
        }
    }

    @Override
    public void removeListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Needs a connect to have built remoteWrapper first, since it is null until then.
     */
    public void sendKeyboardText(String text) {
        remoteWrapper.sendText(text);
    }

    /**
     * The PIN dialog hears of the connection events, and of wrong PINs with the try count.
     */
    public void setPinDialog(PinPairingDialog dialog) {
        addListener(dialog);
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public void setWrapperConfig(WrapperConfig wrapperConfig) {
        this.wrapperConfig = wrapperConfig;
    }

    /**
     * Like the keyboard text, mouse operations and screen size go straight to remoteWrapper, which
     * must already exist.
     */
    @Override
    public void addCommand(MouseOperation operation) {
        remoteWrapper.sendCommand(operation);
    }

    @Override
    public void setSize(int width, int height) {
        remoteWrapper.sendIntPair(width, height);
    }

    /**
     * The PIN is ignored when no controller exists yet.
     */
    public void sendPinCode(String pinCode) {
        Log.i(PREFIX, "sendPinCode: " + pinCode);
        if (this.connectionController != null) {
            this.connectionController.setPinCode(pinCode);
        }
    }

    @Override
    public void sendCommand(RemoteCommand command) {
        // The key id is read before the action is checked. A null action then returns without
        // sending anything.
        int key = command.getArgs().getInt(KEY_ID_KEY);
        String action = command.getArgs().getString(ACTION_KEY);
        KeyAction keyAction = KeyAction.Click;
        if (action == null) return;
        // Matching ignores case, so "PRESS" gives Press. An unknown action keeps the default
        // Click.
        if (action.equalsIgnoreCase("Press")) {
            keyAction = KeyAction.Press;
        } else if (action.equalsIgnoreCase("Release")) {
            keyAction = KeyAction.Release;
        } else if (action.equalsIgnoreCase("Click")) {
            keyAction = KeyAction.Click;
        }
        // Without a wrapper the key is dropped silently.
        if (remoteWrapper != null) {
            Log.d(TAG, "sendRemoteCommand Event: " + command.toString() + command.getArgs().toString());
            remoteWrapper.sendKey(key, keyAction.toString());
        }
    }

    @Override
    public void addEventListener(EdenEventListener edenDataListener) {
        this.edenDataListener = edenDataListener;
    }

    public void setKeyboardListener(ResultCallback2 resultCallback) {
        this.keyboardListener = resultCallback;
    }

    /**
     * Setting this to null makes the keyboard events in the remote listener drop silently.
     */
    public void clearKeyboardListener() {
        this.keyboardListener = null;
    }
}
