// Stand-in for the native pairing library libpairinglib-jni (clientstep1/2/3, encryptbody1/decryptbody1 of
// SecurePairingApi): the stand-ins' own simple scheme, which the stand-in TV's PairingService (port 8080) checks.
package pairinglib;

import com.samsung.smartview.service.pairing.api.SecurePairingApi;

import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tv.PairingService;

/**
 * Robolectric shadow of {@link SecurePairingApi} (named in robolectric.properties). Step 1 sends a
 * client nonce; step 2 answers the TV's server nonce with proof = sha256(pin:client:server) and keeps
 * the session key sha256(key:pin:client:server) (32 hex digits); step 3 joins that key with the TV's
 * session id. Bodies are encrypted by XOR with the key's bytes. The scheme's steps are the stand-in
 * TV's own (PairingService), so both ends agree. No real cryptography is reproduced.
 */
@Implements(SecurePairingApi.class)
public class ShadowSecurePairingApi {

    private final SecureRandom random = new SecureRandom();
    private String sessionKey;

    @Implementation
    protected String clientstep1(String pin) {
        try {
            sessionKey = null;
            return new JSONObject().put("client_nonce", Long.toHexString(random.nextLong())).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Implementation
    protected String clientstep2(String step1Reply, String pin) {
        try {
            JSONObject reply = new JSONObject(step1Reply);
            String client = reply.getString("client_nonce");
            String server = reply.getString("server_nonce");
            sessionKey = PairingService.sessionKey(pin, client, server);
            return new JSONObject().put("client_nonce", client).put("server_nonce", server)
                    .put("proof", PairingService.proof(pin, client, server)).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Implementation
    protected String clientstep3(String step2Reply) {
        try {
            if (sessionKey == null) {
                return "";
            }
            int sessionId = new JSONObject(step2Reply).getInt("session_id");
            return new JSONObject().put("session_id", sessionId).put("session_key", sessionKey).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Implementation
    protected byte[] encryptbody1(byte[] key, byte[] data, int length) {
        return PairingService.xor(key, Arrays.copyOf(data, length));
    }

    @Implementation
    protected byte[] decryptbody1(byte[] key, byte[] data, int length) {
        return PairingService.xor(key, Arrays.copyOf(data, length));
    }
}
