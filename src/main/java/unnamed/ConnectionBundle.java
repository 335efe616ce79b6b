/*
 * Reads and writes a fixed set of connection settings (IP address, host type, library content, PIN
 * code, secure-mode flag) in an Android Bundle under constant string keys, so every caller shares
 * the same keys. Each getter and setter first rejects a null bundle with IllegalArgumentException.
 * When a value is absent, the getters fall back to an empty string, false or null.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionBundle {

    public static String getIpAddress(Bundle bundle) {

        checkBundle(bundle);
        // Returns the empty string both when the key is missing and when null was stored, since
        // Bundle.getString with a default treats an explicit null as absent.
        return bundle.getString("user.ip.address", "");
    }

    public static HostType getHostType(Bundle bundle) {
        checkBundle(bundle);
        // Yields null when no host type was stored; a value of another type under this key makes
        // the cast throw ClassCastException.
        return (HostType) bundle.getSerializable("user.host.type");
    }

    public static String getLibraryContent(Bundle bundle) {
        checkBundle(bundle);
        return bundle.getString("user.library.content", "");
    }

    public static String getPinCode(Bundle bundle) {
        checkBundle(bundle);
        return bundle.getString("user.pin.code", "");
    }

    public static boolean isSecureMode(Bundle bundle) {
        checkBundle(bundle);
        return bundle.getBoolean("user.secure.mode", false);
    }

    public static void setIpAddress(Bundle bundle, String ipAddress) {
        checkBundle(bundle);
        bundle.putString("user.ip.address", ipAddress);
    }

    public static void setHostType(Bundle bundle, HostType hostType) {
        checkBundle(bundle);
        bundle.putSerializable("user.host.type", hostType);
    }

    public static void setLibraryContent(Bundle bundle, String libraryContent) {
        checkBundle(bundle);
        bundle.putString("user.library.content", libraryContent);
    }

    public static void setPinCode(Bundle bundle, String pinCode) {
        checkBundle(bundle);
        bundle.putString("user.pin.code", pinCode);
    }

    public static void setSecureMode(Bundle bundle, boolean secureMode) {
        checkBundle(bundle);
        bundle.putBoolean("user.secure.mode", secureMode);
    }

    private static void checkBundle(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("parameters may not be null");
        }
    }
}
