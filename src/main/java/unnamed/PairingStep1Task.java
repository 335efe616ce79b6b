/*
 * Sends the first pairing request. The crypto object turns the PIN into a step-1 message, which is
 * posted as JSON to /ws/pairing on the target address and configured port, with step=1 in the
 * query. The response body is returned in a new Bundle as library content for the next step. A
 * missing or empty message gives LIBRARY_FAIL, a 403 gives SESSION_FAIL, any other non-200 status
 * or an empty body gives HTTP_FAIL, and otherwise the result is SUCCESS.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class PairingStep1Task
extends PairingStep {
    public PairingStep1Task(String appId, String deviceId, HttpClient httpClient, PairingCrypto crypto) {
        super(appId, deviceId, httpClient, crypto);
    }

    @Override
    protected PairingStepResponse executeStep(Bundle params) {
        try {
            Log.i("PairingStep1", "innerExecute");
            ErrorReporter.log("PairingStep1/innerExecute");
            String pinCode = ConnectionBundle.getPinCode(params);
            HostType hostType = ConnectionBundle.getHostType(params);
            String step1Message = this.crypto.clientstep1(pinCode);
            if (step1Message != null) {
                if (!step1Message.isEmpty()) {
                    // The multi-argument URI constructor quotes any characters that are not legal
                    // in the query, so the formatted values need no manual escaping.
                    URI uri = new URI("http", null, ConnectionBundle.getIpAddress(params), HttpConfig.getServerPort(), "/ws/pairing", String.format("step=%1$s&app_id=%2$s&device_id=%3$s&type=%4$s", new Object[]{1, this.appId, this.ipAddress, hostType.getCode()}), null);
                    HttpPost post = new HttpPost(uri);
                    post.setHeader(new BasicHeader("Content-Type", "application/json"));
                    post.setEntity(new StringEntity(step1Message));
                    HttpResponse response = this.httpClient.execute(post);
                    String responseContent = EntityUtils.toString(response.getEntity());
                    // A 403 gives SESSION_FAIL whatever the body holds. A 500 status, or a 200
                    // status with an empty body, falls through to HTTP_FAIL.
                    if (response.getStatusLine().getStatusCode() != 200 || responseContent.isEmpty()) {
                        if (response.getStatusLine().getStatusCode() != 403) {
                            try {
                                Log.i("PairingStep1", "HttpResponse: " + response.toString());
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // consumeContent is called on every exit path once the body has been
                            // read.
                            response.getEntity().consumeContent();
                            return new PairingStepResponse(PairingStepStatus.HTTP_FAIL);
                        }
                        response.getEntity().consumeContent();
                        return new PairingStepResponse(PairingStepStatus.SESSION_FAIL);
                    }
                    Bundle result = new Bundle();
                    ConnectionBundle.setLibraryContent(result, responseContent);
                    response.getEntity().consumeContent();
                    return new PairingStepResponse(PairingStepStatus.SUCCESS, result);
                }
            }
            return new PairingStepResponse(PairingStepStatus.LIBRARY_FAIL);
        }
        catch (Throwable thrown) {
            // Any Throwable, including checked URISyntaxException or IOException, reaches the
            // caller unchanged, and no status is returned in that case.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original object is thrown. The RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
