/*
 * Shows the PIN page by running a ShowPinCall on a one-thread executor and waiting up to 15
 * seconds for its PairingState; the state then goes through PinRequestTask to the listener.
 */
package unnamed;

import android.util.Log;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;

public class ShowPinTask extends PinRequestTask {

    public ShowPinTask(String ipAddress, HttpClient httpClient, PinListener pinListener) {
        super(ipAddress, httpClient, pinListener);
    }

    public ShowPinTask(String ipAddress, HttpClient httpClient, PinListener pinListener, boolean checkRunning) {
        super(ipAddress, httpClient, pinListener);
        // Field initializers run before this body, so this assignment overrides the default of
        // true.
        this.checkRunning = checkRunning;
    }

    static final String TAG = ShowPinTask.class.getSimpleName();

    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    boolean checkRunning = true;

    @Override
    protected String getPath() {
        return "/ws/apps/CloudPINPage";
    }

    @Override
    protected PairingState innerRun(URI uri) {

        if (uri != null) {

            Log.i(TAG, "innerRun: " + uri);
            ErrorReporter.log(TAG+"/innerRun: "+uri);


            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<PairingState> submit = executor.submit(
                    new ShowPinCall(this, uri));
            // Shutting down right after submit still lets the submitted call finish; it only stops
            // the executor from accepting more work and lets its thread end.
            executor.shutdown();

            try {
                PairingState e = submit.get(15, TIMEOUT_UNIT);
                if (e != null) {
                    Log.i(TAG, "innerRun.e:" + e.toString());
                } else {
                    Log.i(TAG, "innerRun.e: NULL");
                }
                return e;
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.log(e);
                submit.cancel(true);
                return PairingState.OTHER;
            }
        } else {
            Log.i(TAG, "innerRun: NULL");
            return PairingState.OTHER;
        }

    }
}
