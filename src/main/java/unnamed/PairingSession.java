package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.HttpClient;

/**
 * A session controller wrapping pairing.
 * Its main job is to store interim data and pass it to pairing factory.
 */
public final class PairingSession {

    static final String TAG = "ivh";

    private final PairingService pairingFactory;

    final PairingListener listener;
    final HttpClient httpClient;
    /**
     * Counts rejected PINs; reaching 5 ends pairing with PAIRING_MAX_TRY_COUNT.
     */
    final AtomicInteger tryCount = new AtomicInteger(0);
    /**
     * Callback results are posted here with what 100500, so they run on the main thread and
     * cancelPairing can drop any still queued.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    boolean autoConnect;
    PairingInfo pairingInfo;
    String hostUdn;
    String hostIp;
    String sessionKey;
    volatile boolean pinValidating;
    /**
     * SecurePairingFailRunnable reads this to turn NOT_PAIRED into CANCELED.
     */
    boolean cancelled = false;

    /**
     * Each new request replaces this, so cancelPairing cancels only the latest one.
     */
    private PairingSession2 currentRequest;

    public PairingSession(PairingListener listener, PairingService factory, HttpClient client) {
        this.pairingFactory = factory;
        this.listener = listener;
        this.httpClient = client;
        this.pairingInfo = null;
    }

    /**
     * Triggers a new pairing process.
     */
    void startNewPairing(String hostIp, boolean isFOX) {
        Log.i(TAG, "startNewPairing: " + hostIp);
        if(isFOX){
            currentRequest = pairingFactory.startPairing(hostIp, HostType.FOX_P, new SecurePairingCallback(this, true));
        }else{
            currentRequest = pairingFactory.startPairing(hostIp, HostType.GOLF_P, new SecurePairingCallback(this, false));
        }
    }

    /**
     * Checks if submitted PIN is correct.
     * @param pairingInfo info to validate
     */
    private void validatePin(PairingInfo pairingInfo , boolean isFOX) {
        Log.i(TAG, "validatePin? " + pairingInfo.toString());
        ErrorReporter.log(TAG + "/validatePin? " + pairingInfo.toString());

        // sessionKey takes the stored PIN so a successful validation rebuilds PairingInfo with the
        // same key.
        this.pairingInfo = pairingInfo;
        pinValidating = true;
        sessionKey = pairingInfo.getPinCode();
        if(isFOX){
            currentRequest = pairingFactory.startSession(hostIp, HostType.FOX_P, pairingInfo.getPinCode(), new ValidationCallback(this, true));
        }else{
            currentRequest = pairingFactory.startSession(hostIp, HostType.GOLF_P, pairingInfo.getPinCode(), new ValidationCallback(this, false));
        }
    }

    /**
     * Cancels ongoing pin set request or pairing.
     */
    public void cancelPairing() {
        Log.i(TAG, "canceling pairing...");
        ErrorReporter.log(TAG + "/canceling pairing...");

        cancelled = true;
        if (currentRequest != null) {
            currentRequest.cancel();
        }

        // Drops results still queued on the main thread so none of them ends pairing after the
        // cancel.
        handler.removeMessages(100500);
        // In auto-connect mode this call reports nothing to the listener.
        if (!autoConnect) {
            endPairing(PairingStatus.CANCELED);
        }

        Log.i(TAG, "cancel");
    }

    /**
     * Ends pairing and {@link PairingListener#onComplete(Object...) notifies complete listener} about completion.
     * @param pairingCompleteStatus process result
     */
    public void endPairing(final PairingStatus pairingCompleteStatus) {
        Log.i(TAG, "endPairing: " + pairingCompleteStatus);

        ErrorReporter.log(TAG + "/endPairing: "+ pairingCompleteStatus);

        // The PIN is hidden on the TV for every result except PAIRING_RUNNING_ERROR. HidePinTask
        // runs off the main thread.
        if (pairingCompleteStatus != PairingStatus.PAIRING_RUNNING_ERROR) {
            AsyncTask.execute(new HidePinTask(hostIp, httpClient));
        }

        // pairingInfo is null unless a stored one was passed in or a success built one.
        listener.onComplete(pairingCompleteStatus, pairingInfo);
    }

    /**
     *  Tries to establish a new pairing using existing session.
     * @param hostIp host IP address
     * @param sessionKey session key
     * @param isFOX is FOX device
     */
    public void startNewSession(String hostIp, String sessionKey,  boolean isFOX) {
        Log.i(TAG, "startNewSession enter");
        ErrorReporter.log(TAG + "/startNewSession enter");

        // Kept so SecurePairingSuccessRunnable can put this key into the new PairingInfo.
        this.sessionKey = sessionKey;

        if(isFOX){
            currentRequest = pairingFactory.startSession(hostIp, HostType.FOX_P, sessionKey, new SecurePairingCallback(this, true));
        }else{
            currentRequest = pairingFactory.startSession(hostIp, HostType.GOLF_P, sessionKey, new SecurePairingCallback(this, false));
        }

        Log.i(TAG, "startNewSession exit");
        ErrorReporter.log(TAG + "/startNewSession exit");
    }

    /**
     * Starts a new pairing process.
     * Called when pairing is requested.
     * @param hostUdn host UDN
     * @param hostIp hosts IP
     * @param pairingInfo pairing information
     * @param autoConnect <code>true</code> if auto connect otherwise <code>false</code>
     * @param isFox true if fox device
     */
    public void startPairing(String hostUdn, String hostIp, boolean autoConnect, PairingInfo pairingInfo, boolean isFox) {
        Log.i(TAG, "startPairing enter");
        Log.i(TAG, "startPairing. hostUdn: " + hostUdn + ". hostIp: " + hostIp + ".z:" + autoConnect);
        if (pairingInfo != null) {
            Log.i(TAG, "startPairing. pairingInfo: " + pairingInfo.toString()); 
        }

        ErrorReporter.log(TAG + "/startPairing enter");

        // A missing IP or UDN ends pairing with UNKNOWN, which PinCompleteListener only logs as
        // unhandled.
        if ((hostIp == null) || (hostUdn == null)) {
            endPairing(PairingStatus.UNKNOWN);
            return;
        }
        this.hostUdn = hostUdn;
        this.hostIp = hostIp;
        // Set before any request starts because the callbacks read hostIp, hostUdn and
        // autoConnect.
        this.autoConnect = autoConnect;

        ((PairingServiceImpl) pairingFactory).setConnectionTimeouts(autoConnect);

        // Without stored pairing info the TV is asked to show a PIN; otherwise the stored PIN is
        // checked first.
        if(pairingInfo == null){
            AsyncTask.execute(new ShowPinTask(hostIp, httpClient, new PinCallback(this, isFox)));
        } else {
            validatePin(pairingInfo, isFox);
        }

        Log.i(TAG, "startPairing exit");
        ErrorReporter.log(TAG + "/startPairing exit");
    }

}
