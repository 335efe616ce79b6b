/*
 * Scans the phone's /24 subnet in the background for hosts that accept a TCP connection on port
 * 55000 and lists them. onPreExecute resets the host counter, doInBackground fills currentTVs and
 * publishes each host number as progress, and onPostExecute, on the UI thread, dismisses the
 * dialog and copies the results into the adapter.
 */
package com.ElvoVia.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoVia.GUI.DeviceFinder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class AdvancedTVFinder extends AsyncTask<Void, Integer, Void>
{
	public static int AdvancedTVFinder_MSG_PROCESSING = 0;
	public static int AdvancedTVFinder_MSG_READY = 1;

	protected ProgressBar progressBar;
	protected Context context;
	protected String currentDeviceIP;
	protected String activeTVDeviceIP;
	protected int currentLoopIP;
	protected int networkTimeOut;

	protected ArrayList<SmartTVSmallObject> currentTVs;
	protected DeviceFinder.TVListAdapter adapter;
	protected ProgressDialog dialog;
	protected TextView txtDeviceFinderCaption;

	public AdvancedTVFinder(Context context, ProgressBar progressBar, DeviceFinder.TVListAdapter adapter, ProgressDialog dialog, TextView txtDeviceFinderCaption)
	{
		this.progressBar = progressBar;
		this.context = context;
		this.currentDeviceIP = NetworkUtils.getCurrentIPAddress(this.context);
		this.activeTVDeviceIP = SettingUtils.GetSettingValue(this.context, SettingKeyEnum.SmartTVIpAddress);
		this.currentLoopIP = 0;
		// Used as milliseconds for both the reachability check and the connect, so a silent host
		// can cost up to twice this value; with 1000 that is about two seconds per host.
		this.networkTimeOut = SettingUtils.getPingTimout(this.context);
		this.currentTVs = new ArrayList<SmartTVSmallObject>();
		this.adapter = adapter;
		this.dialog = dialog;
		this.txtDeviceFinderCaption = txtDeviceFinderCaption;
	}

	private ArrayList<SmartTVSmallObject> getTVs()
	{
		return this.currentTVs;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		String tmpIp = "";
		this.currentTVs.clear();

		// Scans every host of the current /24 subnet for an open TV control port
		while (this.currentLoopIP <= 255)
		{
			// The dot is escaped because split takes a regex; the first three parts are kept and
			// the last is replaced by the counter.
			String[] baseIpParts = this.currentDeviceIP.split("\\.");

			// The address uses currentLoopIP, which rises on each pass, so one run of this loop
			// covers hosts 0 to 255 and the outer loop then ends.
			for (int loopIP = 0; loopIP <= 255; loopIP++)
			{
				try
				{
					InetAddress online = InetAddress.getByName(baseIpParts[0] + "." + baseIpParts[1] + "." + baseIpParts[2] + "." + Integer.toString(this.currentLoopIP));
					tmpIp = baseIpParts[0] + "." + baseIpParts[1] + "." + baseIpParts[2] + "." + Integer.toString(this.currentLoopIP);

					if (online.isReachable(this.networkTimeOut))
					{
						Socket echoSocket = new Socket();
						try {
							echoSocket.connect(new InetSocketAddress(online, 55000), this.networkTimeOut);
						} catch (IOException connectEx) {
							// Closing before the rethrow frees the socket, and the error then
							// lands in the IOException handler below.
							echoSocket.close();
							throw connectEx;
						}
						if (echoSocket.isConnected())
						{
							echoSocket.close();
							// A host is marked active when it matches the TV address stored in
							// settings.
							boolean isActive = tmpIp.equals(this.activeTVDeviceIP);
							String name = NetworkUtils.getSamsungTVModelSimple(tmpIp);
							this.currentTVs.add(new SmartTVSmallObject(tmpIp, name, isActive, true));
						}
					}
				}
				catch (UnknownHostException e)
				{
				}
				catch (IOException e)
				{
					// Hosts that fail the ping or refuse the port still get an entry, named
					// "Unknown" with both flags false.
					this.currentTVs.add(new SmartTVSmallObject(tmpIp, "Unknown", false, false));
				}
				
				publishProgress(new Integer[] { this.currentLoopIP });
				this.currentLoopIP++;
			}
		}

		return null;
	}

	protected void onPostExecute(Void result)
	{
		// If any of the three views is missing, the results stay only in currentTVs and nothing is
		// shown.
		if (dialog != null && adapter != null && txtDeviceFinderCaption != null)
		{
			dialog.dismiss();
			adapter.clear();

			for (int i = 0; i < this.currentTVs.size(); i++)
			{
				adapter.add(this.currentTVs.get(i));
			}

			adapter.notifyDataSetChanged();
			txtDeviceFinderCaption.setText("Search completed");

			if (this.currentTVs.size() == 0)
			{
				Toast.makeText(this.context, "There are no available devices", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void onPreExecute()
	{
		this.currentLoopIP = 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		// The value is the last address part, 0 to 255.
		this.progressBar.setProgress(values[0]);
	}
}
