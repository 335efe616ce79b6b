/*
 * Encrypts outgoing and decrypts incoming messages of type 5 through a SecureContext; every other
 * type passes through unchanged. On any error the error is reported and the input message is
 * returned as it was.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCodec {

    private static final String TAG = "izs";
    private final SecureContext cipher;

    public MessageCodec(SecureContext secureContext) {
        cipher = secureContext;
    }

    public SocketMessage decode(SocketMessage socketMessage) {
        Log.i(TAG, "decode");
        int type = socketMessage.getType();
        if (type != 5) {
            return socketMessage;
        }

        try {
            // Expects the data to be a JSON object whose "args" is one encrypted string; the
            // decrypted text replaces it, wrapped in a one-element array.
            JSONObject messageArg = new JSONObject(socketMessage.getData());
            String args = messageArg.getString("args");
            String decrypted = cipher.decrypt(args);
            JSONArray decryptedArgs = new JSONArray().put(decrypted);
            messageArg.put("args", decryptedArgs);
            // Type, id and endpoint are kept; only the data changes.
            return new SocketMessage(socketMessage.getType(), socketMessage.getId(), socketMessage.getEndpoint(), messageArg.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            return socketMessage;
        }
    }

    public SocketMessage encode(SocketMessage socketMessage) {
        Log.i(TAG, "encode");
        int type = socketMessage.getType();
        if (type != 5) {
            return socketMessage;
        }

        try {
            EventPayload jArgs = new EventPayload(socketMessage.getData());
            Object[] args = jArgs.getArgs();
            // All event arguments are serialized together as one JSON array and encrypted as a
            // single string.
            JSONArray jsonArgs = new JSONArray(Arrays.asList(args));
            String encrypted = cipher.encrypt(jsonArgs.toString());
            JSONObject messageArg = new JSONObject();
            // The outgoing event keeps its name but carries one argument: an object with the
            // secure version under "Session_Id" and the ciphertext under "body".
            messageArg.put("Session_Id", cipher.getSecureVersion());
            messageArg.put("body", encrypted);
            String json = new EventPayload(jArgs.getName(), new Object[]{messageArg}).toString();
            return new SocketMessage(socketMessage.getType(), socketMessage.getId(), socketMessage.getEndpoint(), json);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            return socketMessage;
        }
    }
}
