/*
 * Closes the PIN page by running a HidePinCall against the run path on a one-thread executor and
 * waiting for it with a time limit. It passes no listener to PinRequestTask, so run() drops the
 * state returned here.
 */
package unnamed;

import android.util.Log;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;

public class HidePinTask extends PinRequestTask {

    public HidePinTask(String ipAddress, HttpClient httpClient) {
        super(ipAddress, httpClient);

    }

    static final String TAG = HidePinTask.class.getSimpleName();

    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;


    @Override
    protected String getPath() {
        return "/ws/apps/CloudPINPage/run";
    }


    @Override
    protected PairingState innerRun(URI uri) {

        Log.i(TAG, "innerRun: " + uri);
        ErrorReporter.log(TAG+"/innerRun: " + uri);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<PairingState> future = executor.submit(
                new HidePinCall(this, uri));

        try {
            // Waits at most 15 seconds; a timeout, an interruption or a failure inside the call
            // all land in the catch and become OTHER.
            return future.get(15, TIMEOUT_UNIT);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.log(e);
            future.cancel(true);
            return PairingState.OTHER;
        } finally {
            executor.shutdown();
        }


    }

}
