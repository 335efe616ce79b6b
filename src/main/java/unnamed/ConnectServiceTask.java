/*
 * Refreshes the UPnP service behind a progress dialog. If the fragment already holds the service,
 * the task asks it to refresh shared media. Otherwise it binds the service and leaves the refresh
 * to the fragment's connection callback. A toast confirms the update unless the background step
 * threw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ElvoVia.Services.WireUpnpService;

class ConnectServiceTask extends AsyncTask<Integer, Integer, Void> {

    final UpnpServiceFragment fragment;

    /**
     * Written on the background thread and read in onPostExecute, where AsyncTask makes the write
     * visible.
     */
    private boolean failed;

    ConnectServiceTask(UpnpServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Integer... params) {

        try {

            if (fragment.upnpService != null) {
                fragment.upnpService.refreshSharedMedia();
            } else {
                android.content.Intent serviceIntent = new Intent(fragment.getActivity(), WireUpnpService.class);
                fragment.getActivity().bindService(serviceIntent, fragment.serviceConnection, Context.BIND_AUTO_CREATE);
            }

        } catch (Exception e) { e.printStackTrace(); failed = true; }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        fragment.progressDialog.dismiss();

        if (!failed) Toast.makeText(fragment.getActivity(), R.string.menu_updated, Toast.LENGTH_LONG).show();

        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) fragment.progressDialog.dismiss();
    }
}
