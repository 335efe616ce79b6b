/*
 * Starts pairing work on a shared two-thread pool and hands back a PairingSession2 that can cancel
 * it. Each start submits a PairingHandler, which runs the HTTP steps, and then a
 * PairingResponseHandler, which waits on that handler's future and calls the listener. The four
 * steps are built once here and share one HttpClient and one crypto object, so timeout changes
 * apply to all of them.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Implementation of the pairing service. Uses
 * ExecutorService to provide async
 */
public class PairingServiceImpl implements PairingService {

    final static String TAG = PairingServiceImpl.class.getSimpleName();

    static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    private final HttpClient httpClient;
    /**
     * Indexed by step number: PairingHandler calls index 0 when there is no PIN and indexes 1 to 3
     * otherwise.
     */
    PairingStep[] steps = new PairingStep[4];
    /**
     * Two threads let a handler and the response handler waiting on it run side by side; tasks of
     * a later session wait until a thread is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private final PairingCrypto crypto;

    public PairingServiceImpl(String clientId, String appId, PairingCrypto crypto, HttpClient httpClient) {
        steps[0] = new PairingStep0(clientId, appId, httpClient, crypto);
        steps[1] = new PairingStep1Task(clientId, appId, httpClient, crypto);
        steps[2] = new PairingStep2Task(clientId, appId, httpClient, crypto);
        steps[3] = new PairingStep3Task(clientId, appId, httpClient, crypto);

        this.httpClient = httpClient;
        this.crypto = crypto;
    }

    private PairingSession2 runPairing(String ipAddress, HostType pairingHostType, String pinCode, PairingListener2 listener) {

        Log.i("PairingServiceImpl", "PairingTask.start, ipAddress:" + ipAddress + " pairingHostType:" + pairingHostType + " pinCode: " + (pinCode != null ? "****" : null));
        ErrorReporter.log("PairingServiceImpl/PairingTask.start, ipAddress:" + ipAddress + " pairingHostType:" + pairingHostType + " pinCode: " + (pinCode != null ? "****" : null));

        // The handler is submitted first so its future exists for the response handler, which
        // blocks on it with a 15-second limit.
        Future<PairingStepResponse> future = executor.submit(new PairingHandler(this, ipAddress, pairingHostType, pinCode));

        return new PairingSession2(ipAddress, pinCode, future, executor.submit(new PairingResponseHandler(future, listener)));
    }

    public PairingCrypto getCrypto() {
        return crypto;
    }

    public void setConnectionTimeouts(boolean add) {

        int timeout;

        // true selects 5000 ms and false selects 10000 ms, used for both the connect and the read
        // timeout of the shared client.
        if (add) {
            timeout = 5000;
        } else {
            timeout = 10000;
        }

        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);

    }
    @Override
    public PairingSession2 startPairing(String ipAddress, HostType pairingHostType, PairingListener2 listener) {
        Log.i(TAG, "startPairing");
        ErrorReporter.log(TAG+"/startPairing. ipAddress:" + ipAddress + ". PairingHostType: " + pairingHostType);
        Log.i(TAG, "startPairing. ipAddress:" + ipAddress + ". PairingHostType: " + pairingHostType);

        return runPairing(ipAddress, pairingHostType, null, listener);
    }

    @Override
    public PairingSession2 startSession(String ipAddress, HostType pairingHostType, String pinCode, PairingListener2 listener) {
        Log.i(TAG, "startSession. ipAddress: " + ipAddress + " .pairnghosttype:" + pairingHostType + ". pinCode:" + (pinCode != null ? "****" : null));
        ErrorReporter.log(TAG+"startSession. ipAddress: " + ipAddress + " .pairnghosttype:" + pairingHostType + ". pinCode:" + (pinCode != null ? "****" : null));
        return runPairing(ipAddress, pairingHostType, pinCode, listener);

    }
}
