/*
 * Process-wide singleton for the objects the connection classes share: app core controller, HTTP
 * client, pairing manager, context, TV info, pairing info and the active remote control session.
 * initialize must succeed once before getAppCore, getHttpClient and getPairingManager return
 * non-null values. Setup builds the HTTP client, then the pairing service that wraps it, then the
 * app core. Later calls only refresh discovery. Connections read from it and write back through
 * setTvInfo and setRemoteControl.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;
import com.samsung.smartview.service.pairing.api.SecurePairingApi;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class SmartViewShareManager {
	private final String TAG = SmartViewShareManager.class.getSimpleName();
	private final String userAgentKey = "http.agent";
	private TvRemoteController appCore;
	private DefaultHttpClientWrapper pairingManager;
	private ParamsHttpClient httpClient;
	private Context context;
	private TVINFO tvInfo;
	private PairingInfo pairingInfo;
	private boolean initialized;
	private TvRemoconEventRelay appCoreListener;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static SmartViewShareManager instance = new SmartViewShareManager();
	private String appId;
	private AppCoreEventListener2 callback;
	private SessionNotifier remoteControl = null;

	/**
	 * Static, so every MsfConnection gets the same keyboard state holder.
	 */
	private static KeyboardStateHolder configStore = new KeyboardStateHolder();
	private ObjectStore sessionStore;

	private SmartViewShareManager() {
		initialized = false;
		sessionStore = new SessionStore();
	}

	public static SmartViewShareManager getInstance() {
		return instance;
	}

	private void setUpAppCore() {
		Log.i(TAG, "setUpAppCore");
		ErrorReporter.log("SmartViewShare/setUpAppCore");
		// The relay wraps the callback that initialize stores before calling this method.
		appCoreListener = new TvRemoconEventRelay(this.callback);
		appCore = new TvRemoteController(context, appCoreListener);
		// Catching Error lets failures such as linkage errors be logged while setup continues.
		// appCore is already assigned, so discovery still starts.
		try {
			appCore.initializeAppCore();
		} catch (Error e) {
			ErrorReporter.logException(e);
		}
		if (appCore != null) {
			appCore.refreshDiscovery();
		}
		Log.i(TAG, "setUpAppCore");

	}

	private void setUpCompanionHttpClient() {
		ErrorReporter.log("SmartViewShare/setUpCompanionHttpClient");
		Log.i(TAG, "setUpCompanionHttpClient");
		// System.getProperty returns null when http.agent is unset, and that null is passed on as
		// the user agent.
		String userAgent = System.getProperty(userAgentKey);
		Log.i(TAG, "userAgent " + userAgent);

		httpClient = new ParamsHttpClient(userAgent, HttpConfig.createHttpParams());
		httpClient.init();
		Log.i(TAG, "setUpCompanionHttpClient");
	}

	private void setUpPairingService() {
		Log.i(TAG, "setUpPairingService");
		ErrorReporter.log("SmartViewShare/setUpPairingService");
		SecurePairingApi securePairingApi = new SecurePairingApi();
		securePairingApi.loadNativeLibrary();
		// The wrapper takes httpClient, so setUpCompanionHttpClient must run before this method.
		pairingManager = new DefaultHttpClientWrapper(
				MultiScreenManager.getMultiScreenDevice().getDeviceUuid(),
				"12345", securePairingApi, httpClient);
		Log.i(TAG, "setUpPairingService");
	}

	/**
	 *
	 * @return configStore Get Keyboard State
	 */
	public KeyboardStateHolder getConfigStore() {
		return configStore;
	}

	/**
	 *
	 * @return appCore
	 */
	public TvRemoteController getAppCore() {
		return appCore;
	}

	/**
	 *
	 * @return pairingManager
	 */
	public DefaultHttpClientWrapper getPairingManager() {
		return pairingManager;
	}

	/**
	 *
	 * @return context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 *
	 * @return appId
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 *
	 * @return httpClient
	 */
	public ParamsHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 *
	 * @return remoteControl
	 */
	public SessionNotifier getRemoteControl() {
		return remoteControl;
	}

	/**
	 *
	 * @return pairingInfo
	 */
	public PairingInfo getPairingInfo() {
		return pairingInfo;
	}

	/**
	 *
	 * @return tvInfo
	 */
	public TVINFO getTvInfo() {
		return tvInfo;
	}

	public boolean initialize(Context context, String appId,
			AppCoreEventListener2 appCoreEventListener, boolean isForCompanionApp) {
		Log.i(TAG, "initializeSmartViewShare mIsInitialized " + initialized);
		ErrorReporter.log("SmartViewShare/initializeSmartViewShare mIsInitialized "
				+ initialized);
		// A repeat call refreshes discovery and returns true even if its arguments differ or are
		// null. The first call's context, app id and listener stay in place.
		if (initialized && getAppCore() != null) {
			getAppCore().refreshDiscovery();
		}
		if (initialized) {
			Log.i(TAG,
					"initializeSmartViewShare already initialized, No Processing done, returning true");
			ErrorReporter.log(TAG + "/"
							+ "initializeSmartViewShare already initialized, No Processing done, returning true");
		} else {
			// Missing arguments return false and leave initialized false, so a later call can
			// retry.
			if (context == null || appId == null || appCoreEventListener == null) {
				Log.w(TAG,
						"Required params not passed");
				Log.i(TAG,
						"initializeSmartViewShare mIsInitialized "
								+ initialized);
				ErrorReporter.log(TAG + "/"
								+ "initializeSmartViewShare mIsInitialized "
								+ initialized);
				return false;
			} else {
				MultiScreenManager.appContext=context;
				AppContextInitializer.init(context);
				this.context = context;
				this.appId = appId;
				this.callback = appCoreEventListener;
				// The order matters: the pairing service wraps the HTTP client, and the app core
				// needs the context and callback set just above.
				setUpCompanionHttpClient();
				setUpPairingService();
				setUpAppCore();
				// Set only after all setup steps. If a step throws an exception, initialized stays
				// false and the next call repeats setup.
				initialized = true;
			}
		}
		Log.i(TAG, "initializeSmartViewShare mIsInitialized " + initialized);

		return true;
	}

	public void setRemoteControl(SessionNotifier remoteControl2) {
		remoteControl = remoteControl2;
	}

	public void setPairingInfo(PairingInfo pairingInfo) {
		this.pairingInfo = pairingInfo;
	}

	public void setTvInfo(TVINFO tvInfo) {
		this.tvInfo = tvInfo;
	}
}
