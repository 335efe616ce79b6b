/*
 * Implements SecureContext with a PairingCrypto cipher keyed by the bytes of the pairing session
 * key. encrypt turns the ciphertext into a compact bracketed list of unsigned byte values such as
 * [12,255,0]. decrypt accepts that list form, signed or unsigned, or a JSON object whose data
 * array holds the bytes. getSecureVersion reports the session id. Each of the three interface
 * methods reads pairingInfo's session info.
 */
package unnamed;

import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PairingSecureContext implements SecureContext {

    private final String TAG = "PairingSecureContext";
    private final PairingInfo pairingInfo;
    private final PairingCrypto cipher;

    public PairingSecureContext(PairingInfo pairingInfo1, PairingCrypto pairingCrypto) {

        this.pairingInfo = pairingInfo1;
        this.cipher = pairingCrypto;
    }

    @Override
    public String decrypt(String content) {

        Log.i(TAG, "contentToDecrypt = " + content);
        // Drops the first and last characters (the brackets) and splits on commas, e.g.
        // "[12,-3,200]" gives 12, -3 and 200. Input shorter than two characters makes substring
        // throw.
        String[] encryptedStringArray = content.substring(1, content.length() - 1).split(",");

        String decrypted = "";

        String firstElement = encryptedStringArray.length > 0 ? encryptedStringArray[0] : "";
        // A serialized buffer arrives as a JSON object carrying its bytes in "data"
        if (firstElement.contains("Buffer")) {
            Log.i(TAG, "Decrypting tweaked JSON ...");
            try {
                // Failures in this branch are logged and then thrown to the caller as an unchecked
                // exception.
                JSONArray data = new JSONObject(content).getJSONArray("data");
                if (data != null) {
                    // Each JSON number is narrowed to a byte, so 200 becomes -56; values are not
                    // range-checked.
                    byte[] encryptedByteArray = new byte[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        encryptedByteArray[i] = Integer.valueOf(data.getInt(i)).byteValue();
                    }
                    try {
                        decrypted = new String(
                                cipher.decryptbody1(pairingInfo.getSessionInfo().getSessionKey().getBytes(),
                                        encryptedByteArray, encryptedByteArray.length));
                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                        throw new IllegalArgumentException(e);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorReporter.logException(e);
                throw new IllegalArgumentException(e);
            }
        } else {
            Log.i(TAG, "Decrypting according to original method from Samsung ...");
            // Plain list branch: "[]" leaves one empty element, and Integer.valueOf of an empty or
            // non-numeric element throws NumberFormatException, which is not caught here.
            byte[] encryptedByteArray = new byte[encryptedStringArray.length];
            for (int i = 0; i < encryptedStringArray.length; i++) {
                // byteValue keeps the low eight bits, so the unsigned 255 that encrypt emits maps
                // back to -1, which lets the two methods round-trip.
                encryptedByteArray[i] = Integer.valueOf(encryptedStringArray[i].trim()).byteValue();
            }

            decrypted = new String(
                    cipher.decryptbody1(pairingInfo.getSessionInfo().getSessionKey().getBytes(),
                            encryptedByteArray, encryptedByteArray.length));
        }

        Log.i(TAG, "Decryped STR:" + decrypted);
        return decrypted;
    }

    @Override
    public String encrypt(String value) {

        Log.i(TAG, "contentToEncrypt = " + value);
        // Uses the platform default charset, as do the new String calls in decrypt.
        byte[] contentToEncrypt = value.getBytes();
        final byte[] encrypted = cipher.encryptbody1(pairingInfo.getSessionInfo().getSessionKey().getBytes(),
                contentToEncrypt, contentToEncrypt.length);

        // Converts each signed byte to 0..255 so the output has no minus signs, e.g. -1 becomes
        // 255.
        final int[] unsignedIntArray = new int[encrypted.length];
        for (int i = 0; i < unsignedIntArray.length; i++) {
            unsignedIntArray[i] = PairingSecureContext.toUnsigned(encrypted[i]);
        }
        // Arrays.toString yields "[1, 255]"; removing spaces gives "[1,255]", the form decrypt's
        // plain branch parses.
        value = Arrays.toString(unsignedIntArray).replace(" ", "");
        Log.i(TAG, "Encrypted Content = " + value);

        return value;
    }

    @Override
    public int getSecureVersion() {
        return pairingInfo.getSessionInfo().getSessionId();
    }

    /**
     * Converts a byte to unsigned int.
     *
     * @param b the target byte
     * @return int value
     */
    public static int toUnsigned(byte b) {
        // Masking with 0xFF drops the sign extension: -1 gives 255, -128 gives 128, and 5 stays 5.
        return b & 0xFF;
    }

}
