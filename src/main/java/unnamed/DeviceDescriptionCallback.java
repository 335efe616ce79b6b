/*
 * Handles the device description request that MsfRemoteManager.checkTvEdenCompatibility sends to
 * the TV. It writes the owner's edenStatus and tvEdenEnabled, then counts down the latch that
 * initializeMsfRemote awaits before choosing secure mode for 2016 models. Both the failure path
 * and the response path count down once, so the waiting thread is released whether or not the TV
 * answers.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Checks the TV capabilities.
 */
class DeviceDescriptionCallback implements HttpCallback<DeviceResponse> {

    /**
     * The manager whose Eden flags are updated.
     */
    final MsfRemoteManager owner;

    /**
     * Created with a count of one by initializeMsfRemote, which blocks in await() until this
     * callback counts it down.
     */
    final CountDownLatch latch;

    /**
     * Creates a new instance of device description callback.
     *
     * @param owner the manager whose Eden flags are updated.
     * @param latch counted down once the result is known.
     */
    DeviceDescriptionCallback(MsfRemoteManager owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void onFailure(final HttpCall<DeviceResponse> call, final Throwable t) {
        Log.i("DeviceDescriptionResp", "onFailure");
        Log.w(MsfRemoteManager.TAG, "On Failure: TV didn't respond to the IP address");
        ErrorReporter.log(MsfRemoteManager.TAG + "/" + "On Failure: TV didn't respond to the IP address");
        Log.w(MsfRemoteManager.TAG, "On Failure: " + t.getLocalizedMessage());
        ErrorReporter.log(MsfRemoteManager.TAG + "/" + "On Failure: " + t.getLocalizedMessage());
        // A TV that does not answer is treated as lacking Eden, so initializeMsfRemote sets the
        // remote to non-secure.
        owner.tvEdenEnabled = false;
        latch.countDown(); // Releases the waiting thread
        Log.i("DeviceDescriptionResp", "onFailure");
    }

    @Override
    public void onResponse(final HttpCall<DeviceResponse> call, final CallResponse<DeviceResponse> deviceDescriptionResponse) {
        Log.i("DeviceDescriptionResp", "onResponse");
        ErrorReporter.log("Callback<DeviceDescriptionResponse>/onResponse");

        // If the response, body or device is null, the flags are left as they are;
        // initializeMsfRemote resets them to false before the request, so that case also ends
        // non-secure.
        if ((deviceDescriptionResponse != null) && (deviceDescriptionResponse.body() != null)
                && (deviceDescriptionResponse.body().getDevice() != null)) {
            owner.edenStatus = deviceDescriptionResponse.body().getDevice().getSmartHubAgreement();

            if ("true".equalsIgnoreCase(owner.edenStatus)) {
                // Check "EDEN_available" in the response body
                try {
                    // getIsSupport is parsed as JSON text. For example, {"EDEN_available":"TRUE"}
                    // gives true. Any other value, a missing key or a parse failure leaves
                    // tvEdenEnabled false.
                    final String eden_isalive = new JSONObject(deviceDescriptionResponse.body().getIsSupport()).getString("EDEN_available");

                    if (eden_isalive.equalsIgnoreCase("true")) {
                        Log.i(MsfRemoteManager.TAG, "isTVEdenEnabled = true");
                        owner.tvEdenEnabled = true;
                    }
                    else {
                        Log.i(MsfRemoteManager.TAG, "isTVEdenEnabled = false");
                        owner.tvEdenEnabled = false;
                    }
                }
                catch (final Exception ex){
                    owner.tvEdenEnabled = false;
                    Log.i(MsfRemoteManager.TAG, "isTVEdenEnabled = false");
                    Log.w(MsfRemoteManager.TAG, "JSON Exception: " + ex.getLocalizedMessage());
                }
            }
            else {
                Log.i(MsfRemoteManager.TAG, "isTVEdenEnabled = false");
                owner.tvEdenEnabled = false;
            }
        }
        // Sits outside the if, so a null or incomplete response still releases the waiting thread.
        latch.countDown(); // Releases the waiting thread
        Log.i("DeviceDescriptionResp", "onResponse");
    }
}
