/*
 * Describes one remote service by its id, version, name, type, a feature map and a URI. An
 * instance is built either from a response map (fromMap, which requestInfo reaches through
 * ServiceMapper) or from a URI alone (fromUri, with every other field null). Equality and the hash
 * code depend only on the id. hasFlag reads the feature map, and createRemote uses it to decide
 * whether to build a RemoteControl. sendWakeOnLan needs no instance: it packs a magic packet into
 * a byte buffer and hands it to a MagicPacketSender to run in the background.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.Map;

public class ServiceInfo {

    private final String id;
    private final String version;
    private final String name;
    private final String type;
    private final Map<String, Object> supportMap;
    private final Uri uri;

    private SecureModeState secureMode = SecureModeState.Unknown;


    private static boolean initialized = false;

    private ServiceInfo(
            String id, String version, String name, String type,
            Map<String, Object> supportMap, Uri uri) {

        this.id = id;
        this.version = version;
        this.name = name;
        this.type = type;
        this.supportMap = supportMap;
        this.uri = uri;
    }

    public static void sendWakeOnLan(String param0macAddr) {

        int offset = 0;

        // The buffer holds 6 bytes of 0xFF, 16 × 6 = 96 bytes of MAC, 6 zero bytes, the 6 bytes of
        // SECWOW, a 4-byte offset and 1 zero byte, which makes 119. The last byte of the 120-byte
        // buffer therefore stays zero, and all 120 bytes are sent.
        ByteBuffer buffer = ByteBuffer.allocate(120);

        buffer.put(parseMac("FF:FF:FF:FF:FF:FF")); // 6 bytes

        for (int i = 0; i < 16; i++) {
            // The MAC is parsed again on each of the 16 passes, and a malformed address throws
            // here before anything is sent.
            buffer.put(parseMac(param0macAddr)); //6 bytes
            // 16 times mac
        }

        buffer.put(parseMac("00:00:00:00:00:00")); // 6 bytes

        buffer.put("SECWOW".getBytes());
        // putInt writes the zero offset in big-endian order, which is ByteBuffer's default.
        buffer.putInt(offset);

        buffer.put((byte) 0);

        ThreadUtil.runInBackground(new MagicPacketSender(buffer.array()));
    }

    private static byte[] parseMac(String param0str) {
        //Turns the string into
        //byte array, then into bytes
        String[] macString = param0str.split(":");
        byte[] macValue = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Each part is read as hex and narrowed to a byte, e.g. "FF" → 255 → -1. Fewer than
            // six parts throws ArrayIndexOutOfBoundsException, and any parts after the sixth are
            // ignored.
            macValue[i] = Integer.valueOf(Integer.parseInt(macString[i], 16)).byteValue();
        }
        return macValue;
    }

    static ServiceInfo fromMap(Map<String, Object> param0map) {

        // Each value is cast to String, so a non-string value throws ClassCastException. isSupport
        // is a JSON string that JsonUtil.parseMap turns into the feature map.
        if (param0map == null) throw new NullPointerException();

        return new ServiceInfo(
                (String) param0map.get("id"), (String) param0map.get("version"),
                (String) param0map.get("name"), (String) param0map.get("type"),
                JsonUtil.parseMap((String) param0map.get("isSupport")),
                Uri.parse((String) param0map.get("uri"))
        );
    }

    static ServiceInfo fromUri(Uri param0uri) {

        if (param0uri == null) throw new NullPointerException();

        // Only the URI is known, so getId returns null and createRemote throws for an instance
        // built this way.
        return new ServiceInfo(null, null, null, null, null, param0uri);
    }

    /**
     * Sends a GET with the given timeout and wraps the callback together with a ServiceMapper,
     * whose parse builds a ServiceInfo through fromMap.
     */
    public static void requestInfo(Uri param0uri, int timeoutMillis, ResultCallback<ServiceInfo> param2respCallback) {
        // Request info from the service
        HttpUtil.executeJsonRequest(param0uri, "GET", timeoutMillis, new RemoteResponseCallback(param2respCallback, new ServiceMapper()));
    }

    public static void requestInfoDefault(Uri param0uri, ResultCallback<ServiceInfo> param1respCallback) {
        // 30 000 ms, i.e. 30 seconds.
        int timeout = 30000;
        requestInfo(param0uri, timeout, param1respCallback);
    }

    public static RemoteControlManager getManager(Context param0context) {

        return RemoteControlManager.getInstance(param0context);
    }

    protected boolean canEqual(Object param0other) {
        return param0other instanceof ServiceInfo;
    }

    public PartyChannel openChannel(String param0channelId, String param1token) {
        // Both arguments are required, and channelId is parsed as a Uri.
        if (param0channelId == null || param1token == null) throw new NullPointerException();

        return PartyChannel.create(this, Uri.parse(param0channelId), param1token, null);
    }

    public RemoteControl createRemote() {
        /*
         * Creates a RemoteControl instance, but
         * only if the remote_available flag is present
         * from the service we need to control.
         */
        if (id == null) throw new NullPointerException();

        // Returns null when remote_available is absent or not "true"; otherwise the id is parsed
        // as the remote's Uri.
        return hasFlag("remote_available") ? new RemoteControl(this, Uri.parse(id)) : null;
    }

    public boolean equals(Object param0obj) {
        /*
         * Considers two ServiceInfo instances as
         * being equal, if their IDs match
         */
        if (param0obj == this) return true;

        if (!(param0obj instanceof ServiceInfo)) return false;

        ServiceInfo serviceInfo1 = (ServiceInfo) param0obj;

        // canEqual lets the other object refuse equality, which keeps equals symmetric with any
        // subclass that overrides it.
        if (!serviceInfo1.canEqual(this)) return false;

        String serviceInfo1ID = getId();
        String serviceInfo2ID = serviceInfo1.getId();

        // Two null ids count as equal.
        if (serviceInfo1ID == null) {
            return serviceInfo2ID == null;
        } else {
            return serviceInfo1ID.equals(serviceInfo2ID);
        }
    }

    public String getId() {
        return id;
    }

    public SecureModeState getSecureMode() {
        return secureMode;
    }

    public Map<String, Object> getSupportMap() {
        return supportMap;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public String getVersion() {
        return version;
    }

    public int hashCode() {
        String id = getId();
        // A null id hashes to 0 + 59 = 59, and equal ids always give equal hashes, as equals
        // requires.
        int hashCode = (id == null) ? 0 : id.hashCode();
        return hashCode + 59;
    }

    /**
     * Only the String "true" counts: a Boolean true value is not equal to that String, so it
     * returns false. A null supportMap, as in instances from fromUri, throws NullPointerException.
     */
    public boolean hasFlag(String param0string) {
        /*
         * Checks the support map for a key
         * whose value is "true"
         */
        return !(supportMap.get(param0string) == null) && supportMap.get(param0string).equals("true");
    }

    public String toString() {
        return "Service(isSecureModeSupported=" + getSecureMode()
                + ", id=" + getId() + ", version=" + getVersion() + ", name=" + getName()
                + ", type=" + getType() + ", isSupport=" + getSupportMap() + ", uri=" + getUri() + ")";
    }
}
