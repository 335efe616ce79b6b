/*
 * Names the app's settings. SettingUtils stores each value in SharedPreferences under the
 * constant's name, so renaming a constant leaves its stored value unread.
 * RECENT_TV_ITEM_IP_ADDRESS_PREFIX is a key prefix that is joined with an underscore and an index.
 */
package com.ElvoVia.Utils;

public enum SettingKeyEnum {

	SmartTVIpAddress,
	VolControlSensitivity,
	CurrentView,
	RemoteName,
	Theme,
	SmartBackNavigation,
	NetworkSpeed,
	AllowVibration,
	
	
	//Phone Server and DLNA
	DLNA_ENABLE_SERVER,
	DLNA_ISSHARED_MUSIC,
	DLNA_ISSHARED_IMAGE,
	DLNA_ISSHARED_VIDEO,
	//"notify user on incoming calls and SMS to his TV"
	TV_NOTIFICATION_ENABLED,
	TV_NOTIFICATION_ONLY_IN_SILENT_MODE,
	PHONE_SERVER_CALL,
	PHONE_SERVER_SMS,
	
	ALLOW_HARDWARE_BUTTONS,
	ALLOW_LOCK_KEY_GUARD,
	
	NOTIFICATION_SENDER_NAME,
	
	ALLOW_TV_NAME_IN_WIDGET,
	
	RECENT_TV_ITEM_COUNT,
	RECENT_TV_ITEM_IP_ADDRESS_PREFIX,
	
	WELCOME_SCREEN_DISLPAYED,
	GRATE_DOWNLOAD_DISPLAYED,
	GRATE_DOWNLOAD_CHECKED_AND_VALIDATED,
	GRATE_DOWNLOAD_TRIAL_START_TIME_SPAN,
	
	SUPPORTED_TV_DIALOG_DISPLAY_FIRST_RUN, 
	
	IS_PREMIUM
	
}
