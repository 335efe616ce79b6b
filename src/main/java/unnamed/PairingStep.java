/*
 * Base of the pairing steps: subclasses do one HTTP exchange in executeStep, and execute turns any
 * checked failure into a PairingStepResponse, so callers only inspect a status. A refused host
 * connection becomes CONNECTION_FAIL and every other caught exception becomes HTTP_FAIL. Unchecked
 * exceptions are not caught and pass to the caller.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.HttpHostConnectException;

public abstract class PairingStep {

    private static final String TAG = PairingStep.class.getSimpleName();

    protected final PairingCrypto crypto;

    protected final HttpClient httpClient;
    protected final String ipAddress;
    protected final String appId;


    public PairingStep(String ipAddress, String appId, HttpClient httpClient, PairingCrypto crypto) {
        this.ipAddress = ipAddress;
        this.appId = appId;
        this.httpClient = httpClient;
        this.crypto = crypto;
    }

    private PairingStepResponse onFail(String errrorInfo, Throwable throwable) {
        Log.i(TAG, "onFail: " + errrorInfo);
        ErrorReporter.log(TAG+"/onFail: "+errrorInfo);
        // Only the HttpHostConnectException catch passes an exception that matches here, so every
        // other catch gets HTTP_FAIL.
        return throwable instanceof HttpHostConnectException
                ? new PairingStepResponse(PairingStepStatus.CONNECTION_FAIL)
                : new PairingStepResponse(PairingStepStatus.HTTP_FAIL);
    }

    protected abstract PairingStepResponse executeStep(Bundle data) throws IOException, URISyntaxException;

    /**
     * Final so every step gets the same exception mapping; the data Bundle goes to executeStep as
     * given.
     */
    public final PairingStepResponse execute(Bundle data) {
        try {
            return executeStep(data);
        } catch (HttpHostConnectException socketException) {
            ErrorReporter.log("PairingStepResponse.execute");
            ErrorReporter.log(socketException);
            return onFail("Socket exception", socketException);
        } catch (URISyntaxException e) {
            ErrorReporter.log("PairingStepResponse.execute");
            ErrorReporter.log(e);
            return onFail("Bad uri format", e);
        } catch (ClientProtocolException e) {
            ErrorReporter.log("PairingStepResponse.execute");
            ErrorReporter.log(e);
            return onFail("Client protocol exception", e);
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.log("PairingStepResponse.execute");
            ErrorReporter.log(e);
            return onFail("Encoding not supported exception", e);
        } catch (IOException e) {
            ErrorReporter.log("PairingStepResponse.execute");
            ErrorReporter.log(e);
            return onFail("IO exception", e);
        }
    }
}
