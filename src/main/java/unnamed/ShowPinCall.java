/*
 * Asks the device to show the PIN page. It first GETs the page's state, and unless the page is
 * already running and the task checks for that, it POSTs to the same URI. The HTTP result becomes
 * a PairingState where null means success, which PinRequestTask forwards to the listener.
 * Exceptions are not caught here; ShowPinTask receives them through its future.
 */
package unnamed;

import android.util.Log;

import java.net.URI;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

class ShowPinCall implements Callable<PairingState> {

    final URI uri;
    final ShowPinTask showPinTask;

    @Override
    public PairingState call() throws Exception {
        return execute();
    }

    ShowPinCall(ShowPinTask showPinTask, URI uri) {
        this.showPinTask = showPinTask;
        this.uri = uri;
    }

    public PairingState execute() throws Exception {

        Log.i("ShowPinTask1", "call enter");
        ErrorReporter.log("ShowPinTask1/call enter");

        HttpGet httpGet = new HttpGet(uri);
        HttpResponse httpResponse = showPinTask.httpClient.execute(httpGet);

        RunningStateParser runningStateParser = new RunningStateParser(httpResponse.getEntity().getContent());
        // The parser has already read the stream; this releases the connection before the POST
        // reuses the client.
        httpResponse.getEntity().consumeContent();

        // if it is already running and that is checked, just exit
        if(runningStateParser.isRunning() && showPinTask.checkRunning) {
            Log.i(ShowPinTask.TAG, "Already running. Returning");
            return PairingState.RUNNING;
        }

        // otherwise send post request with data
        HttpPost request = new HttpPost(uri);
        request.setEntity(new StringEntity("pin4"));

        HttpResponse execute = showPinTask.httpClient.execute(request);

        // A missing response or status line returns null, which the listener receives as success.
        if (execute == null) {
            Log.i(ShowPinTask.TAG, "Execute is null. Returning.");
            return null;
        }

        StatusLine statusLine = execute.getStatusLine();

        execute.getEntity().consumeContent();

        if (statusLine == null) {
            Log.i(ShowPinTask.TAG, "StatusLine is null. Returning.");
            return null;
        }

        // 201 is the only success code; 500 reads as the server not started, and every other code,
        // 200 included, is OTHER.
        switch (statusLine.getStatusCode()) {
            case HttpStatus.SC_CREATED:     // 201
                Log.i("ShowPinTask1", "call exit with null");
                ErrorReporter.log("ShowPinTask1/call exit with null");
                return null;
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:   // 500
                Log.i("ShowPinTask1", "call exit with PairingError.SERVER_NOTSTARTED");
                ErrorReporter.log("ShowPinTask1/call exit with PairingError.SERVER_NOTSTARTED");
                return PairingState.SERVER_NOTSTARTED;
            default:
                ErrorReporter.log("ShowPinTask1/call exit with PairingError.OTHER");
                Log.i("ShowPinTask1", "call exit with PairingError.OTHER");
                return PairingState.OTHER;
        }
    }
}
