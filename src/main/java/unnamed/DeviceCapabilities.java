/*
 * Works out and caches facts about this install: phone or tablet from the screen configuration,
 * several support flags from system properties, the manufacturer and IR hardware, and a random
 * UUID. The constructor calls initializeDeviceInfo, which reads a private SharedPreferences file.
 * If that file's initialized flag is set, every value is loaded from it; otherwise
 * firstInitialization probes the device and saveParamsToPreference stores every value plus the
 * flag. Probing therefore runs only until the preferences have been written once. Property probes
 * start a shell process through getPropertyValue, and only the UUID and device type have public
 * getters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceCapabilities {
    private static final String TAG;
    private static final Logger LOGGER;
    private volatile boolean irdaSupported;
    /**
     * Holds the application context, which lives as long as the process, rather than the context
     * the caller passed in.
     */
    private Context context;
    private volatile String deviceUuid;
    private volatile boolean viewSupported;
    private SharedPreferences preferences;
    /**
     * Mirrors the stored initialized flag; firstInitialization sets it to true before anything is
     * saved, so the next construction takes the load path.
     */
    private boolean wasInitialized;
    private volatile DeviceType deviceType;
    private volatile boolean trustZoneSupported;
    private volatile boolean dPlayerSupported;

    DeviceCapabilities(Context context) {
        this.context = context.getApplicationContext();
        this.initializeDeviceInfo();
    }

    private void firstInitialization() {
        LOGGER.entering(TAG, "firstInitialization");
        // Set first so that saveParamsToPreference, which runs right after this method, writes
        // true for the flag.
        this.wasInitialized = true;
        this.deviceType = this.detectDeviceType();
        this.trustZoneSupported = this.checkTrustZoneSupport();
        this.dPlayerSupported = this.checkDPlayerSupport();
        // checkViewSupport may run checkTrustZoneSupport and checkDPlayerSupport again, and those
        // rewrite the two fields set just above with a fresh probe.
        this.viewSupported = this.checkViewSupport();
        this.irdaSupported = this.checkIrSupport();
        this.deviceUuid = this.generateUuid();
    }

    private DeviceType detectDeviceType() {
        // Masking with 15 keeps the screen-size bits, and a value of 3 or more means large or
        // xlarge. Both tests must pass: a large layout with smallestScreenWidthDp 600 gives
        // TABLET, while the same layout at 590 gives PHONE.
        if ((this.context.getResources().getConfiguration().screenLayout & 15) >= 3 && this.context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return DeviceType.TABLET;
        }
        return DeviceType.PHONE;
    }

    private String generateUuid() {
        // Random rather than derived from hardware; it stays stable only because it is persisted,
        // and it changes if the preferences are cleared.
        return UUID.randomUUID().toString();
    }

    private boolean checkIrSupport() {
        LOGGER.entering(TAG, "getIrSupportParam");
        // ConsumerIrManager exists only from API 19, so older releases fall back to the service,
        // file and feature-list checks in checkIrdaSupport.
        if (Build.VERSION.SDK_INT < 19) {
            return this.checkIrdaSupport();
        }
        return this.checkConsumerIrSupport();
    }

    /**
     * Runs the command and returns the first line of its standard output. It returns "" when there
     * is no output or when anything throws, and it never returns null.
     */
    private String getPropertyValue(String command) {
        DeviceCapabilities.LOGGER.config("getPropertyValue: " + command);
        BufferedReader reader = null;
        Process process = null;
        String value;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read; any further output is dropped.
            value = reader.readLine();
            if (value == null) {
                value = "";
            }
        }
        catch (IOException e) {
            DeviceCapabilities.LOGGER.logp(Level.SEVERE, DeviceCapabilities.TAG, "getPropertyValue", "IOException", e);
            value = "";
        }
        catch (Throwable t) {
            // Any other failure yields an empty value without logging it.
            return "";
        }
        finally {
            // Runs on every exit, including the early return from the Throwable branch, so the
            // child process is always destroyed.
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    DeviceCapabilities.LOGGER.log(Level.SEVERE, "getPropertyValue", e);
                }
            }
        }
        DeviceCapabilities.LOGGER.config("getPropertyValue: " + value);
        return value;
    }

    private boolean checkDPlayerSupport() {
        LOGGER.entering(TAG, "getSupportDPlayerParam");
        String value = this.getPropertyValue("getprop media.enable-commonsource");
        // True only when the property text matches one of the two listed strings, ignoring case; a
        // failed probe returns "" and therefore gives false.
        boolean supported = value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("ture")) ? true : false;
        // Writes the field as well as returning it, so a call from checkViewSupport also updates
        // the stored flag.
        this.dPlayerSupported = supported;
        DeviceCapabilities.LOGGER.config("getSupportDPlayerParam: " + this.dPlayerSupported);
        return this.dPlayerSupported;
    }

    private boolean checkTrustZoneSupport() {
        LOGGER.entering(TAG, "getSupportTrustZoneParam");
        // True only when the property reads "tz", ignoring case: "TZ" gives true, and "" from a
        // failed probe gives false. The field is assigned here as well as returned.
        this.trustZoneSupported = "tz".equalsIgnoreCase(this.getPropertyValue("getprop ro.hdcp2.rx"));
        DeviceCapabilities.LOGGER.config("getSupportTrustZoneParam: " + this.trustZoneSupported);
        return this.trustZoneSupported;
    }

    private boolean checkViewSupport() {
        LOGGER.entering(TAG, "getSupportViewParam");
        // The return value depends only on the manufacturer string, which toUpperCase converts
        // using the default locale.
        boolean supported = Build.MANUFACTURER.toUpperCase().contains("SAMSUNG");
        if (supported) {
            // The DPlayer probe runs only when the trust-zone probe is false. Both results go into
            // fields, not into this method's return value.
            if (!this.checkTrustZoneSupport()) {
                this.checkDPlayerSupport();
            }
        }
        DeviceCapabilities.LOGGER.config("isViewSupported: " + supported);
        return supported;
    }

    private void initializeDeviceInfo() {
        LOGGER.entering(TAG, "initializeDeviceInfo");
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        this.preferences = this.context.getSharedPreferences("companion_preferences", 0);
        // An absent key reads as false, so a fresh install goes down the probe-and-save path.
        this.wasInitialized = this.preferences.getBoolean("PREFERENCE_KEY_WAS_INITED", false);
        if (this.wasInitialized) {
            this.loadParamsFromPreference();
        } else {
            this.firstInitialization();
            // Saving right after probing lets every later construction load the values instead of
            // probing again.
            this.saveParamsToPreference();
        }
    }

    /**
     * Suppresses the lint check because the service name passed to getSystemService is not one of
     * the Context constants.
     */
    @SuppressLint(value={"WrongConstant"})
    private boolean checkIrdaSupport() {
        boolean supported = false;
        // Returns false when no system service is registered under this name.
        if (this.context.getSystemService("irda") == null) {
            return supported;
        }
        try {
            // The device file must also exist; a security or other exception while checking counts
            // as unsupported.
            if (!new File("/sys/class/sec/sec_ir/ir_send").exists()) {
                return supported;
            }
        }
        catch (Exception e) {
            return supported;
        }
        Process process = null;
        BufferedReader reader = null;
        try {
            // Scans the package manager's feature list line by line and stops at the first line
            // containing the feature string.
            process = Runtime.getRuntime().exec("pm list features");
            if (process != null) {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    LOGGER.info("getPropertyValue: " + line);
                    if (line.contains("com.sec.feature.irda_service")) {
                        supported = true;
                        break;
                    }
                }
            }
        }
        catch (IOException e) {
            // On an IOException, supported is still false, because a match ends the loop before
            // any further reads.
            LOGGER.logp(Level.SEVERE, TAG, "getIrSupportParam", "isIRSender", e);
        }
        catch (Throwable t) {
            // Any other failure counts as no IR support.
            supported = false;
        }
        finally {
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    DeviceCapabilities.LOGGER.logp(Level.SEVERE, DeviceCapabilities.TAG, "getIrSupportParam", "isIRSender", e);
                }
            }
        }
        return supported;
    }

    private boolean checkConsumerIrSupport() {
        try {
            // Returns hasIrEmitter from the platform IR manager. Any exception is printed and
            // reported, and then the method returns false.
            if (Build.VERSION.SDK_INT >= 19) {
                if (this.context != null) {
                    if (this.context.getSystemService("consumer_ir") != null) {
                        if (this.context != null) {
                            ConsumerIrManager irManager = (ConsumerIrManager)this.context.getSystemService("consumer_ir");
                            if (irManager != null) {
                                return irManager.hasIrEmitter();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(e);
        }
        return false;
    }

    private void loadParamsFromPreference() {
        LOGGER.entering(TAG, "loadParamsFromPreference");
        // Defaults to PHONE when the key is missing. valueOf throws IllegalArgumentException if
        // the stored text is not an exact constant name.
        this.deviceType = DeviceType.valueOf(this.preferences.getString("PREFERENCE_KEY_DEVICE_TYPE", DeviceType.PHONE.name()));
        this.trustZoneSupported = this.preferences.getBoolean("PREFERENCE_KEY_IS_SUPPORT_TRUST_ZONE", false);
        this.dPlayerSupported = this.preferences.getBoolean("PREFERENCE_KEY_IS_SUPPORT_DPLAYER", false);
        this.viewSupported = this.preferences.getBoolean("PREFERENCE_KEY_IS_SUPPORT_VIEW", false);
        this.irdaSupported = this.preferences.getBoolean("PREFERENCE_KEY_IS_SUPPORT_IRDA", false);
        // null when no UUID was ever saved.
        this.deviceUuid = this.preferences.getString("PREFERENCE_DEVICE_UUID", null);
    }

    private void saveParamsToPreference() {
        LOGGER.entering(TAG, "saveParamsToPreference");
        SharedPreferences.Editor editor = this.preferences.edit();
        // Stores name() ("PHONE"), not toString() ("phone"), because loadParamsFromPreference
        // parses the value back with valueOf.
        editor.putString("PREFERENCE_KEY_DEVICE_TYPE", this.deviceType.name());
        editor.putBoolean("PREFERENCE_KEY_IS_SUPPORT_TRUST_ZONE", this.trustZoneSupported);
        editor.putBoolean("PREFERENCE_KEY_IS_SUPPORT_DPLAYER", this.dPlayerSupported);
        editor.putBoolean("PREFERENCE_KEY_IS_SUPPORT_VIEW", this.viewSupported);
        editor.putBoolean("PREFERENCE_KEY_IS_SUPPORT_IRDA", this.irdaSupported);
        editor.putString("PREFERENCE_DEVICE_UUID", this.deviceUuid);
        editor.putBoolean("PREFERENCE_KEY_WAS_INITED", this.wasInitialized);
        // commit writes synchronously, so the constructor blocks until the file is written; the
        // returned success flag is not checked.
        editor.commit();
    }

    public String getDeviceUuid() {
        return this.deviceUuid;
    }

    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    static {
        TAG = "izg";
        // TAG is passed as the source-class argument in entering and logp calls, while the logger
        // itself is named after this class.
        LOGGER = Logger.getLogger(DeviceCapabilities.class.getName());
    }
}
