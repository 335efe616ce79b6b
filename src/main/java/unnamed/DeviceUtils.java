/*
 * Static helpers used by the scanner and device code: conversion between colon-separated MAC
 * strings and byte arrays, cleanup of TV names, classification of TVINFO model years, and checks
 * of Wi-Fi and Bluetooth state. They keep no state of their own; the Wi-Fi methods get the
 * WifiManager from the MyApp application context.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ElvoVia.GUI.MyApp;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class DeviceUtils {

    /**
     * Writes each byte as two uppercase hex digits joined by colons, e.g. {0x0A, (byte) 0xFF}
     * gives "0A:FF". The array needs at least one byte, since mac[0] is read before the loop.
     */
    public static String formatMac(byte[] mac) {
        StringBuilder stringMacAddress = new StringBuilder();

        stringMacAddress.append(String.format("%02x", (byte) mac[0]).toUpperCase());
        for (int i = 1; i < mac.length; i++) {
            stringMacAddress.append(":" + String.format("%02x", (byte) mac[i]).toUpperCase());
        }

        return stringMacAddress.toString();

    }

    /**
     * Drops a leading "[TV]" and the surrounding spaces, so "[TV] Living Room" gives "Living
     * Room". A name that ends up blank falls back to the string resource, and null gives an empty
     * string.
     */
    public static String normalizeTvName(String name) {
        String tvName = "";
        if (name != null) {
            if (name.startsWith("[TV]")) {
                name = name.substring(4).trim();
            }

            if (name.trim().isEmpty()) {
                // default TV name string resource
                tvName = AppResources.getStringResource(2131886325);
            } else {
                tvName = name.trim();
            }
        }
        return tvName;
    }

    /**
     * @param tvInfo TV description; tvInfo.m_nModelYear is the year to check.
     * @return the model year group of the TV
     */
    public static ModelYearGroup getModelGroup(TVINFO tvInfo) {
        ModelYearGroup res;

        // Compares the raw year code with TvModel ordinals, so the result depends on the
        // declaration order of TvModel. Codes between the DEVICE_2014 and DEVICE_2015_TIZEN
        // ordinals, inclusive, form FOURTEENFIFTEEN; any code not matched falls to ELEVEN.
        if ((tvInfo.m_nModelYear == TvModel.DEVICE_2017_TIZEN.ordinal())
                || (tvInfo.m_nModelYear == TvModel.DEVICE_2017_ORSAY.ordinal())) {
            res = ModelYearGroup.SEVENTEEN;
        } else if ((tvInfo.m_nModelYear == TvModel.DEVICE_2016_TIZEN.ordinal())
                || (tvInfo.m_nModelYear == TvModel.DEVICE_2016_ORSAY.ordinal())) {
            res = ModelYearGroup.SIXTEEN;
        } else if ((tvInfo.m_nModelYear >= TvModel.DEVICE_2014.ordinal())
                && (tvInfo.m_nModelYear <= TvModel.DEVICE_2015_TIZEN.ordinal())) {
            res = ModelYearGroup.FOURTEENFIFTEEN;
        } else {
            res = ModelYearGroup.ELEVEN;
        }

        return res;
    }

    /**
     * Returns six bytes only when the string splits into exactly six parts, otherwise null. Each
     * part is read as base 16 and cut to its low eight bits, so "FF" gives 255 and then byte -1; a
     * non-hex part throws NumberFormatException.
     */
    public static byte[] parseMac(String mac) {
        String[] macbytes = mac.split(":");
        System.out.println(macbytes.length);

        byte[] res = null;
        if ((macbytes != null) && (macbytes.length == 6)) {
            res = new byte[6];
            for (int i = 0; i < 6; i++) {
                Integer v = Integer.parseInt(macbytes[i], 16);
                res[i] = v.byteValue();
                System.out.println(v.byteValue());
            }
        }
        return res;
    }

    public static boolean isWifiEnabled2() {
        WifiManager wm = (WifiManager) MyApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    /**
     * Returns an empty string unless Wi-Fi is on and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR; double quotes around the SSID are removed, so "\"Home\"" becomes Home.
     */
    public static String getWifiSsid() {
        WifiManager wm = (WifiManager) MyApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = "";

        if (wm.isWifiEnabled()) {
            WifiInfo connectionInfo = wm.getConnectionInfo();
            if (connectionInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(connectionInfo.getSupplicantState());

                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    ssid = connectionInfo.getSSID().replace("\"", "");
                }
            }
        }
        return ssid;
    }

    /**
     * Maps the year code to a calendar year from 2010 to 2017, with the Tizen and Orsay codes of
     * one year giving the same number; any other code returns 0.
     */
    public static int getModelYear(TVINFO tvInfo) {
        if ((tvInfo.m_nModelYear == TvModel.DEVICE_2017_TIZEN.ordinal())
                || (tvInfo.m_nModelYear == TvModel.DEVICE_2017_ORSAY.ordinal())) {
            return 2017;
        } else if ((tvInfo.m_nModelYear == TvModel.DEVICE_2016_TIZEN.ordinal())
                || (tvInfo.m_nModelYear == TvModel.DEVICE_2016_ORSAY.ordinal())) {
            return 2016;
        } else if ((tvInfo.m_nModelYear == TvModel.DEVICE_2015_TIZEN.ordinal())
                || (tvInfo.m_nModelYear == TvModel.DEVICE_2015_ORSAY.ordinal())) {
            return 2015;
        } else if (tvInfo.m_nModelYear == TvModel.DEVICE_2014.ordinal()) {
            return 2014;
        } else if (tvInfo.m_nModelYear == TvModel.DEVICE_2013.ordinal()) {
            return 2013;
        } else if (tvInfo.m_nModelYear == TvModel.DEVICE_2012.ordinal()) {
            return 2012;
        } else if (tvInfo.m_nModelYear == TvModel.DEVICE_2011.ordinal()) {
            return 2011;
        } else if (tvInfo.m_nModelYear == TvModel.DEVICE_2010.ordinal()) {
            return 2010;
        } else {
            return 0;
        }
    }

    public static boolean isSupportedModel(TVINFO tvInfo) {
        // Codes 8888 and 9999 are rejected before the ordinal test.
        if (tvInfo.m_nModelYear == 8888 || tvInfo.m_nModelYear == 9999) {
            return false;
        }

        // Because the two tests are joined by ||, any code at or above the smaller of the two 2016
        // ordinals counts as supported.
        if ((tvInfo.m_nModelYear >= TvModel.DEVICE_2016_TIZEN.ordinal())
                || (tvInfo.m_nModelYear >= TvModel.DEVICE_2016_ORSAY.ordinal())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when there is no default adapter, when it is off, or when the query throws.
     */
    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
