/*
 * Background check that connects the REST EMP service of the owning SmartViewService and, on
 * success, asks the device for its UID. doInBackground runs the connect off the main thread
 * through checkDevice, and onPostExecute passes the result to handleResult on the main thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.smartview.service.SmartViewService;

public class DeviceCheckTask extends AsyncTask<Void, Void, Boolean> {

    final SmartViewService owner;

    private final String tag = DeviceCheckTask.class.getSimpleName();

    public DeviceCheckTask(SmartViewService owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... device) {
        return checkDevice(device);
    }

    protected Boolean checkDevice(Void... device) {

        Log.i(tag, " doInBackground ENTRY");

        try {
            // Any exception is reported and turns into false, so handleResult sends no UID
            // request.
            return SmartViewService.getRestEmpServiceOf(owner).connect();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    protected void handleResult(Boolean aBoolean) {

        super.onPostExecute(aBoolean);
        Log.i(tag, "onPostExecute");

        if (aBoolean) {
            Log.i(tag, "onPostExecute : aBoolean");
            SmartViewService.getRestEmpServiceOf(owner).sendMessage(CommonCommand.GET_DEVICE_UID.createRequest());
        }
        Log.i(tag, "onPostExecute");
    }
}
