package unnamed;

/**
 * Messages reported by the app core about devices.
 */
public enum AppCoreMessage {
    /** The type of event could not be determined. */
    APPCORE_MSG_INVALID(-1),

    /** A UPnP device was added. */
    APPCORE_MSG_UPNP_DEVICE_ADDED(11),

    /** A UPnP device was deleted. */
    APPCORE_MSG_UPNP_DEVICE_DELETED(12);

    /**
     * Numeric code of the message.
     */
    int code;

    /**
     * Creates a new instance of the AppCoreMessage type.
     */
    AppCoreMessage(int code) {
        // Each constant keeps the number it was declared with: -1, 11 or 12.
        this.code = code;
    }
}
