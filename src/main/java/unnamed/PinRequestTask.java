/*
 * Runnable base for the PIN page requests: run builds an http URI from the host, the server port
 * and the subclass path, passes it to innerRun, and reports the resulting PairingState to an
 * optional PinListener. A null state counts as success and anything else as failure.
 */
package unnamed;

import android.util.Log;

import java.net.URI;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.HttpHostConnectException;

public abstract class PinRequestTask implements Runnable {

    private static final String TAG = ShowPinTask.class.getSimpleName();

    private final PinListener listener;

    protected final String host;
    protected final HttpClient httpClient;

    protected PinRequestTask(String ipAddress, HttpClient httpClient) {
        this.host = ipAddress;
        this.httpClient = httpClient;
        // Without a listener, notifyListener drops every result.
        listener = null;
    }

    protected PinRequestTask(String ipAddress, HttpClient httpClient, PinListener listener) {
        this.host = ipAddress;
        this.httpClient = httpClient;
        this.listener = listener;
    }

    protected abstract String getPath();

    protected abstract PairingState innerRun(URI uri);

    private void notifyListener(PairingState pairingState) {

        if (listener == null) {   // avoid npe
            return;
        }

        if (pairingState == null) {
            listener.onSuccess();
        } else {
            listener.onFail(pairingState);
        }
    }


    @Override
    public final void run() {
        Log.i(TAG, "run enter");
        ErrorReporter.log(TAG+"/run enter");

        try {
            notifyListener(innerRun(new URI(
                    "http",
                    null,
                    host,
                    HttpConfig.getServerPort(),
                    getPath(),
                    null,
                    null)));

        } catch (Exception e) {
            // Only the exception's cause is checked, so a refused connection counts as
            // SERVER_NOTSTARTED when it arrives wrapped inside another exception. Any other
            // failure, including a bad host in the URI, gives OTHER.
            if (e.getCause() instanceof HttpHostConnectException) {
                notifyListener(PairingState.SERVER_NOTSTARTED);
                Log.i(TAG, "SERVER_NOTSTARTED");

            } else {
                notifyListener(PairingState.OTHER);
                Log.i(TAG, "OTHER");
            }
            e.printStackTrace();
            ErrorReporter.log(e);
        }
    }

}
