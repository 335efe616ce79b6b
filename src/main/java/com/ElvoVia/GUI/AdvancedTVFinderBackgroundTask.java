/*
 * Scans the local /24 subnet on a background thread for hosts that answer a ping and accept a TCP
 * connection on port 55000, then hands the results to a TV list adapter. The constructor reads
 * this device's IP, the saved TV IP and the ping timeout. doInBackground probes each address,
 * publishes the last octet as progress and collects one SmartTVSmallObject per found or failing
 * host in currentTVs. onPostExecute then replaces the adapter contents on the UI thread, and a
 * Handler reacts to reload, add and no-device messages by updating the adapter, caption and
 * progress dialog.
 */
package com.ElvoVia.GUI;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ElvoVia.R;
import com.ElvoVia.Utils.NetworkUtils;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Takes no parameters, reports the last octet probed as Integer progress and returns no result;
 * currentTVs carries the findings from the background thread to the UI thread.
 */
public class AdvancedTVFinderBackgroundTask extends AsyncTask<Void, Integer, Void> {
    protected AppCompatActivity context;
    protected ProgressBar progressBar;
    protected String currentDeviceIP;
    protected String activeTVDeviceIP;
    protected int networkTimeOut;
    protected int currentLoopIP;
    protected ArrayList<SmartTVSmallObject> currentTVs;
    protected ProgressDialog dialog;
    protected TextView txtDeviceFinderCaption;


    public static int AdvancedTVFinder_MSG_PROCESSING = 0;
    public static int AdvancedTVFinder_MSG_READY = 1;

    protected DeviceFinder.TVListAdapter adapter;


    public AdvancedTVFinderBackgroundTask(AppCompatActivity activity, ProgressBar progressBar, DeviceFinder.TVListAdapter adapter, ProgressDialog dialog, TextView txtDeviceFinderCaption)

    {
        this.progressBar = progressBar;
        context = activity;
        currentDeviceIP = NetworkUtils.getCurrentIPAddress( context);
        // The saved TV address, compared with each found host so the matching entry can be flagged
        // as the active TV.
        activeTVDeviceIP = SettingUtils.GetSettingValue(context , SettingKeyEnum.SmartTVIpAddress);
        currentLoopIP = 0;
        networkTimeOut = SettingUtils.getPingTimout(context);
        currentTVs = new ArrayList<>();

        this.adapter = adapter;
        this.dialog = dialog;
        this.txtDeviceFinderCaption = txtDeviceFinderCaption;
    }



    private ArrayList<SmartTVSmallObject> getTVs(){
        return currentTVs;
    }


    protected Void doInBackground(Void... arg0) {
        String deviceIP = "";



        // Emptied before scanning so the list holds only hosts found by this run.
        currentTVs.clear();


        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 1000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);


        //begin search
        while( currentLoopIP <= 255) {

            String[] deviceIPArray =  currentDeviceIP.split("\\.");


            //bruteforce search
            for (int i = 0; i <= 255; i++) {

                // An UnknownHostException skips the address silently. Any other IOException,
                // including a refused or timed-out connection on port 55000, adds an entry named
                // with str_unknown and both flags false. deviceIP is set before the reachability
                // test, so that entry carries the probed address.
                try {

                    InetAddress inetAddress = InetAddress.getByName(deviceIPArray[0] + "." + deviceIPArray[1] + "." + deviceIPArray[2] + "." + Integer.toString(currentLoopIP));
                    deviceIP = deviceIPArray[0] + "." + deviceIPArray[1] + "." + deviceIPArray[2] + "." + Integer.toString(currentLoopIP);

                    // Only hosts answering within networkTimeOut milliseconds are tried on the
                    // port, so each silent address costs up to one timeout.
                    if( inetAddress.isReachable(networkTimeOut)) {
                        Socket socket = new Socket();
                        SocketAddress socketAddress = new InetSocketAddress(inetAddress, 55000);

                        //open port 55000 == samsung tv
                        try {
                            socket.connect(socketAddress, networkTimeOut);
                        } catch (IOException connectEx) {
                            // Closing before rethrowing releases the socket; the rethrown
                            // exception reaches the outer IOException catch, which records the
                            // host as a non-TV entry.
                            socket.close();
                            throw connectEx;
                        }
                        //device found
                        if (socket.isConnected()) {
                            socket.close();
                            // Exact string match against the saved IP, so only that one address is
                            // marked active.
                            boolean isActive = deviceIP.equals(activeTVDeviceIP);
                            String tvName = NetworkUtils.getSamsungTVModelSimple(deviceIP);
                            currentTVs.add(new SmartTVSmallObject(deviceIP ,  tvName , isActive  , true));

                        }
                    }

                }catch(UnknownHostException ex) {
                } catch (IOException e) {
                    //reachable or failing host that is not a tv
                    currentTVs.add(new SmartTVSmallObject(deviceIP , context.getResources().getString(R.string.str_unknown) , false , false));

                }

                // Progress runs from 0 to 255, one update per address whether or not anything was
                // found there.
                this.publishProgress(currentLoopIP);
                currentLoopIP++;
            }
        }

        return null;

    }



    protected void onPostExecute(Void result) {

        // The list is refreshed only when the dialog, adapter and caption were all supplied;
        // otherwise the results stay in currentTVs.
        if ((this.dialog != null) && (adapter != null) && (txtDeviceFinderCaption != null) ) {

            try {
                // A failing dismiss is only printed, so the adapter is still refilled.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }



            // Clearing and then re-adding replaces earlier adapter rows with exactly this run's
            // hosts, in ascending last-octet order.
            adapter.clear();
            for(int i = 0 ; i< currentTVs.size() ; i++ ) {
                adapter.add((SmartTVSmallObject) currentTVs.get(i));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // Resets the scan start to .0 on the UI thread before doInBackground begins.
        currentLoopIP = 0;

    }


    protected void onProgressUpdate(Integer... progress) {
        progressBar.setProgress(progress[0]);
    }


    /**
     * Compares IPs ignoring case and keeps the last match, so if the adapter holds duplicates only
     * the last one is removed; with no match the adapter is unchanged.
     */
    public void removeAlreadyAddeddDevice(String deviceIP ,  ArrayAdapter<SmartTVSmallObject> adapter ){
        SmartTVSmallObject del=null;
        for(int b=0;b < adapter.getCount();b++)
        {
            if(adapter.getItem(b).getIpAddress().equalsIgnoreCase(deviceIP))
            {
                del = adapter.getItem(b);
            }
        }
        if(del != null)
        {
            adapter.remove(del);
        }

    }


    /**
     * Removes only the first entry whose IP is exactly equal; breaking right after remove also
     * stops the loop from reading shifted indexes.
     */
    public void removeAlreadyAddeddDevice(String ipadress , ArrayList<SmartTVSmallObject> tvs){
        for(int b=0;b <tvs.size();b++)
        {
            if(tvs.get(b).getIpAddress().equals(ipadress))
            {
                tvs.remove(b);
                break;
            }
        }
    }

    //notifiy tv adapter
    public static final int HANDLER_MSG_RELOAD = 0;
    public static final int HANDLER_ADD_TV = 1;
    public static final int HANDLER_MSG_DISPLAY_NO_TV = 2;
    /**
     * Bound to the looper of the thread that constructs this task. Reload and no-device messages
     * are skipped once the activity is finishing, so its dialog is not touched then; add messages
     * are applied regardless.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            if ( (inputMessage.what == HANDLER_MSG_RELOAD) && (!context.isFinishing())  ) {
                dialog.dismiss();
                adapter.notifyDataSetChanged();
                txtDeviceFinderCaption.setText(context.getResources().getString(R.string.search_completed));
            }
            if (inputMessage.what == HANDLER_ADD_TV) {
                //remove old item, errors are ignored
                try {
                    // An add replaces any adapter row with the same IP, so a host reported again
                    // is updated rather than duplicated; obj must be a SmartTVSmallObject.
                    removeAlreadyAddeddDevice(((SmartTVSmallObject) inputMessage.obj).getIpAddress() , adapter);
                }catch(
                        Exception ex){}
                //add new item
                adapter.add( (SmartTVSmallObject) inputMessage.obj);
            }

            if ( (inputMessage.what == HANDLER_MSG_DISPLAY_NO_TV) && (!context.isFinishing())  ) {
                dialog.dismiss();
                txtDeviceFinderCaption.setText(context.getResources().getString(R.string.search_completed));
                //display notice ...
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle(context.getString(R.string.app_devicefinder_nodevice_dialog_title));
                alert.setMessage(context.getString(R.string.app_devicefinder_nodevice_dialog_content));
                // Not cancelable, so only the OK button closes the notice; its listener is empty
                // because the button already dismisses the dialog.
                alert.setCancelable(false);

                alert.setPositiveButton(context.getString(R.string.app_dialog_button_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

// Display a message on alert
                alert.show();
            }
        }};


}
