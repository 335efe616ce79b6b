package unnamed;

/**
 * An error reported to a remote listener; it tells whether it came from the device going away.
 */
public class RemoteError {
    private final boolean deviceDisconnect;

    public RemoteError(boolean deviceDisconnect) {
        this.deviceDisconnect = deviceDisconnect;
    }

    public boolean checkDeviceDisconnect() {
        return deviceDisconnect;
    }
}
