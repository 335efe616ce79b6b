/*
 * Defines the preference file name and the fixed key strings for connection, pairing, remote,
 * theme, favourite, air-conditioner and startup values; as interface fields they are implicitly
 * public, static and final.
 */
package unnamed;

/**
 * Names of the values that CompanionPreferences keeps in the app's preference file.
 */
public interface PrefKeys {
    /**
     * Stored values live under these exact strings, so renaming the file or any key leaves earlier
     * saved values unread.
     */
    String PREFS_NAME = "companion_preferences";
    String KEY_LAST_IP = "LAST_CONNECTED_IP";
    String KEY_LAST_MODEL = "LAST_CONNECTED_MODEL";
    String KEY_LAST_NAME = "LAST_CONNECTED_NAME";
    String KEY_LAST_UDN = "LAST_CONNECTED_UDN";
    String KEY_LAST_YEAR = "LAST_CONNECTED_YEAR";
    String KEY_LAST_P2P_MAC = "LAST_P2P_MAC";
    String KEY_WIFI_MAC = "WIFI_MAC";
    String KEY_PAIRING_INFO = "PAIRING_INFO";
    String KEY_WIFI_REMOTES = "WIFI_REMOTES";
    String KEY_IR_REMOTES = "IR_REMOTES";
    String KEY_THEME_DAYLIGHT = "THEME_DAYLIGHT";
    String KEY_THEME_PREFER_LIGHT = "THEME_PREFER_LIGHT";
    String KEY_BUTTONS = "FAV_BUTTONS";
    String KEY_ROOM_BUTTONS = "ROOM_BUTTONS";
    String KEY_FAV_VIEW_NAME = "FAV_CURRENT_VIEW_NAME";
    String KEY_FAV_CHANNELS = "FAV_CHANNELS";
    String KEY_LAST_SAVED_VIEW = "LAST_SAVED_VIEW";
    String KEY_AC_TEMP = "AC_TEMP";
    String KEY_AC_COOL_MODE = "AC_COOL_MODE";
    String KEY_AC_FAN_MODE = "AC_FAN_MODE";
    String KEY_AC_CELSIUS = "AC_CELSIUS";
    String KEY_EDEN_COMPATIBLE = "EDEN_COMPATIBLE";
    String KEY_SHOW_TRACKPAD = "SHOW_TRACKPAD";
    String KEY_AUTO_CONNECT = "AUTO_CONNECT";
    String KEY_APP_VERSION = "APP_VERSION";
}
