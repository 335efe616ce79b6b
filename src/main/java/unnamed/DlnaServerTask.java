/*
 * Starts or refreshes the activity's UPnP media server off the main thread while a loading dialog
 * is shown. onPreExecute shows the dialog. The background step either refreshes shared media on an
 * already bound service or binds WireUpnpService with auto-create. onPostExecute then dismisses
 * the loading dialog and any showing connect dialog, and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ElvoVia.GUI.DLNAServerActivity;
import com.ElvoVia.Services.WireUpnpService;

public class DlnaServerTask extends AsyncTask<Integer, Void, Void> {

	final DLNAServerActivity activity;

	public DlnaServerTask(DLNAServerActivity activity) {
		this.activity = activity;
	}

	protected Void doInBackground(Integer... params) {
		return startServer(params);
	}

	protected void onPostExecute(Void result) {
		onServerStarted(result);
	}

	protected Void startServer(Integer[] params) {
		try {
			// A null service means none is bound yet, so the else branch binds one instead of
			// refreshing.
			if(DLNAServerActivity.getUpnpService(activity) != null) {
				DLNAServerActivity.getUpnpService(activity).refreshSharedMedia();
			} else {
				Intent serverIntent = new Intent(activity, WireUpnpService.class);
				activity.bindService(
						serverIntent,
						DLNAServerActivity.getServiceConnection(activity),
						Context.BIND_AUTO_CREATE);
			}
		} catch (Error error) {
			error.printStackTrace();
		}
		return null;
	}

	/**
	 * bindService returns before the connection is made, so this toast can appear before the
	 * service is connected.
	 */
	protected void onServerStarted(Void result) {
		DLNAServerActivity.getLoadingDialog(activity).dismiss();
		Toast.makeText(activity, R.string.android_upnp_media_server_started, Toast.LENGTH_LONG).show();
		// The connect dialog may be absent or already closed, so it is dismissed only when it
		// exists and is showing.
		if(DLNAServerActivity.getConnectDialog(activity) != null && DLNAServerActivity.getConnectDialog(activity).isShowing()) {
			DLNAServerActivity.getConnectDialog(activity).dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		DLNAServerActivity.getLoadingDialog(activity).show();
	}

}
