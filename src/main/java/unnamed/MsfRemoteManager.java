package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Manages objects needed to process remote commands received from the Smart TV.
 *
 */
public class MsfRemoteManager {
	
	private static final String[] knownAppIds = {"ExtraService", "APP_ID_PLACEHOLDER_1", "APP_ID_PLACEHOLDER_2", "APP_ID_PLACEHOLDER_3" };
	static final String TAG = "iue";
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MsfRemoteManager instance = null;

	private static boolean initialized = false;

	/** The party mode channel opened on the service. */
    PartyChannel partyChannel;

	/** The context passed when the host was set. */
	private Context context;

	/** The address of the TV. */
	private String host;

	/** The device name sent to the TV on party mode requests. */
	String deviceName;

	/** The remote control created from the service. */
	RemoteControl remoteControl;

	/** Listener registered on the remote control. */
	private RemoteControlChannelRelay remoteHandler;

	/** The service resolved from the service URI. */
	private ServiceInfo service;
    /** Listener registered on the party mode channel. */
    private ChannelEventListener channelListener;
	
	/**
	 * Constants specific for this class.
	 */
	private final String keyIndex = "index";
	/**
	 * Constants specific for this class.
	 */

	private final String keyUrl = "url";
	/**
	 * Constants specific for this class.
	 */

	private final String keyArtist = "artist";
	/**
	 * Constants specific for this class.
	 */

	private final String keyTitle = "title";
	/**
	 * Constants specific for this class.
	 */

	private final String keyMedia = "media";
	/**
	 * Constants specific for this class.
	 */

	private final String keyListItems = "listItems";
	/**
	 * Constants specific for this class.
	 */

	private final String keyType = "type";
	/**
	 * Constants specific for this class.
	 */

	private final String keyPartyModeList = "PartyModeList";
	/**
	 * Constants specific for this class.
	 */

	private final String keyFirstClient = "FirstClient";
	/**
	 * Constants specific for this class.
	 */

	private final String keyDeviceName = "devicename";

	String edenStatus;
	boolean tvEdenEnabled;

	/**
	 * The URI of the service on the TV.
	 */
	private String serviceUri = null;

	private boolean connectRequested = false;
	private boolean serviceRequested = false;
	private boolean remoteReady = false;

	volatile private boolean stopped = false;

	/**
	 * Callback notified when the service has been resolved.
	 */
	ResultCallback<ServiceInfo> serviceCallback;

	private final String keyPartyModeEnable = "partymode_enable";


	/**
	 * Constants specific for this class.
	 */

	private final String keyRunning = "running";
	/**
	 * Indicates that the service feature is disabled.
	 */

	private final String valueFalse = "false";
	/**
	 * Indicates that the service feature is enabled.
	 */

	private final String valueTrue = "true";

	/** A listener set through setEventListener. */
	RemoteCallback remoteEventListener;
	
	private boolean localDeviceFound = false;
	
	private boolean cacheValid = false;
	
	/**
	 * Number of connection attempts made.
	 */
	private int connectAttempts = 0;

	/** Default constructor, creating an inactive feature. */
	private MsfRemoteManager() {
		// Starts with no service, URI or remote control, and with Eden off (tvEdenEnabled false,
		// edenStatus "false").
		this.service = null;
		this.serviceUri = null;
		this.remoteControl = null;

		resetEdenStatus();
	}
	/**
     * Checks if the TV at the given address supports Eden and counts down the latch when done.
     *
     */
    private void checkTvEdenCompatibility(final TVINFO tvInfo, final CountDownLatch countDownLatch) {
        // Asks port 8001 of m_szIP for its device description and returns once the request is
        // enqueued. The callback counts the latch down on both response and failure, which
        // releases the await in initializeMsfRemote.
        Log.i(TAG, "checkIfTVIsEdenCompatible");

        // Send request
        new HttpClientBuilder().baseUrl("http://" + tvInfo.m_szIP + ":8001")
                .with(ExecutorProvider.create())
                .build()
                .create(SmartViewApi.class)
                .getDeviceInfo()
                .enqueue(new DeviceDescriptionCallback(this, countDownLatch));
        Log.i(TAG, "checkIfTVIsEdenCompatible");
    }
	
	/**
	 * Retrieves the instance of the Multi Screen feature used for remote commands.
	 *
	 * @return the instance of the Multi Screen feature.
	 */
	public static MsfRemoteManager getInstance() {
		if (instance == null) {
			instance = new MsfRemoteManager();
		}
		return instance;
	}


	/**
	 * This callback is invoked when the service has been resolved.
	 */
	void onServiceReady(final ServiceInfo argService) {	
		// The listener is created before bindPartyMode, which registers it. The party channel is
		// opened before serviceCallback is told, so the callback sees it ready.
		Log.i(TAG, "onServiceSuccess");
		service = argService;
		channelListener = new ChannelEventListener(this);
		bindPartyMode();

		if (serviceCallback != null) {
			serviceCallback.onSuccess(argService);
		}
		Log.i(TAG, "onServiceSuccess");
	}
	
	public void connectMsfRemote(final ResultCallback<ChannelMessage> connectCallback){
		
		Log.i(TAG, "connectMSFRemote");
        // At most 5 attempts are scheduled per initializeMsfRemote, which resets the counter. The
        // first runs at once and the others after 10000 ms each. A sixth call clears the service
        // instead. Each call makes its own single-thread scheduler.
        if (connectAttempts < 5) {
        	ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        	long delay;
        	if (connectAttempts == 0) {
        		delay = 0;
        	} else {
        		delay = 10000;
        	}
        	timer.schedule(new RemoteConnectRunnable(this, connectCallback), 
					delay,
					TimeUnit.MILLISECONDS);
        	timer.shutdown();
        	connectAttempts++;
        } else {
        	// With the service cleared, bindPartyMode and initializeMsfRemote do nothing until a
        	// service is resolved again.
        	clearService();
        	Log.w(TAG, "iRemoteContentCallCount attempts exceeded " + connectAttempts);
        }
        Log.i(TAG, "connectMSFRemote");
	}
	public String getSecureUrl() {
		return "https://"+host+":8002";
	}
	/**
	 * Retrieves the remote control used for interacting with the Smart TV.
	 *
	 * @return the control handling the remote commands.
	 */
	public RemoteControl getRemoteControl() {
		return this.remoteControl;
	}

	/**
	 * Returns the URI of the remote control service.
	 *
	 * @return the URI used for creating a channel for remote control commands.
	 */
	public String getServiceUri() {
		Log.i(TAG, "getServiceUri serviceUri " + serviceUri);
		Log.i(TAG, "getServiceUri");
		return serviceUri;
	}

	public void bindPartyMode() {
			
		// Does nothing without a resolved service. channelListener is cast to each callback
		// interface, and ChannelEventListener implements all six.
		if (service != null) {
			partyChannel = service.openChannel("org.volt.mycontents", "PartyMode");

			partyChannel.addEventHandler("checkConnect", new PartyModeMessageListener(this));

			// Listen to basic channel events
			partyChannel.addSentListener((MessageSentCallback) channelListener);
			partyChannel.addFailedListener((MessageFailedCallback) channelListener);
			partyChannel.addMessageListener((MessageCallback) channelListener);
			partyChannel.addBroadcastListener((MessageBroadcastCallback) channelListener);
			partyChannel.addClosedListener((ConnectionClosedCallback) channelListener);
			partyChannel.addErrorListener((ErrorCallback2) channelListener);
		}


	}
	
	/**
	 * Initializes the remote control of the resolved service.
	 * 
	 * @param connectCallback the callback used for connecting, or told of an error if no remote control exists.
	 * @param eventListener the listener set on the remote control.
	 * @param tvInfo the TV to be controlled.
	 * @return true if a remote control was created.
	 */
    public boolean initializeMsfRemote(ResultCallback<ChannelMessage> connectCallback, RemoteControlListener eventListener, TVINFO tvInfo) {
		Log.i(TAG, "initializeMSFRemoteControl");
		// The remote and the attempt counter are reset first, so each initialization gets five
		// fresh attempts. Without a service the method returns false and connectCallback is never
		// called.
		this.remoteControl = null;
		boolean result = false;
		connectAttempts = 0;

		if (service != null) {
			remoteControl = service.createRemote();

			if (remoteControl == null) {
				Log.w(TAG, "remote control feature is not supported");
				// The error passed is null, so connectCallback must accept a null ChannelError.
				connectCallback.onError(null);
			} else {
				remoteHandler = new RemoteControlChannelRelay(this);

                if (remoteHandler != null) {
                    remoteControl.addPairingListener((MessageSentCallback)remoteHandler);
                    remoteControl.addErrorListener((MessageFailedCallback)remoteHandler);
                    remoteControl.addChannelListener((MessageCallback)remoteHandler);
                    remoteControl.addStateListener((MessageBroadcastCallback)remoteHandler);
                    remoteControl.addDeprecatedListener((ConnectionClosedCallback)remoteHandler);
                    remoteControl.addEventListener((ErrorCallback2)remoteHandler);
                }

                // Set TV Capability
                if (tvInfo.m_nModelYear >= TvModel.DEVICE_2017_ORSAY.ordinal()) {
					// Model years are compared with TV_Model ordinals, so the order of TV_Model
					// constants decides this branch. Years that are neither this nor 2016 keep the
					// remote's security as created.
					remoteControl.setSecure(true);
                } else if (tvInfo.m_nModelYear == TvModel.DEVICE_2016_ORSAY.ordinal()
                        || tvInfo.m_nModelYear == TvModel.DEVICE_2016_TIZEN.ordinal()) {
                    // 2016 devices are asked whether Eden is available
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    try {
                        // Reset first, so a failed or empty reply leaves Eden off rather than
                        // keeping an earlier TV's result.
                        resetEdenStatus();
                        checkTvEdenCompatibility(tvInfo, countDownLatch);
                    } catch (Exception exception) {
                        // If the request could not even be enqueued, count down here so the await
                        // below does not block.
                        countDownLatch.countDown();
                        Log.w(TAG, "Exception in checkIfTVIsEdenCompatible");
                        exception.printStackTrace();
                    }

                    try {
                        Log.i(TAG, "Before latch.await()");
                        // Blocks the calling thread, with no timeout, until the callback or the
                        // catch above counts down.
                        countDownLatch.await();
                        Log.i(TAG, "After latch.await()");
                    } catch (InterruptedException exception) {
                        // On interrupt, continues with whatever tvEdenEnabled holds at this
                        // moment.
                        Log.w(TAG, "InterruptedException in latch.await");
                        exception.printStackTrace();
                    }

                    if (tvEdenEnabled) {
                        remoteControl.setSecure(true);
                    } else {
                        remoteControl.setSecure(false);
                    }
                }

				// Debug and listener are set before connectMsfRemote, because its first attempt
				// runs with no delay.
				remoteControl.setDebug(LogConfig.verbose);

				remoteControl.setListener(eventListener);

				Log.i(TAG, "mRemoteControl isSecurityMode: " + remoteControl.isSecure());
                // true means a remote was created and a connection scheduled, not that it is
                // connected.
                connectMsfRemote(connectCallback);

                result = true;
			}
		}
		Log.i(TAG, "initializeMSFRemoteControl");
        return result;
    }

	/**
	 * Registers the service listeners on the manager for the given context.
	 */
	public void registerServiceListeners(Context context) {

		// Called by connectToHost. Each listener holds this manager as its owner.
		final RemoteControlManager manager = ServiceInfo.getManager(context);

		manager.setObserver(new ServiceConnectListener(this));

		manager.setStateListener(new ServiceErrorListener(this));

		manager.setEventListener(new ServiceDisconnectListener(this));
	}

	/**
	 * Resets the Eden flags to their initial state.
	 */
	public void resetEdenStatus() {
		tvEdenEnabled = false;
		edenStatus = valueFalse;
	}

	public void clearService(){
		service = null;
	}

	public void setEventListener(RemoteCallback startCommandListeners) {
		remoteEventListener = startCommandListeners;
	}


	/*
	 * Resolves the service from the service URI, if one is set.
	 */
	public void refreshService() {
		Log.i(TAG, "setService");
		// Without a URI nothing is requested and serviceCallback is not told. The result arrives
		// later through ServiceByUriCallback.
		if (serviceUri != null){
			ServiceInfo.requestInfoDefault(Uri.parse(getServiceUri()), new ServiceByUriCallback(this));
		}
		Log.i(TAG, "setService");
	}

	public void setServiceCallback(ResultCallback<ServiceInfo> argServiceCallback) {
		Log.i(TAG, "setServiceCallback");
		// Read when the resolution result arrives, so it must be set before then to be notified.
		this.serviceCallback = argServiceCallback;
		Log.i(TAG, "setServiceCallback");
	}

	public void connectToHost(String host, Context c) {
		context = c;
		this.host = host;
		this.serviceUri = "http://"+host+":8001/api/v2/";
		registerServiceListeners(c);
	}

	/**
	 * Same as connectToHost but registers no listeners and resolves nothing. Call refreshService
	 * afterwards.
	 */
	public void setHost(String host, Context c) {
		context = c;
		this.host = host;
		this.serviceUri = "http://"+host+":8001/api/v2/";
	}
}
