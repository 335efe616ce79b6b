/*
 * Static helpers that read and write typed values in the private SharedPreferences file named
 * AppSetting, keyed by the name of an AppSettingKey constant. Getters fall back to false, 0 or the
 * caller's default when a key is absent, and setters commit each value synchronously. The named
 * boolean getters at the end are shortcuts over getBooleanSetting.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    public static Boolean getBooleanSetting(Context context, AppSettingKey key) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        Boolean defVallue = false;
        Boolean b;

        // getBoolean throws when the key holds another type; the catch then reads it as a string,
        // so a stored "true" in any letter case gives true and anything else gives false.
        try {
            b = sp.getBoolean(key.name(), defVallue);
        } catch (Exception e) {
            String s = sp.getString(key.name(), "False");
            b = java.lang.Boolean.parseBoolean(s);
        }
        return b;
    }

    public static Long getLongSetting(Context context, AppSettingKey key) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        // An absent key yields 0, while a value stored under another type makes getLong throw.
        return sp.getLong(key.name(), 0);
    }

    public static float getFloatSetting(Context context, AppSettingKey key) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        return sp.getFloat(key.name(), 0);
    }

    public static String getStringSetting(Context context, AppSettingKey key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        return sp.getString(key.name(), defaultValue);
    }

    public static void putStringSetting(Context context, AppSettingKey key, String value) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key.name(), value);
        // commit writes to disk before returning, blocking the caller; its boolean success result
        // is ignored.
        editor.commit();
    }

    public static void putFloatSetting(Context context, AppSettingKey key, Float value) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        SharedPreferences.Editor editor = sp.edit();
        // Passing a null Float, Long or Boolean to these setters throws NullPointerException on
        // unboxing.
        editor.putFloat(key.name(), value);
        editor.commit();
    }

    public static void putLongSetting(Context context, AppSettingKey key, Long value) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key.name(), value);
        editor.commit();
    }

    public static void putBooleanSetting(Context context, AppSettingKey key, Boolean value) {
        SharedPreferences sp = context.getSharedPreferences("AppSetting", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key.name(), value);
        editor.commit();
    }

    /**
     * These getters delegate to getBooleanSetting, so a flag that was never set reads as false.
     */
    public static Boolean getAllowLockKeyGuard(Context context) {
        return getBooleanSetting(context, AppSettingKey.ALLOW_LOCK_KEY_GUARD);
    }

    public static Boolean getAllowHardwareButtons(Context context) {
        return getBooleanSetting(context, AppSettingKey.ALLOW_HARDWARE_BUTTONS);
    }

    public static Boolean getDlnaSharedMusic(Context context) {
        return getBooleanSetting(context, AppSettingKey.DLNA_ISSHARED_MUSIC);
    }

    public static Boolean getDlnaSharedImage(Context context) {
        return getBooleanSetting(context, AppSettingKey.DLNA_ISSHARED_IMAGE);
    }

    public static Boolean getDlnaSharedVideo(Context context) {
        return getBooleanSetting(context, AppSettingKey.DLNA_ISSHARED_VIDEO);
    }

}
