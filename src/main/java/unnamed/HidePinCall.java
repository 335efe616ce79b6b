/*
 * Sends one HTTP DELETE to a given URI through the owning HidePinTask's client and turns the reply
 * into a pairing state, where null means success. HidePinTask runs it on its own executor, so an
 * IOException here reaches the task as an ExecutionException.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Callable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpDelete;

class HidePinCall implements Callable<PairingState> {

    final URI uri;
    final HidePinTask hidePinTask;

    @Override
    public PairingState call() throws IOException {
        return execute();
    }

    HidePinCall(HidePinTask hidePinTask, URI uri) {
        this.hidePinTask = hidePinTask;
        this.uri = uri;
    }

    public PairingState execute() throws IOException {

        Log.i(HidePinTask.TAG, "HidePinTask.call");
        ErrorReporter.log(HidePinTask.TAG+"/HidePinTask.call");
        HttpDelete request = new HttpDelete(uri);
        HttpResponse execute = hidePinTask.httpClient.execute(request);

        StatusLine statusLine = execute.getStatusLine();
        HttpEntity entity = execute.getEntity();
        // Reads out the body so the client can reuse the connection; the content itself is not
        // needed.
        entity.consumeContent();

        return statusLine.getStatusCode() == HttpStatus.SC_OK ? null : PairingState.OTHER;
    }
}
