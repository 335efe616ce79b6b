/*
 * Holds settings that arrive as up to four comma-separated byte-list blobs plus connection fields,
 * and turns the blobs into a speed value and a data string. Setters must fill the blobs and
 * protocol first. parse then runs buildPayload, which decrypts each blob with a shared AesCipher,
 * gunzips it, repeats its tail by the protocol count and joins the parts with pipes.
 * ResponseParser splits that text and FrameBuilder converts it, filling speed and extraData;
 * before parse these getters return 0 and null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class EncodedSettingsParser {

    /**
     * Shared by all instances; buildPayload reads it through a local variable of the same name.
     */
    private static AesCipher decryptor = new AesCipher();

    private boolean parsed = false;
    /**
     * Defaults to one, which makes repeatTail add no copies; setProtocol keeps this default when
     * given null or any text containing "null".
     */
    private String protocol = "1";

    private String primaryBlob;
    private String secondaryBlob;
    private String tertiaryBlob;
    private String quaternaryBlob;

    private String ipAddress;
    private String token;
    private String label;
    private String port;
    private String title;
    private String subtitle;

    /**
     * transient keeps the device out of Java serialization; it is only set and read through its
     * accessors.
     */
    private transient IrRemoteData device;
    private int speed;
    private String extraData;

    public void setDevice(IrRemoteData device) {
        this.device = device;
    }

    public IrRemoteData getDevice() {
        return this.device;
    }

    public int getSpeed() {
        return this.speed;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public void parse() {
        // The flag is set before the work, so it stays true even when decoding fails.
        this.parsed = true;
        // If decoding fails, data is "", so the parser gives payload "" and parts ["ERROR"]; speed
        // then becomes 0 and extraData ",ERROR".
        final String data = buildPayload();
        ResponseParser responseParser = new ResponseParser("Whatever", data, 1);
        // The first part is the trimmed pipe line for multi-frame data, or the text after the
        // first comma for unspaced data.
        final String transmitterVector = (String) responseParser.getParts().get(0);
        // Multi-frame data is rebuilt as frequency,value,... from its hex tokens; otherwise the
        // payload and first part are rejoined with a comma.
        String encodedSettings = (responseParser.isMultiFrame()) ? FrameBuilder
                .buildFrame(responseParser.getPayload(), transmitterVector).toString() :
                responseParser.getPayload() + "," + transmitterVector;
        // Example: payload "006D" is 109, and 1000000 / (109 * 0.241246) truncates to a speed of
        // 38028.
        this.speed = FrameBuilder.hexToValue(responseParser.getPayload());
        // Continuing the example, frame text "38028,343,172" loses its "38028," prefix and leaves
        // extraData "343,172".
        this.extraData = encodedSettings.replace(Integer.toString(this.speed) + ",", "");
    }

    public void setProtocol(String protocol) {

        if (protocol == null)
            return;

        if (protocol.contains("null"))
            return;

        this.protocol = protocol;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setPrimaryBlob(String primaryBlob) {
        this.primaryBlob = primaryBlob;
    }

    public void setSecondaryBlob(String secondaryBlob) {
        this.secondaryBlob = secondaryBlob;
    }

    public void setTertiaryBlob(String tertiaryBlob) {
        this.tertiaryBlob = tertiaryBlob;
    }

    public void setQuaternaryBlob(String quaternaryBlob) {
        this.quaternaryBlob = quaternaryBlob;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    private int parseProtocol() {
        // Non-numeric protocol text throws here; buildPayload catches it and returns an empty
        // payload.
        return Integer.parseInt(this.protocol);
    }

    private byte[] decodePrimaryBlob() {

        // The primary blob is required: null throws, which buildPayload also catches. Each token
        // is a decimal int cast to a byte, so "200" becomes -56 and "-1" stays -1.
        String[] split = this.primaryBlob.split(",");
        byte[] ret = new byte[split.length];
        int i = 0;
        for (String s : split) {
            ret[i++] = (byte) Integer.parseInt(s);
        }

        return ret;
    }

    private byte[] decodeSecondaryBlob() {

        // The optional blobs treat null, empty text or the literal text "null" as absent and
        // return null.
        if (this.secondaryBlob == null || this.secondaryBlob.isEmpty() || this.secondaryBlob.equals("null"))
            return null;

        String[] split = this.secondaryBlob.split(",");
        byte[] ret = new byte[split.length];
        int i = 0;
        for (String s : split) {
            ret[i++] = (byte) Integer.parseInt(s);
        }

        return ret;
    }

    private byte[] decodeTertiaryBlob() {

        // Same absence rules and byte conversion as the secondary blob.
        if (this.tertiaryBlob == null || this.tertiaryBlob.isEmpty() || this.tertiaryBlob.equals("null"))
            return null;

        String[] split = this.tertiaryBlob.split(",");
        byte[] ret = new byte[split.length];
        int i = 0;
        for (String s : split) {
            ret[i++] = (byte) Integer.parseInt(s);
        }

        return ret;
    }

    private byte[] decodeQuaternaryBlob() {

        if (this.quaternaryBlob == null || this.quaternaryBlob.isEmpty() || this.quaternaryBlob.equals("null"))
            return null;

        String[] split = this.quaternaryBlob.split(",");
        byte[] ret = new byte[split.length];
        int i = 0;
        for (String s : split) {
            ret[i++] = (byte) Integer.parseInt(s);
        }

        return ret;
    }

    private String buildPayload() {
        AesCipher decryptor = EncodedSettingsParser.decryptor;

        String result = null;

        try {
            int protocol = this.parseProtocol();

            byte[] primaryBlobBytes = this.decodePrimaryBlob();
            byte[] secondaryBlobBytes = this.decodeSecondaryBlob();
            byte[] tertiaryBlobBytes = this.decodeTertiaryBlob();
            byte[] quaternaryBlobBytes = this.decodeQuaternaryBlob();

            String primaryData;
            String secondaryData;
            String tertiaryData;
            String quaternaryData;

            // Each present blob goes through decrypt, then gunzip, then repeatTail with the
            // protocol count; a failure at any stage aborts the whole payload.
            primaryData = ResponseUtils.repeatTail(decompress(decryptor.decrypt(primaryBlobBytes)), protocol);

            // Absent or zero-length blobs contribute an empty string instead of being decrypted.
            if (secondaryBlobBytes == null || secondaryBlobBytes.length <= 0)
                secondaryData = "";
            else
                secondaryData = ResponseUtils.repeatTail(decompress(decryptor.decrypt(secondaryBlobBytes)), protocol);

            if (tertiaryBlobBytes == null || tertiaryBlobBytes.length <= 0)
                tertiaryData = "";
            else
                tertiaryData = ResponseUtils.repeatTail(decompress(decryptor.decrypt(tertiaryBlobBytes)), protocol);

            if (quaternaryBlobBytes == null || quaternaryBlobBytes.length <= 0)
                quaternaryData = "";
            else
                quaternaryData = ResponseUtils.repeatTail(decompress(decryptor.decrypt(quaternaryBlobBytes)), protocol);

            /*
                Reassemble the string from the 4 decoded blobs.
             */
            result = "";
            // Only non-empty parts are appended, each after a pipe, so primary "a" and tertiary
            // "c" give "a|c" with no empty segment between them.
            result += primaryData;

            if (secondaryData != null && secondaryData.length() > 0)
                result += "|" + secondaryData;

            if (tertiaryData != null && tertiaryData.length() > 0)
                result += "|" + tertiaryData;

            if (quaternaryData != null && quaternaryData.length() > 0)
                result += "|" + quaternaryData;
        } catch (Exception e) {
            // Any failure in parsing, decryption or decompression yields the empty string rather
            // than a partial result.
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Null gives "". Lines are concatenated without separators. On error, throws so the caller
     * discards the payload.
     */
    private static String decompress(byte[] bytes) {
        if (bytes == null)
            return "";

        String result = "";

        try (GZIPInputStream zipStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
             BufferedReader bf = new BufferedReader(new InputStreamReader(zipStream, "UTF-8"))) {

            String line;
            while ((line = bf.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns -1 when the port is null or not a decimal integer.
     */
    public int getPort() {
        try {
            return Integer.parseInt(port);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
