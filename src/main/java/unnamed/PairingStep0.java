/*
 * Sends the step 0 pairing request as a GET and reports only whether the reply status was 200.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class PairingStep0 extends PairingStep {

    public PairingStep0(String ipAddress, String appId, HttpClient httpClient, PairingCrypto crypto) {
        super(ipAddress, appId, httpClient, crypto);
    }

    @Override
    protected PairingStepResponse executeStep(Bundle connectionBundle) throws IOException, URISyntaxException {
        Log.i("PairingStep0", "innerExecute");
        ErrorReporter.log("PairingStep0/innerExecute");
        // The query has four fields: for example, appId "abc", ipAddress field "dev1" and host
        // type code 1 give "step=0&app_id=abc&device_id=dev1&type=1".
        String params = String.format("step=%1$s&app_id=%2$s&device_id=%3$s&type=%4$s", Integer.valueOf(0),
                this.appId, ipAddress, Integer.valueOf(ConnectionBundle.getHostType(connectionBundle).getCode()));

        // The host comes from the bundle, not from the ipAddress field; the multi-argument URI
        // constructor quotes illegal characters in the query.
        URI paringUri = new URI("http", null, ConnectionBundle.getIpAddress(connectionBundle), HttpConfig.getServerPort(), "/ws/pairing", params, null);

        HttpResponse httpResponse = httpClient.execute(new HttpGet(paringUri));

        StatusLine statusLine = httpResponse.getStatusLine();
        HttpEntity entity = httpResponse.getEntity();
        // The body is read out and dropped so the connection is freed; only the status line is
        // used.
        entity.consumeContent();

        if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
            Log.i("PairingStep0", "PairingStepStatus.SUCCESS");
            return new PairingStepResponse(PairingStepStatus.SUCCESS);
        } else {
            Log.i("PairingStep0", "PairingStepStatus.HTTP_FAIL");
            return new PairingStepResponse(PairingStepStatus.HTTP_FAIL);
        }
    }
}
