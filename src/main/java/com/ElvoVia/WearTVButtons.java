/*
 * Key ids passed to ActivityWearRemote.sendKeyToTV. Each value is the same text as its constant
 * name. TPadView sends the direction keys, KEY_ENTER and KEY_BACK, and compares them by reference,
 * which works because each constant is one interned string.
 */
package com.ElvoVia;

public class WearTVButtons {
	public static final String KEY_POWER ="KEY_POWER";
	public static final String KEY_VOL_PLUS ="KEY_VOL_PLUS";
	public static final String KEY_VOL_MINUS ="KEY_VOL_MINUS";
	public static final String KEY_PRE_CH ="KEY_PRE_CH";
	public static final String KEY_MUTE ="KEY_MUTE";
	public static final String KEY_UP ="KEY_UP";
	public static final String KEY_CH_LIST ="KEY_CH_LIST";
	public static final String KEY_BACK ="KEY_BACK";
	public static final String KEY_LEFT ="KEY_LEFT";
	public static final String KEY_ENTER ="KEY_ENTER";
	public static final String KEY_RIGHT ="KEY_RIGHT";
	public static final String KEY_SOURCE ="KEY_SOURCE";
	public static final String KEY_CH_PLUS ="KEY_CH_PLUS";
	public static final String KEY_DOWN ="KEY_DOWN";
	public static final String KEY_CH_MINUS ="KEY_CH_MINUS";
	
}
