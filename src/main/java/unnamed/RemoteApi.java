package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * API actions.
 */
public enum RemoteApi implements RemoteConstants, Operation {

    /**
     * Send remote key to TV.
     */
    SEND_REMOTE_KEY("SendRemoteKey"),

    /**
     * Create touch device.
     */
    CREATE_TOUCH_DEVICE("CreateTouchDevice"),

    /**
     * Process touch device.
     */
    PROCESS_TOUCH_DEVICE("ProcessTouchDevice"),

    /**
     * Destroy touch device.
     */
    DESTROY_TOUCH_DEVICE("DestroyTouchDevice"),

    /**
     * Send key string.
     */
    SEND_KEY_STRING("SendKeyString"),

    /**
     * Send input end.
     */
    SEND_INPUT_END("SendInputEnd");

    /**
     * Parse API by name.
     *
     * @param name name of API
     *
     * @return instance of API with given name, or {@code null} if API is not found
     */
    public static RemoteApi fromName(final String name) {
        // Keys are wire names like "SendRemoteKey", not constant names like SEND_REMOTE_KEY. An
        // unknown name returns null.
        return CODES.get(name);
    }

    /**
     * Filled in the static block after all constants exist. Two constants sharing a wire name
     * would leave only the last one.
     */
    private static final Map<String, RemoteApi> CODES;
    static {
        CODES = new HashMap<String, RemoteApi>();
        for (RemoteApi responseCode : values()) {
            CODES.put(responseCode.name, responseCode);
        }
    }

    private final String name;

    RemoteApi(final String name) {
        this.name = name;
    }

    /**
     * Gets remote API name.
     *
     * @return the name
     */
    @Override
    public String getName() {
        return name;
    }
}
