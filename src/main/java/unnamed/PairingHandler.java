/*
 * Runs the HTTP pairing sequence for one device on a pool thread and returns the last step's
 * response. Without a PIN only step 0 runs. With a PIN, steps 1, 2 and 3 run in order, each fed a
 * Bundle built from the IP address, host type and PIN plus the library content returned by the
 * step before. A step 1 or step 2 response that is not SUCCESS is returned at once, so later steps
 * do not run. The steps come from the shared array in PairingServiceImpl, and
 * PairingResponseHandler reads the returned response.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Callable;

class PairingHandler implements Callable<PairingStepResponse> {

    private final String ipAddress;
    private final HostType hostType;
    private final String pinCode;

    final PairingServiceImpl pairingService;

    @Override
    public PairingStepResponse call() {
        return executePairingSteps();
    }

    PairingHandler(PairingServiceImpl pairingService, String ipAddress, HostType hostType, String pinCode) {
        this.pairingService = pairingService;
        this.ipAddress = ipAddress;
        this.hostType = hostType;
        this.pinCode = pinCode;
    }

    public PairingStepResponse executePairingSteps() {
        Log.i(PairingServiceImpl.TAG, "PairingHandler.call enter");

        Bundle bundle1 = new Bundle();
        Bundle bundle2;

        ConnectionBundle.setIpAddress(bundle1, this.ipAddress);
        ConnectionBundle.setHostType(bundle1, this.hostType);

        PairingStepResponse response;

        // A null PIN means the pairing start request: step 0 runs alone, with a copy of bundle1 so
        // the step cannot change bundle1's entries.
        if (pinCode == null) {

            Log.i(PairingServiceImpl.TAG, "PinCode is null. Return pairingSteps[0].execute");
            ErrorReporter.log(PairingServiceImpl.TAG+"/PinCode is null. Return pairingSteps[0].execute");
            return pairingService.steps[0].execute(new Bundle(bundle1));
        }

        // perform step 1 with a copy of bundle1
        ConnectionBundle.setPinCode(bundle1, this.pinCode);
        // Step 1 also gets a copy, which leaves bundle1 as the clean base that bundle2 and bundle3
        // are copied from.
        response = pairingService.steps[1].execute(new Bundle(bundle1));
        if (response.getStatus() != PairingStepStatus.SUCCESS) {

            Log.i(PairingServiceImpl.TAG, "Executing Step 1 failed: " + response.getStatus());
            ErrorReporter.log(PairingServiceImpl.TAG+"/Executing Step 1 failed: " + response.getStatus());
            return response;
        }

        // prepare and send step 2
        // add the library content from step 1 to bundle2 and perform step 2
        bundle2 = new Bundle(bundle1);

        ConnectionBundle.setIpAddress(bundle2, this.ipAddress);
        ConnectionBundle.setHostType(bundle2, this.hostType);
        ConnectionBundle.setPinCode(bundle2, this.pinCode);
        // Carries step 1's library content into step 2; this is the only value that passes between
        // the two steps.
        ConnectionBundle.setLibraryContent(bundle2, ConnectionBundle.getLibraryContent(response.getParams()));

        response = pairingService.steps[2].execute(bundle2);


        if (response.getStatus() != PairingStepStatus.SUCCESS) {

            Log.i(PairingServiceImpl.TAG, "Executing Step 2 failed: " + response.getStatus());
            ErrorReporter.log(PairingServiceImpl.TAG+"/Executing Step 2 failed: " + response.getStatus());
            try {
                Log.i(PairingServiceImpl.TAG, "Executing Step 2 failed: " + response.toString());
                ErrorReporter.log(PairingServiceImpl.TAG+"/Executing Step 2 failed: " + response.toString());
            } catch (Exception e2) {
                Log.i(PairingServiceImpl.TAG, "Execute Step 2 failed, failed to get out bundle");
            }
            return response;
        }

        // create parameters for step 3
        Bundle bundle3 = new Bundle(bundle1);
        ConnectionBundle.setIpAddress(bundle3, this.ipAddress);
        ConnectionBundle.setHostType(bundle3, this.hostType);
        ConnectionBundle.setPinCode(bundle3, this.pinCode);
        ConnectionBundle.setLibraryContent(bundle3, ConnectionBundle.getLibraryContent(response.getParams()));
        // The status of step 3 is not checked here; whatever it returns goes back to the caller,
        // and PairingResponseHandler decides success or failure from it.
        PairingStepResponse pairingStepResponse2 = pairingService.steps[3].execute(bundle3);

        ConnectionBundle.setIpAddress(pairingStepResponse2.getParams(), this.ipAddress);
        ConnectionBundle.setPinCode(pairingStepResponse2.getParams(), this.pinCode);
        // The secure-mode flag is taken from step 2's response, which response still holds. It is
        // written into step 3's params together with the IP address and PIN, so the caller sees
        // all three there.
        ConnectionBundle.setSecureMode(pairingStepResponse2.getParams(), ConnectionBundle.isSecureMode(response.getParams()));

        ErrorReporter.log(PairingServiceImpl.TAG + "/PairingHandler.call.HTTPResponse.pairingSteps 3:" + pairingStepResponse2.toString());
        Log.i(PairingServiceImpl.TAG, "PairingHandler.call.HTTPResponse.pairingSteps 3:" + pairingStepResponse2.toString());
        Log.i(PairingServiceImpl.TAG, "PairingHandler.call exit");
        return pairingStepResponse2;
    }
}
