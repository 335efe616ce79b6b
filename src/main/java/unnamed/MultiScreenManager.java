package unnamed;

import android.content.Context;

import java.util.logging.Logger;

/**
 * Static-only entry point; the constructor throws, so no instance is ever made.
 */
public final class MultiScreenManager {

    private static final Logger logger = Logger.getLogger(MultiScreenManager.class.getName());

    /** Application context. It is passed to {@link DeviceCapabilities} to check device capabilities. */
    public static volatile Context appContext;

    private MultiScreenManager() {
        throw new AssertionError("You can't create instance of this class.");
    }

    /**
     * Gets information about capabilities of current device.
     * @return Instance of {@link DeviceCapabilities} class.
     */
    public static DeviceCapabilities getMultiScreenDevice() {
        logger.entering(MultiScreenManager.class.getSimpleName(), "getMultiScreenDevice");
        // The holder builds DeviceCapabilities once, on first call, so appContext must be set
        // before then; setting it later has no effect.
        return MultiScreenDeviceHolder.getDevice();
    }

    /**
     * Checks is it tablet or not.
     * @return True if it is tablet otherwise false.
     */
    public static boolean isTablet() {
        return getMultiScreenDevice().getDeviceType() == DeviceType.TABLET;
    }
}
