/*
 * Runs a connectivity probe off the main thread and reports the result to its IrRemoteFragment,
 * calling showStatus when offline and hideStatus when online. The background step writes the
 * connected field, and onPostExecute reads it on the main thread. AsyncTask guarantees
 * doInBackground has finished before that read.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Treats the device as online only when a network is connected and an HTTP request to a fixed host
 * (or the one the setting internet.check.url names) returns 200.
 */
class InternetCheckTask extends AsyncTask<Void, Void, Void> {
    boolean connected = false;
    final IrRemoteFragment owner;

    InternetCheckTask(IrRemoteFragment fragment) {
        super();
        this.owner = fragment;
    }

    protected void onPreExecute() {
    }

    protected Void doInBackground(Void... v) {
        return checkConnection(v);
    }

    protected void onProgressUpdate(Void[] v) {
        onProgress(v);
    }

    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected Void checkConnection(Void[] params) {
        // With no activity to query, the task counts as online, so the fragment gets hideStatus.
        if (owner.getActivity() == null) {
            connected = true;
            return null;
        }
        ConnectivityManager connMgr = (ConnectivityManager) owner.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            connected = false;
        } else {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                HttpURLConnection urlc = null;
                try {
                    // A system property can override the probe URL. "User-Agent" and "Connection:
                    // close" are sent with the request.
                    urlc = (HttpURLConnection) new URL(System.getProperty("internet.check.url", "http://www.google.com/")).openConnection();
                    urlc.setRequestProperty("User-Agent", "test");
                    urlc.setRequestProperty("Connection", "close");
                    // Bounds only the connection attempt at 1000 ms. Reading the response is not
                    // covered by this timeout.
                    urlc.setConnectTimeout(1000);
                    urlc.connect();
                    // Only exactly 200 counts as online. Any other code, such as 204, counts as
                    // offline.
                    if (urlc.getResponseCode() == 200) {
                        connected = true;
                    } else {
                        connected = false;
                    }
                } catch (IOException e) {
                    connected = false;
                } finally {
                    if (urlc != null) {
                        // Runs on success and on failure, so the socket is released either way.
                        urlc.disconnect();
                    }
                }
            } else {
                connected = false;
            }
        }
        return null;
    }

    protected void handleResult(Void result) {
        if (!connected) {
            owner.showStatus();
        } else {
            owner.hideStatus();
        }
    }

    protected void onProgress(Void[] progress) {
    }
}
