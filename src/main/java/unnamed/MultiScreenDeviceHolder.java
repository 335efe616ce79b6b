package unnamed;

/**
 * Holder for {@link DeviceCapabilities}.
 */
final class MultiScreenDeviceHolder {

    /**
     * Built once when the holder class first loads, from whatever appContext holds at that moment.
     */
    private static final DeviceCapabilities device = new DeviceCapabilities(MultiScreenManager.appContext);

    /**
     * Gets information about device capabilities.
     * @return Instance of {@link DeviceCapabilities}.
     */
    static DeviceCapabilities getDevice() {
        return device;
    }
}
