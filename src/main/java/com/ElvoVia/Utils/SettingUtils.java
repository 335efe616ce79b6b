/*
 * Reads and writes the app's settings in the private SharedPreferences file AppSetting. Most
 * values are keyed by a SettingKeyEnum name, while the saved TV's fields use the CURRENT_TV_*
 * keys. The recent-TV list is a count under RECENT_TV_ITEM_COUNT plus one string per entry, keyed
 * by prefix, underscore and zero-based index; addTVToRecentTVList, getRecentTVList and
 * clearRecentTVList all depend on that layout. Every write commits synchronously.
 */
package com.ElvoVia.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;

public class SettingUtils {


	/**
	 * Every method opens this file, so changing the name leaves earlier stored values unread.
	 */
	public static final String SettingsFileName = "AppSetting";


	// KEYS.
	public final static String TAG_TV_IP = "CURRENT_TV_IP";
	public final static String TAG_TV_MAC = "CURRENT_TV_MAC";
	public final static String TAG_TV_NAME = "CURRENT_TV_NAME";
	public final static String TAG_TV_PORT = "CURRENT_TV_PORT";
	public final static String TAG_TV_AUTH_KEY = "CURRENT_TV_AUTH_KEY";
	public final static String TAG_TV_IS_LG = "CURRENT_TV_IS_LG";
	
	
	/**
	 * Reads key as a boolean, defaulting to false. If the value was stored as a String, as
	 * SetSettingValue writes it, getBoolean throws ClassCastException and the catch parses the
	 * string instead. So a stored "True" still reads as true, because parseBoolean ignores case.
	 */
	public static Boolean GetSettingBoolValue(Context context, SettingKeyEnum key) {
		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Boolean result = false;
		try {
			result = settings.getBoolean(key.name(), false);
		} catch (Exception ex) {
			result = Boolean.parseBoolean(settings.getString(key.name(), "False"));
		}
		
		return result;
	}

	/**
	 * Returns 0 when the key is absent. A value stored as another type is not caught here.
	 */
	public static Long GetSettingLongValue(Context context, SettingKeyEnum key) {
		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		long result = settings.getLong(key.name(), 0);
		return result;
	}

	/**
	 * Reads key as a String. The listed cases use literals equal to the constants' names and have
	 * their own defaults, for example 6 for VolControlSensitivity; every other key defaults to
	 * empty. For those other keys, a value stored as a boolean makes getString throw, and the
	 * fallback returns its text, such as "true"; if both reads fail, the result stays empty.
	 */
	public static String GetSettingValue(Context context, SettingKeyEnum key) {
		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		String result = "";
		switch (key) {
		case Theme:
			result = settings.getString("Theme", "");
			break;
		case SmartTVIpAddress:
			result = settings.getString("SmartTVIpAddress", "");
			break;
		case VolControlSensitivity:
			result = settings.getString("VolControlSensitivity", "6");
			break;
		case CurrentView:
			result = settings.getString("CurrentView", "0");
			break;
		case RemoteName:
			result = settings.getString("RemoteName", "SmartTV");
			break;
		case NetworkSpeed:
			result = settings.getString("NetworkSpeed", "Normal");
			break;
		case NOTIFICATION_SENDER_NAME:
			result = settings.getString("NOTIFICATION_SENDER_NAME", "Somebody");
			break;
		default:
			try {
				result = settings.getString(key.name(), "");
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					result = Boolean.valueOf(settings.getBoolean(key.name(), false)).toString();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Stores value as a String under key.name(); GetSettingBoolValue can still read it through its
	 * parse fallback.
	 */
	public static void SetSettingValue(Context context, SettingKeyEnum key, String value) {

		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor e = settings.edit();
		e.putString(key.name(), value);
		e.commit();

	}

	public static void SetSettingValueBoolean(Context context, SettingKeyEnum key, Boolean value) {

		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor e = settings.edit();
		e.putBoolean(key.name(), value);
		e.commit();

	}

	public static void SetSettingValueLong(Context context, SettingKeyEnum key, Long value) {
		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor e = settings.edit();
		e.putLong(key.name(), value);
		e.commit();
	}

	/**
	 * Appends tvIP unless it is null or already present in getRecentTVList. The new entry and the
	 * incremented count go in one commit, with the entry at index count-1. Example: with two
	 * entries stored, the new address is keyed RECENT_TV_ITEM_IP_ADDRESS_PREFIX_2 and the count
	 * becomes 3.
	 */
	public static void addTVToRecentTVList(final String tvIP, final Context contex) {
		if (tvIP != null) {

			ArrayList<String> recentTvList = getRecentTVList(contex);
			boolean alreadyExists = false;
			for (int i = 0; i < recentTvList.size(); i++) {
				if (recentTvList.get(i).equals(tvIP))
					alreadyExists = true;
			}
			if (!alreadyExists) {
				SharedPreferences setting = contex.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
				Editor editor = setting.edit();
				int nbr = setting.getInt(SettingKeyEnum.RECENT_TV_ITEM_COUNT.toString(), 0);
				nbr++;
				editor.putInt(SettingKeyEnum.RECENT_TV_ITEM_COUNT.toString(), nbr);
				// Items are stored with a zero-based index
				editor.putString(SettingKeyEnum.RECENT_TV_ITEM_IP_ADDRESS_PREFIX.toString() + "_" + (nbr - 1), tvIP);

				editor.commit();
			}
		}
	}

	/**
	 * Removes the saved-TV keys and the listed preference names, then clears the recent list in a
	 * second commit. Other keys, such as the DLNA and notification settings, are kept.
	 */
	public static void clearAllSettings(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();

		editor.remove(SettingUtils.TAG_TV_IP);
		editor.remove(SettingUtils.TAG_TV_MAC);
		editor.remove(SettingUtils.TAG_TV_NAME);
		editor.remove(SettingUtils.TAG_TV_PORT);
		editor.remove(SettingUtils.TAG_TV_AUTH_KEY);
		editor.remove(SettingUtils.TAG_TV_IS_LG);

		editor.remove("SmartBackNavigation");
		editor.remove("AllowVibration");
		editor.remove("NetworkSpeed");
		editor.remove("SmartTVIpAddress");
		editor.remove("Theme");
		editor.remove("NetworkSpeed");
		editor.remove("VolControlSensitivity");
		editor.commit();

		SettingUtils.clearRecentTVList(context);
	}

	/**
	 * Removes the entries at indexes 0 to count-1 and writes a count of 0 in one commit, so
	 * getRecentTVList then returns an empty list.
	 */
	public static void clearRecentTVList(Context context) {
		// clear
		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		int nb = prefs.getInt(SettingKeyEnum.RECENT_TV_ITEM_COUNT.toString(), 0);
		for (int i = 0; i < nb; i++) {
			editor.remove(SettingKeyEnum.RECENT_TV_ITEM_IP_ADDRESS_PREFIX.toString() + "_" + i);
		}

		editor.putInt(SettingKeyEnum.RECENT_TV_ITEM_COUNT.toString(), 0);
		editor.commit();
	}

	/**
	 * Blanks the saved-TV fields instead of removing them, and getSavedDevice then returns null
	 * because the address is empty. SmartTVIpAddress is not touched.
	 */
	public static void clearTVSettings(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(TAG_TV_IP, "");
		editor.putString(TAG_TV_MAC, "");
		editor.putString(TAG_TV_NAME, "");
		editor.putString(TAG_TV_PORT, "");
		editor.putString(TAG_TV_AUTH_KEY, "");
		editor.putBoolean(TAG_TV_IS_LG, false);
		editor.commit();
		
	}

	/**
	 * Like the other boolean accessors here, this is false when the key was never set.
	 */
	public static Boolean displayTVNameInWidget(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.ALLOW_TV_NAME_IN_WIDGET);
	}

	public static Boolean dlnaIsImageSharingEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.DLNA_ISSHARED_IMAGE);
	}

	public static Boolean dlnaIsMusicSharingEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.DLNA_ISSHARED_MUSIC);
	}

	public static Boolean dlnaIsVideoSharingEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.DLNA_ISSHARED_VIDEO);
	}

	/**
	 * Maps the NetworkSpeed text to a timeout in ms: Normal gives 9000, Fast 7000, Slow 13000, and
	 * anything else 9000. The checks use contains and are tested in that order, so a value holding
	 * both Normal and Slow gives 9000.
	 */
	public static int getLGTVTimeOut(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		String speed = prefs.getString("NetworkSpeed", "Normal");

		int timeout = 9000; // 'Normal' by default.
		if (speed.contains("Normal")) {
			timeout = 9000;
		} else if (speed.contains("Fast")) {
			timeout = 7000;
		} else if (speed.contains("Slow")) {
			timeout = 13000;
		}
		return timeout;
	}

	public static String getNotificationSenderName(Context context) {
		return SettingUtils.GetSettingValue(context, SettingKeyEnum.NOTIFICATION_SENDER_NAME);
	}

	/**
	 * Same mapping for ping probes: Normal gives 100, Fast 50, Slow 200, otherwise 100.
	 * getSamsungTVIPAddress applies it to each host it probes.
	 */
	public static int getPingTimout(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		String speed = prefs.getString("NetworkSpeed", "Normal");
		int timeout = 100; // Normal by default
		if (speed.contains("Normal")) {
			timeout = 100;
		} else if (speed.contains("Fast")) {
			timeout = 50;
		} else if (speed.contains("Slow")) {
			timeout = 200;
		}
		return timeout;
	}

	/**
	 * Reads entries 0 to count-1 in index order and skips missing or empty ones, so the list can
	 * be shorter than the stored count.
	 */
	public static ArrayList<String> getRecentTVList(Context context) {
		ArrayList<String> recentTvList = new ArrayList<String>();

		SharedPreferences settings = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);

		int nb = settings.getInt(SettingKeyEnum.RECENT_TV_ITEM_COUNT.toString(), 0);

		for (int i = 0; i < nb; i++) {
			String ip = settings.getString(SettingKeyEnum.RECENT_TV_ITEM_IP_ADDRESS_PREFIX.toString() + "_" + i, "");
			if (!ip.equals("")) {
				recentTvList.add(ip);
			}
		}

		return recentTvList;
	}

	/**
	 * Rebuilds the saved TV from the CURRENT_TV_* keys, using empty strings and false when they
	 * are absent; setIsLG also sets isSamsung to the opposite value. Returns null when the stored
	 * address is empty, including after clearTVSettings.
	 */
	public static SmartTVSmallObject getSavedDevice(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		SmartTVSmallObject smartTVSmallObject = new SmartTVSmallObject();
		smartTVSmallObject.setIpAddress(prefs.getString(TAG_TV_IP, ""));
		smartTVSmallObject.setMacAddress(prefs.getString(TAG_TV_MAC, ""));
		smartTVSmallObject.setModel(prefs.getString(TAG_TV_NAME, ""));
		smartTVSmallObject.setPort(prefs.getString(TAG_TV_PORT, ""));
		smartTVSmallObject.setAuthKey(prefs.getString(TAG_TV_AUTH_KEY, ""));
		smartTVSmallObject.setIsLG(prefs.getBoolean(TAG_TV_IS_LG, false));
		
		if (smartTVSmallObject.getIpAddress().equals(""))
			smartTVSmallObject = null;

		return smartTVSmallObject;
	
	}

	public static Boolean getTVNotificationOnlyInSilentModeSetting(Context context) {

		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.TV_NOTIFICATION_ONLY_IN_SILENT_MODE);
	}

	public static Boolean hardwareButtonIsEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.ALLOW_HARDWARE_BUTTONS);
	}

	public static Boolean isVibratorEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.AllowVibration);
	}

	public static Boolean keyguardLockIsEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.ALLOW_LOCK_KEY_GUARD);
	}

	public static Boolean phoneServerCallIsEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.PHONE_SERVER_CALL);
	}

	public static Boolean phoneServerSMSIsEnabled(Context context) {
		return SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.PHONE_SERVER_SMS);
	}
	
	/**
	 * The model is stored under TAG_TV_NAME. isSamsung is not stored; it is restored through
	 * setIsLG on load. The address is also the SmartTVIpAddress setting, which Settings, the TV
	 * finder and the TV notifications read.
	 */
	public static void saveDevice(Context context, SmartTVSmallObject smartTVSmallObject) {
		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(TAG_TV_IP, smartTVSmallObject.getIpAddress());
		editor.putString(SettingKeyEnum.SmartTVIpAddress.name(), smartTVSmallObject.getIpAddress());
		editor.putString(TAG_TV_MAC, smartTVSmallObject.getMacAddress());
		editor.putString(TAG_TV_NAME, smartTVSmallObject.getModel());
		editor.putString(TAG_TV_PORT, smartTVSmallObject.getPort());
		editor.putString(TAG_TV_AUTH_KEY, smartTVSmallObject.getAuthKey());
		editor.putBoolean(TAG_TV_IS_LG, smartTVSmallObject.isLG());
		editor.commit();
	}
	
	/**
	 * Updates only the auth key and keeps the other saved-TV fields.
	 */
	public static void saveDeviceAuthKey(Context context, String authKey) {
		SharedPreferences prefs = context.getSharedPreferences(SettingsFileName, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(TAG_TV_AUTH_KEY, authKey);
		editor.commit();
	}
	
}
