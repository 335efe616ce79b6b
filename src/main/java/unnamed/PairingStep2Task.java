/*
 * Sends the second pairing request. It strips backslashes from step 1's library content, passes
 * that with the PIN to clientstep2, and posts the result as JSON to /ws/pairing with step=2 and
 * request_id=0. A non-200 status or an empty body logs diagnostics and gives HTTP_FAIL, with no
 * separate 403 case. On success, the body becomes the new library content, and any Secure-Mode
 * header sets the secure-mode flag in the result Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class PairingStep2Task
extends PairingStep {
    public PairingStep2Task(String appId, String deviceId, HttpClient httpClient, PairingCrypto crypto) {
        super(appId, deviceId, httpClient, crypto);
    }

    @Override
    protected PairingStepResponse executeStep(Bundle params) {
        try {
            Log.i("PairingStep2", "innerExecute");
            ErrorReporter.log("PairingStep2/innerExecute");
            String libraryContent = ConnectionBundle.getLibraryContent(params);
            HostType hostType = ConnectionBundle.getHostType(params);
            // The Java literal "\\" is a single backslash, and replace removes every one: the text
            // {\"a\":1} becomes {"a":1}.
            String step2Message = this.crypto.clientstep2(libraryContent.replace("\\", ""), ConnectionBundle.getPinCode(params));
            URI uri = new URI("http", null, ConnectionBundle.getIpAddress(params), HttpConfig.getServerPort(), "/ws/pairing", String.format("step=%1$s&app_id=%2$s&device_id=%3$s&type=%4$s&request_id=0", new Object[]{2, this.appId, this.ipAddress, hostType.getCode()}), null);
            HttpPost post = new HttpPost(uri);
            post.setHeader(new BasicHeader("Content-Type", "application/json"));
            post.setEntity(new StringEntity(step2Message));
            HttpResponse response = this.httpClient.execute(post);
            String responseContent = EntityUtils.toString(response.getEntity());
            if (response.getStatusLine().getStatusCode() != 200 || responseContent.isEmpty()) {
                // The entity is consumed before logging. Failures while logging are reported and
                // swallowed, so HTTP_FAIL is still returned.
                response.getEntity().consumeContent();
                try {
                    Log.i("PairingStep2", "uri:" + uri.toString());
                    ErrorReporter.log("PairingStep2/uri:" + uri.toString());
                    Log.i("PairingStep2", "execute.getStatusLine():" + response.getStatusLine());
                    ErrorReporter.log("PairingStep2/execute.getStatusLine():" + response.getStatusLine());
                    Log.i("PairingStep2", "execute.getStatusLine().getStatusCode():" + response.getStatusLine().getStatusCode());
                    ErrorReporter.log("PairingStep2/execute.getStatusLine().getStatusCode():" + response.getStatusLine().getStatusCode());
                    // Reports whether the library content sent in this request was empty.
                    Log.i("PairingStep2", "libraryContent.isEmpty():" + libraryContent.isEmpty());
                    ErrorReporter.log("PairingStep2/libraryContent.isEmpty():" + libraryContent.isEmpty());
                }
                catch (Exception e) {
                    ErrorReporter.logException(e);
                    e.printStackTrace();
                }
                return new PairingStepResponse(PairingStepStatus.HTTP_FAIL);
            }
            Bundle result = new Bundle();
            ConnectionBundle.setLibraryContent(result, responseContent);
            // Each Secure-Mode header overwrites the previous value, so the last one wins.
            // Boolean.valueOf gives true only for "true", ignoring case. With no header, secure
            // mode is left unset in the Bundle.
            Header[] headers = response.getHeaders("Secure-Mode");
            int length = headers.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                }
                ConnectionBundle.setSecureMode(result, Boolean.valueOf(headers[index].getValue()).booleanValue());
                ++index;
            }
            response.getEntity().consumeContent();
            return new PairingStepResponse(PairingStepStatus.SUCCESS, result);
        }
        catch (Throwable thrown) {
            // Rethrows any failure unchanged, including checked ones, instead of mapping it to a
            // status.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
