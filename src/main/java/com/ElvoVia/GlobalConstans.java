/*
 * Holds the message paths, broadcast action, extra key and preference key shared by the wear
 * activities.
 */
package com.ElvoVia;

public class GlobalConstans {
    static final String GET_REMOTE_INFO_PATH_SEND  = "/samsung_remote_send_info";
    static final String INTENT_FILTER_TV_NAME = "intent_tv_name_filter";
    static final String INTENT_FILTER_TV_NAME_KEY =  "tv_name";
    /**
     * Key of the saved TV name; an empty value means no saved device.
     */
    static final String SETTINGS_KEY_LAST_CONNECTED_DEVICE = "SETTINGS_KEY_LAST_CONNECTED_DEVICE";
    public static final String SAMSUNG_REMOTE_MESSAGE_PATH = "/samsung_remote_get_info";
    public static final String SAMSUNG_REMOTE_MESSAGE_SEND_KEY_PATH = "/samsung_remote_send_key";
}
