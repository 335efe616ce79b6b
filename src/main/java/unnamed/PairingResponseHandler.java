/*
 * Waits on the future of a PairingHandler and turns its outcome into at most one listener
 * callback. A SUCCESS response becomes onSuccess with a SecurePairingSessionInfo built from the
 * library content and secure-mode flag in the params. Other statuses and caught failures become
 * onFail with a PairingState. It runs as a second task on the same executor as the handler, and
 * its own future is what PairingSession2 keeps as timeoutFuture.
 */
package unnamed;

import android.util.Log;

import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * Notifies the listener
 */
class PairingResponseHandler implements Runnable {

    private static final String TAG = PairingResponseHandler.class.getSimpleName();

    private final Future<PairingStepResponse> future;
    private final PairingListener2 listener;

    PairingResponseHandler(Future<PairingStepResponse> future, PairingListener2 listener) {
        this.future = future;
        this.listener = listener;
    }

    /**
     * Logs the exception only when both arguments are given, but always forwards pairingError to
     * the listener, even when it is null.
     */
    private void onFail(Exception e, PairingState pairingError) {

        if (pairingError != null && e != null) {
            Log.w(TAG, "onFail. pairingError: " + pairingError + " exception: " + e.getMessage());
            e.printStackTrace();
            ErrorReporter.log(TAG+"/onFail: "+e.getMessage());
            ErrorReporter.log(e);
        }

        listener.onFail(pairingError);
    }

    @Override
    public void run() {
        try {
            // Blocks this pool thread for up to 15 seconds, since TIMEOUT_UNIT is seconds, until
            // the pairing steps finish.
            PairingStepResponse pairingStepResponse = future.get(15, PairingServiceImpl.TIMEOUT_UNIT);
            Log.i("PairingServiceImpl", "PairingServiceImpl.PairingResponseHandler.run.pairingStepResponse: " + pairingStepResponse);
            ErrorReporter.log("PairingServiceImpl/PairingServiceImpl.PairingResponseHandler.run.pairingStepResponse: " + pairingStepResponse);
            switch (pairingStepResponse.getStatus()) {

                case SUCCESS:
                    // SUCCESS with empty params is reported as onSuccess with a null session info,
                    // so listeners must accept null.
                    if (pairingStepResponse.getParams().isEmpty()) {
                        ErrorReporter.log("PairingServiceImpl/PairingServiceImpl.PairingResponseHandler.run.pairingStepResponse.getParams: null ");
                        Log.i("PairingServiceImpl", "PairingServiceImpl.PairingResponseHandler.run.pairingStepResponse.getParams: null ");
                        listener.onSuccess(null);
                    } else {
						ErrorReporter.log("PairingServiceImpl/PairingServiceImpl.PairingResponseHandler.run.pairingStepResponse.getParams: " + ConnectionBundle.getLibraryContent(pairingStepResponse.getParams()) + "/" + ConnectionBundle.isSecureMode(pairingStepResponse.getParams()));
                        Log.i("PairingServiceImpl", "PairingServiceImpl.PairingResponseHandler.run.pairingStepResponse.getParams: " + ConnectionBundle.getLibraryContent(pairingStepResponse.getParams()) + "/" + ConnectionBundle.isSecureMode(pairingStepResponse.getParams()));
						listener.onSuccess(new SecurePairingSessionInfo(
								ConnectionBundle.getLibraryContent(pairingStepResponse.getParams()),
                                ConnectionBundle.isSecureMode(pairingStepResponse.getParams())));
                    }
                    break;
                // A refused connection in a step maps to SERVER_NOTSTARTED; HTTP_FAIL and any
                // other non-success status map to NOT_PAIRED.
                case CONNECTION_FAIL:
                    listener.onFail(PairingState.SERVER_NOTSTARTED);
                    break;
                default:
                    listener.onFail(PairingState.NOT_PAIRED);

            }
        } catch (InterruptedException e) {
            Log.w(TAG, "run: " + e.getMessage());
            ErrorReporter.log(TAG+"/run: "+e.getMessage());
            onFail(e, PairingState.OTHER);
        } catch (CancellationException e) {
            Log.w(TAG, "run: " + e.getMessage());
            ErrorReporter.log(TAG+"/run: "+e.getMessage());
        } catch (ExecutionException e) {
            Log.w(TAG, "run: " + e.getMessage());
            ErrorReporter.log(TAG+"/run: "+e.getMessage());
            onFail(e, PairingState.NOT_PAIRED);
        } catch (TimeoutException e) {
            Log.w(TAG, "run: " + e.getMessage());
            ErrorReporter.log(TAG+"/run: "+e.getMessage());

            // Cancels the unfinished handler with interruption before reporting OTHER.
            future.cancel(true);

            onFail(e, PairingState.OTHER);
        } catch (JSONException e) {
            Log.w(TAG, "run: " + e.getMessage());
            ErrorReporter.log(TAG+"/run: "+e.getMessage());
            onFail(e, PairingState.OTHER);
        }
    }
}
