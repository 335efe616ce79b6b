/*
 * Holds process-wide state as the app's Application subclass, reachable anywhere through the
 * static getInstance set in the constructor. On creation it applies the saved night mode, clears
 * the files directory after a version change, and wires the device registry, discovery coordinator
 * and remote connector in initCore. It also listens for Wi-Fi and connectivity changes until
 * termination. The scanners list is shared: initCore hands it to the coordinator, resetDeviceList
 * refills it and getDevices returns it. The premium and DLNA purchase flags live in AppSettings
 * rather than in fields.
 */
package com.ElvoVia.GUI;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.ElvoVia.SmartTVConnection.SmartTV;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;
import com.samsung.multiscreen.msf20.receivers.WifiReceiver;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Handler;

import unnamed.AndroidLogHandler;
import unnamed.AppContextInitializer;
import unnamed.AppResources;
import unnamed.AppSettingKey;
import unnamed.AppSettings;
import unnamed.CompanionPreferences;
import unnamed.CrashHandler;
import unnamed.DeviceManager;
import unnamed.DexInstaller;
import unnamed.DiscoveryManager;
import unnamed.ErrorReporter;
import unnamed.KeyboardStateHolder;
import unnamed.LibraryLoader;
import unnamed.MultiScreenManager;
import unnamed.PrefKeys;
import unnamed.RemoteConnector;
import unnamed.RemoteControlManager2;
import unnamed.ScannerBase;
import unnamed.SearchInfo;

public class MyApp extends MultiDexApplication implements PrefKeys {

    final private String httpAgentKey = "http.agent";
    private String userAgent = "";
    private boolean active = false;
    private static MyApp instance;

    private DeviceManager registry;
    private DiscoveryManager coordinator;
    private RemoteConnector coreComponent;
    private SearchInfo sessionListener;
    public TVINFO tvInfo;

    private ArrayList<ScannerBase> scanners;
    private CompanionPreferences preferences;

    private long startTime = 0;
    /**
     * Uptime in ms at the last resetTimer call. It is 0 until then, so getElapsedMinutes first
     * counts from boot.
     */
    private long resetTime = 0;
    private int selectedIndex = -1;
    public boolean debugLogging = false;
    public boolean sdkReady = false;
    public final AtomicBoolean busy = new AtomicBoolean(false);

    private boolean loaded = false;
    private boolean ready = false;
    private boolean paused;
    private boolean started = false;
    private volatile KeyboardStateHolder pendingCache = new KeyboardStateHolder();
    private static final String TAG = MyApp.class.getSimpleName();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final String appName;
    /**
     * Model substrings that isKnownModel accepts outright: a model name containing any of them
     * matches.
     */
    private static String[] knownModels = new String[]{"H5103", "H5203", "H5303", "H6003", "H6103", "H6153", "H6201", "H6203", "H5201", "J6203", "J5200", "H5373", "J4303", "J5201", "J5300", "J5200", "J5303", "J4700"};

    private WifiReceiver wifiReceiver;

    /**
     * Returns true for a model listed in knownModels, or for an older series judged by its number.
     * If the name contains H, J or F, everything from index 5 on, stripped to digits and dots,
     * must parse as an int of at most 4500. Failing that, a name containing K needs at most 4300.
     * For example, UE32F4000 is not listed, but its suffix 4000 is at most 4500, so it counts. A
     * suffix that does not parse, or a name of five characters or fewer, throws inside the try and
     * falls through to the next test, ending at false.
     */
    public static boolean isKnownModel(String sModel) {
        for (String knownModel : knownModels) {
            if (sModel.contains(knownModel))
                return true;
        }
        if (sModel.contains("H") || sModel.contains("J") || sModel.contains("F")) {
            try {
                int temp = 0;
                temp = Integer.parseInt(sModel.substring(5, sModel.length()).replaceAll("[^\\d.]", ""));
                return (temp <= 4500);
            } catch (Exception e) {
            }

        }
        if (sModel.contains("K")) {
            try {
                int temp = 0;
                temp = Integer.parseInt(sModel.substring(5, sModel.length()).replaceAll("[^\\d.]", ""));
                return (temp <= 4300);
            } catch (Exception e) {
            }

        }
        return false;
    }

    /**
     * Models the app cannot control. No model is known to be unsupported.
     */
    public static boolean isUnsupportedModel(String sModel) {
        return false;
    }

    static {
        Handler[] handlers = new Handler[2];
        handlers[0] = new AndroidLogHandler();

        // Set when the class loads, before any activity inflates vector resources.
        LibraryLoader.setVectorSupportEnabled(true);
    }

    /**
     * Every thread's default uncaught exception handler is replaced before anything else runs.
     * instance is set here, so getInstance already works in onCreate, including the call at its
     * end.
     */
    public MyApp() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        instance = this;
        appName = "examplevendor";
        scanners = new ArrayList<ScannerBase>();
        paused = false;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so this install has returned before any code in
        // onCreate.
        DexInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Night mode is forced only when the daylight theme is off: prefer-light selects
        // MODE_NIGHT_NO, otherwise MODE_NIGHT_YES. With daylight on, the mode is left as it is.
        if (!CompanionPreferences.getInstance(this).isThemeDaylightEnabled()) {
            if (CompanionPreferences.getInstance(this).isThemePreferLight()) {
                LibraryLoader.setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else
                LibraryLoader.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        // permitAll lifts StrictMode checks on the main thread, so disk and network calls made
        // there are not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
        AppContextInitializer.init(this);
        preferences = CompanionPreferences.getInstance(this);
        String version = getVersionName();
        String oldVersion = preferences.getAppVersion();
        // A first install has no stored version and clears nothing. Any later start whose version
        // name differs other than by letter case wipes the files directory before the new version
        // is stored.
        if (oldVersion != null && !oldVersion.isEmpty() && !oldVersion.equalsIgnoreCase(version))
            clearApplicationData();
        preferences.setAppVersion(version);
        initCore();
        try {
            MultiScreenManager.appContext = getApplicationContext();
            AppResources.appContext = getApplicationContext();
        } catch (Exception e) { e.printStackTrace(); ErrorReporter.report(e); }
        // The receiver gets Wi-Fi state and connectivity broadcasts while the app runs, and it is
        // unregistered in onTerminate.
        wifiReceiver = new WifiReceiver(getBaseContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);

        // Relies on preferences having been assigned above.
        MyApp.getInstance().getPreferences().setShowTrackpad(true);
    }

    public void setPremium() {
        AppSettings.putBooleanSetting(getApplicationContext(), AppSettingKey.IS_PREMIUM, true);
    }

    public Boolean isPremium() {
        return AppSettings.getBooleanSetting(getApplicationContext(), AppSettingKey.IS_PREMIUM);
    }

    public void setDlnaPurchased() {
        AppSettings.putBooleanSetting(getApplicationContext(), AppSettingKey.IS_DLNA_PURCHASED, true);
    }

    @Override
    public void onTerminate() {
        unregisterReceiver(wifiReceiver);
        super.onTerminate();
    }

    public void resetTimer() {
        resetTime = SystemClock.elapsedRealtime();
    }

    /**
     * Whole minutes since resetTimer, by integer division: 150000 ms elapsed gives 150 s and then
     * 2 minutes.
     */
    public long getElapsedMinutes() {
        long currentTime = SystemClock.elapsedRealtime();
        return ((currentTime - resetTime) / 1000 / 60);
    }

    /**
     * Lists the app's data directory, taken as the parent of the cache directory, and passes only
     * the entry named files to deleteRecursive; other entries stay.
     */
    private void clearApplicationData() {
        Log.v(TAG, "clearApplicationData");
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            Log.v(TAG, "applicationDirectory : " + appDir);
            String[] children = appDir.list();
            for (String s : children) {
                Log.v(TAG, "fileName : " + s);
                if (s.equals("files")) {
                    Log.v(TAG, "delete fileName : " + s);
                    deleteRecursive(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Walks directories depth first and deletes each plain file; directories themselves are not
     * passed to delete. Once any file deletion fails the result stays false; otherwise it returns
     * true, and also true for null.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean result = true;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                result = true;
                for (int i = 0; i < children.length; i++) {
                    if (!deleteRecursive(new File(fileOrDirectory, children[i])) || !result) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } else {
                result = fileOrDirectory.delete();
            }
        }
        return result;
    }

    /**
     * Reads the installed package's versionName; onCreate compares it with the stored one to
     * detect an upgrade.
     */
    private String getVersionName() {
        PackageManager manager = getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName;
        return versionName;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * The registry comes first because the coordinator and the remote connector are both built
     * from it. The coordinator also receives the shared scanners list.
     */
    private void initCore() {
        registry = DeviceManager.getInstance();
        coordinator = DiscoveryManager.getInstance(registry, scanners);
        coreComponent = RemoteConnector.getInstance(registry);
    }

    /**
     * The list is refilled in place rather than replaced, so references obtained from getDevices
     * see the new single RemoteControlManager2 entry.
     */
    public void resetDeviceList() {
        //refresh scans
        scanners.clear();
        scanners.add(RemoteControlManager2.createInstance(this));
    }

    public RemoteConnector getCoreComponent() {
        return coreComponent;
    }

    public DeviceManager getRegistry() {
        return registry;
    }

    public DiscoveryManager getCoordinator() {
        return coordinator;
    }

    public List getDevices() {
        return scanners;
    }

    public CompanionPreferences getPreferences() {
        return preferences;
    }

    /**
     * tvInfo changes only when there is an active device with a RemoteControlManager2 service;
     * otherwise the previous value is kept. The raw device object of that service is cast to
     * TVINFO.
     */
    public void refreshTvInfo() {
        if (registry != null && registry.getActiveDevice() != null
                && (registry.getActiveDevice().findServiceByClass(RemoteControlManager2.class) != null))
            tvInfo = (TVINFO) registry.getActiveDevice().findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
    }

    public void setSessionListener(SearchInfo listener) {
        sessionListener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    // ---------------------------------------------------------------------------------------------
    // Older screens (legacy): the saved TV on the older link (port 55000).
    // ---------------------------------------------------------------------------------------------

    /** The saved TV of the older screens (BaseActivity.getCurrentTV), null when none is saved. */
    SmartTV smartTV;

    /** Rebuilds the older screens' TV from the saved device (SettingUtils). */
    public void reloadSmartTV() {
        SmartTVSmallObject device = SettingUtils.getSavedDevice(this);
        smartTV = device == null ? null : new SmartTV(this, device);
    }

    /** The auth session of the saved TV: its saved auth key (LG TVs authorise with it); null without a TV. */
    public String getAuthSession() {
        SmartTVSmallObject device = SettingUtils.getSavedDevice(this);
        return device == null ? null : device.getAuthKey();
    }
}
