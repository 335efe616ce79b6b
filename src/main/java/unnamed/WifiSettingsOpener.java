/*
 * Launches the system WiFi settings screen from any kind of context.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.logging.Logger;

/**
 * Opens WiFi settings on client device.
 */
public final class WifiSettingsOpener {

    private static final Logger logger = Logger.getLogger(WifiSettingsOpener.class.getName());

    /** Constructor. */
    private WifiSettingsOpener() {
        throw new AssertionError("You can't create instance of this class.");
    }

    /**
     * Opens WiFi settings.
     * @param context Context. Not {@code null}.
     */
    public static void openWifiSettings(Context context) {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            // A device without that screen only gets a warning logged; the caller is not told.
            logger.warning("WiFi Settings Activity not found");
        }
    }
}
