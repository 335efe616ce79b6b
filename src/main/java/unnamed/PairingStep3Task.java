/*
 * Runs only locally, with no HTTP request. clientstep3 is applied to the backslash-stripped
 * library content; an empty result gives LIBRARY_FAIL, and otherwise the result becomes the new
 * library content with SUCCESS.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import org.apache.http.client.HttpClient;

public class PairingStep3Task
extends PairingStep {
    public PairingStep3Task(String appId, String deviceId, HttpClient httpClient, PairingCrypto crypto) {
        super(appId, deviceId, httpClient, crypto);
    }

    @Override
    protected PairingStepResponse executeStep(Bundle params) {
        Log.i("PairingStep3", "innerExecute");
        ErrorReporter.log("PairingStep3/innerExecute");
        String step3Message = this.crypto.clientstep3(ConnectionBundle.getLibraryContent(params).replace("\\", ""));
        if (step3Message.isEmpty()) {
            return new PairingStepResponse(PairingStepStatus.LIBRARY_FAIL);
        }
        Bundle result = new Bundle();
        ConnectionBundle.setLibraryContent(result, step3Message);
        return new PairingStepResponse(PairingStepStatus.SUCCESS, result);
    }
}
