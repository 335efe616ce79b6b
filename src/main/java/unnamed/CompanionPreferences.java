/*
 * Keeps the app's settings in one private SharedPreferences file, reached through one cached
 * instance per application context. Simple values pass straight through typed getters and setters,
 * and every write goes through apply(). Lists of Wi-Fi remotes, IR remotes and room buttons are
 * stored as Gson JSON strings; a missing or unreadable list reads back as an empty list. Room
 * buttons are edited by reading the whole list, changing it in memory and writing all of it back,
 * matched by group name and Index.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ElvoVia.GUI.util.RCCustomButtonHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.smartview.service.pairing.PairingInfo;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;

/**
 * The app's own settings: the last connected TV, pairing, saved remotes, theme, favourites and
 * the air-conditioner panel, in one private preference file. Lists are stored as JSON.
 */
public class CompanionPreferences implements PrefKeys {

    /**
     * Cached instance; getInstance replaces it when it is called with a different application
     * context.
     */
    private static CompanionPreferences instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private CompanionPreferences(Context appContext) {
        this.appContext = appContext;
        // MODE_PRIVATE keeps the file to this app; every setting, plain or JSON, lives in this one
        // file.
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application object.
     */
    public static synchronized CompanionPreferences getInstance(Context context) {
        // Reducing to the application context means any Activity or Service of the same app maps
        // to the same cached instance.
        Context appContext = context.getApplicationContext();
        // Compared by identity; a different application context builds a new instance over the
        // same file name.
        if (instance == null || instance.appContext != appContext) {
            instance = new CompanionPreferences(appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBooleanPref(String key, boolean value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getBoolean right after already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        // A null default lets callers tell a value that was never stored from an empty one.
        return prefs.getString(key, null);
    }

    private void setString(String key, String value) {
        // Putting null removes the key, which is how savePairingInfo forgets a pairing.
        prefs.edit().putString(key, value).apply();
    }

    public String getLastConnectedIp() { return getString(KEY_LAST_IP); }

    public void setLastConnectedIp(String value) { setString(KEY_LAST_IP, value); }

    public String getLastConnectedModel() { return getString(KEY_LAST_MODEL); }

    public void setLastConnectedModel(String value) { setString(KEY_LAST_MODEL, value); }

    public String getLastConnectedName() { return getString(KEY_LAST_NAME); }

    public void setLastConnectedName(String value) { setString(KEY_LAST_NAME, value); }

    public String getLastConnectedUdn() { return getString(KEY_LAST_UDN); }

    public void setLastConnectedUdn(String value) { setString(KEY_LAST_UDN, value); }

    public String getLastConnectedYear() { return getString(KEY_LAST_YEAR); }

    public void setLastConnectedYear(String value) { setString(KEY_LAST_YEAR, value); }

    public String getLastP2pMac() { return getString(KEY_LAST_P2P_MAC); }

    public void setLastP2pMac(String value) { setString(KEY_LAST_P2P_MAC, value); }

    public String getWifiMac() { return getString(KEY_WIFI_MAC); }

    public void setWifiMac(String value) { setString(KEY_WIFI_MAC, value); }

    /**
     * The UDN of the last connected TV, as stored by setLastConnectedUdn.
     */
    public String getUdn() { return getLastConnectedUdn(); }

    /**
     * The host UDN of the saved pairing, or null when no pairing is saved.
     */
    public String getPairedDeviceId() {
        PairingInfo info = getPairingInfo();
        return info == null ? null : info.getHostUdn();
    }

    public PairingInfo getPairingInfo() {
        String json = getString(KEY_PAIRING_INFO);
        if (json == null) {
            return null;
        }
        // A stored string that PairingInfo cannot parse is logged and read as no pairing; it stays
        // stored until it is overwritten.
        try {
            return new PairingInfo(json);
        } catch (Exception e) {
            ErrorReporter.logException(e);
            return null;
        }
    }

    /**
     * null forgets the saved pairing.
     */
    public void savePairingInfo(PairingInfo info) {
        setString(KEY_PAIRING_INFO, info == null ? null : info.toJsonString());
    }

    private <T> ArrayList<T> getList(String key, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = null;
        try {
            // Gson gives null for a null or empty string, so a list never saved ends up as an
            // empty list below.
            list = gson.fromJson(getString(key), type.getType());
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        // Each call returns a new list, so callers may change it; changes are kept only through a
        // save method.
        return list == null ? new ArrayList<T>() : list;
    }

    public ArrayList<TVINFO> getWifiRemotes() {
        return getList(KEY_WIFI_REMOTES, new TypeToken<ArrayList<TVINFO>>() {});
    }

    public void saveWifiRemotes(ArrayList<TVINFO> remotes) {
        setString(KEY_WIFI_REMOTES, gson.toJson(remotes));
    }

    public ArrayList<IrRemoteData> getIrRemotes() {
        return getList(KEY_IR_REMOTES, new TypeToken<ArrayList<IrRemoteData>>() {});
    }

    public void saveIrRemotes(ArrayList<IrRemoteData> remotes) {
        setString(KEY_IR_REMOTES, gson.toJson(remotes));
    }

    /**
     * A saved Wi-Fi TV with this MAC, else a saved IR remote with it as an IR TVINFO, else null.
     */
    public TVINFO findWifiRemoteByMac(String mac) {
        for (TVINFO tv : getWifiRemotes()) {
            // Entries without a MAC are skipped, and a null mac never matches a Wi-Fi remote.
            if (tv.m_szMAC != null && tv.m_szMAC.equals(mac)) {
                return tv;
            }
        }
        // IR remotes are only searched when no Wi-Fi remote matched, so a Wi-Fi entry wins when
        // both share the MAC.
        IrRemoteData remote = IrRemoteData.findByMac(getIrRemotes(), mac);
        return remote == null ? null : IrRemoteData.toTvInfo(remote, null);
    }

    public boolean isThemeDaylightEnabled() { return prefs.getBoolean(KEY_THEME_DAYLIGHT, false); }

    public void setThemeDaylightEnabled(boolean value) { setBooleanPref(KEY_THEME_DAYLIGHT, value); }

    public boolean isThemePreferLight() { return prefs.getBoolean(KEY_THEME_PREFER_LIGHT, false); }

    public void setThemePreferLight(boolean value) { setBooleanPref(KEY_THEME_PREFER_LIGHT, value); }

    /**
     * The favourite-key grid, as the JSON list of its holders.
     */
    public String getButtonsJson() { return getString(KEY_BUTTONS); }

    public void setButtonsJson(String json) { setString(KEY_BUTTONS, json); }

    /**
     * Every custom button of every room.
     */
    public ArrayList<RCCustomButtonHolder> getButtons() {
        return getList(KEY_ROOM_BUTTONS, new TypeToken<ArrayList<RCCustomButtonHolder>>() {});
    }

    /**
     * Stores the holder in the room, replacing the room's button at the same Index.
     */
    public void saveButton(String room, RCCustomButtonHolder holder) {
        ArrayList<RCCustomButtonHolder> buttons = getButtons();
        // Removing first keeps one button per room and Index: saving Index 3 in room "A" drops the
        // earlier "A" button with Index 3, then the new one is appended at the end.
        removeFrom(buttons, room, holder.Index);
        // The group name is set here so removeFrom and getGroupNames can match this holder later.
        holder.setGroupName(room);
        buttons.add(holder);
        setString(KEY_ROOM_BUTTONS, gson.toJson(buttons));
    }

    public void removeButton(String room, int index) {
        ArrayList<RCCustomButtonHolder> buttons = getButtons();
        removeFrom(buttons, room, index);
        setString(KEY_ROOM_BUTTONS, gson.toJson(buttons));
    }

    private static void removeFrom(ArrayList<RCCustomButtonHolder> buttons, String room, int index) {
        // Walking backwards lets remove(i) run without shifting entries not yet visited, and it
        // removes every match rather than just the first.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            // room must be non-null, since equals is called on it.
            if (buttons.get(i).Index == index && room.equals(buttons.get(i).getGroupName())) {
                buttons.remove(i);
            }
        }
    }

    /**
     * The rooms that hold at least one button, in the order first stored.
     */
    public ArrayList<String> getGroupNames() {
        ArrayList<String> names = new ArrayList<>();
        for (RCCustomButtonHolder button : getButtons()) {
            // Buttons without a group are skipped; the contains check drops repeats, so each name
            // appears once, at its first occurrence.
            if (button.getGroupName() != null && !names.contains(button.getGroupName())) {
                names.add(button.getGroupName());
            }
        }
        return names;
    }

    /**
     * Reads "" rather than null when no view name is stored.
     */
    public String getFavCurrentViewName() { return prefs.getString(KEY_FAV_VIEW_NAME, ""); }

    public String getFavChannelsJson() { return getString(KEY_FAV_CHANNELS); }

    public void setFavChannelsJson(String json) { setString(KEY_FAV_CHANNELS, json); }

    /**
     * -1 when no view was saved; getAcTemp uses the same value for no saved temperature.
     */
    public int getLastSavedView() { return prefs.getInt(KEY_LAST_SAVED_VIEW, -1); }

    public void setLastSavedView(int viewId) { prefs.edit().putInt(KEY_LAST_SAVED_VIEW, viewId).apply(); }

    public int getAcTemp() { return prefs.getInt(KEY_AC_TEMP, -1); }

    public void setAcTemp(int value) { prefs.edit().putInt(KEY_AC_TEMP, value).apply(); }

    public int getAcCoolMode() { return prefs.getInt(KEY_AC_COOL_MODE, 0); }

    public void setAcCoolMode(int value) { prefs.edit().putInt(KEY_AC_COOL_MODE, value).apply(); }

    public int getAcFanMode() { return prefs.getInt(KEY_AC_FAN_MODE, 0); }

    public void setAcFanMode(int value) { prefs.edit().putInt(KEY_AC_FAN_MODE, value).apply(); }

    /**
     * The caller supplies the default, so the unit can follow the device until the user picks one.
     */
    public boolean isAcCelsius(boolean defaultValue) { return prefs.getBoolean(KEY_AC_CELSIUS, defaultValue); }

    public void setAcCelsius(boolean value) { setBooleanPref(KEY_AC_CELSIUS, value); }

    public boolean isEdenCompatible() { return prefs.getBoolean(KEY_EDEN_COMPATIBLE, false); }

    public void setEdenCompatible(boolean value) { setBooleanPref(KEY_EDEN_COMPATIBLE, value); }

    public void setShowTrackpad(boolean value) { setBooleanPref(KEY_SHOW_TRACKPAD, value); }

    /**
     * Auto-connect is on until something stores false under this key.
     */
    public boolean isAutoConnect() { return prefs.getBoolean(KEY_AUTO_CONNECT, true); }

    public String getAppVersion() { return getString(KEY_APP_VERSION); }

    public void setAppVersion(String version) { setString(KEY_APP_VERSION, version); }
}
