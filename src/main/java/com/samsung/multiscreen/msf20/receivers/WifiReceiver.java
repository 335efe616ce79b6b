/*
 * Tracks Wi-Fi state in static fields and passes changes on to every registered
 * CompanionActivityNew. The constructor seeds the Wi-Fi-enabled flag from WifiManager. Each
 * broadcast then checks whether Wi-Fi is on, and calls handleWifiConnectionLost only when it goes
 * from on to off. It next reads the NetworkInfo extra and reports a tracked disconnect, or a Wi-Fi
 * connection, through wifiStateChanged. Activities must register to be notified and unregister to
 * stop, and the list is shared by all receiver instances.
 */
package com.samsung.multiscreen.msf20.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.AppResources;

public class WifiReceiver extends BroadcastReceiver
{
    private static final String logTag = WifiReceiver.class.getSimpleName();

    /**
     * Shared across all receiver instances; getActivities returns this same list object rather
     * than a copy.
     */
    private static List<CompanionActivityNew> connectedActivities = new ArrayList<>();
    /**
     * Set when a CONNECTED NetworkInfo arrives and cleared on DISCONNECTED, so each connection
     * produces at most one disconnect report.
     */
    private static boolean networkConnected = false;
    private static boolean wifiEnabled = false;

    /**
     * Seeding wifiEnabled here lets the first broadcast that finds Wi-Fi off recognise a real
     * change from on to off.
     */
    public WifiReceiver(Context context)
    {
        super();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = wifiManager.isWifiEnabled();
    }

    public static void registerActivity(CompanionActivityNew activity)
    {
        connectedActivities.add(activity);
    }

    public static List<CompanionActivityNew> getActivities()
    {
        return connectedActivities;
    }

    public static void unregisterActivity(CompanionActivityNew activity)
    {
        connectedActivities.remove(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled())
        {
            Log.d(logTag, "Have Wifi Connection");
            wifiEnabled = true;
        }
        else
        {
            Log.d(logTag, "Don't have Wifi Connection");
            // Only a change counts: if Wi-Fi was already off, the activities are not told again.
            if (wifiEnabled)
            {
                for (CompanionActivityNew activity : connectedActivities)
                {
                    activity.handleWifiConnectionLost();
                }
            }
            wifiEnabled = false;
        }

        // A DISCONNECTED state is ignored unless a connection was seen earlier, for example on the
        // first broadcast after start.
        if (networkInfo != null && networkConnected && networkInfo.getDetailedState() == DetailedState.DISCONNECTED)
        {
            Log.d(logTag, "Wifi is disconnected!");
            networkConnected = false;
            for (CompanionActivityNew activity : connectedActivities)
            {
                activity.wifiStateChanged("DisConnected", AppResources.getStringResource(2131886087));
            }
        }
        else if (networkInfo != null && networkInfo.getDetailedState() == DetailedState.CONNECTED)
        {
            Log.d(logTag, "Network is connected!");
            networkConnected = true;
            // Any connected network sets networkConnected, but only a Wi-Fi network is passed on
            // to the activities.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                String ssid = DeviceUtils.getWifiSsid();
                // An empty SSID, or one that contains the resource string, is logged as not
                // connected, yet the activities still receive "Connected" with that SSID.
                if (ssid.isEmpty() || ssid.contains(AppResources.getStringResource(2131886376)))
                {
                    Log.d(logTag, "Wifi on, not connected " + ssid);
                }
                else
                {
                    Log.d(logTag, "Wifi on, connected with " + ssid);
                }
                for (CompanionActivityNew activity : connectedActivities)
                {
                    activity.wifiStateChanged("Connected", ssid);
                }
            }
        }
    }
}
