package unnamed;

/**
 * Callback delivering an ErrorInfo together with the DeviceRegistry after an update.
 */
public interface RegistryListener {
    void onRegistryUpdated(ErrorInfo error, DeviceRegistry registry);
}
