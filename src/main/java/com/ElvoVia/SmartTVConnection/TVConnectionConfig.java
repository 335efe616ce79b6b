/*
 * Holds the settings for one TV connection: the TV's address and name from the caller, the phone's
 * own IP and MAC looked up once at construction, fixed app identifier strings and a remote name.
 * Setters replace single values later, and the LG flag can only be switched on.
 */
package com.ElvoVia.SmartTVConnection;

import android.content.Context;

import com.ElvoVia.Utils.NetworkUtils;

public class TVConnectionConfig
{
	private boolean isLgTV = false;
	private final String m_AppIdentifierString = "iphone..iapp.samsung";
	private final String m_TVRemoteAppIdentifierString = "iphone.UE32C6500.iapp.samsung";
	private final String m_RemoteName = "Smart TV Wifi Remote";
	private String m_TVRemoteName;
	private String m_CurrentIP;
	private String m_CurrentMacAddress;
	private String m_CurrentTVDeviceName;
	private String m_CurrentTvDeviceIP;

	public TVConnectionConfig(String tvDeviceIP, String tvDeviceName, Context context)
	{
		this.m_CurrentTvDeviceIP = tvDeviceIP;
		this.m_TVRemoteName = m_RemoteName;
		// IP and MAC are read once here, so a later network change shows up only if a caller uses
		// the setters.
		this.m_CurrentIP = NetworkUtils.getCurrentIPAddress(context);
		this.m_CurrentMacAddress = NetworkUtils.getCurrentMACAddress(context);
		this.m_CurrentTVDeviceName = tvDeviceName;
	}
	
	public String getAppIdentifierString()
	{
		return m_AppIdentifierString;
	}

	public String getCurrentIP()
	{
		return m_CurrentIP;
	}

	public String getCurrentMacAddress()
	{
		return m_CurrentMacAddress;
	}
	
	public String getCurrentTVDeviceIP()
	{
		return this.m_CurrentTvDeviceIP; 
	}
	
	public String getCurrentTVDeviceName()
	{
		return this.m_CurrentTVDeviceName;
	}
	
	public String getTVRemoteAppIdentifierString()
	{
		return m_TVRemoteAppIdentifierString;
	}

	public String getTVRemoteName()
	{
		return m_TVRemoteName;
	}

	public boolean isLgTV()
	{
		return isLgTV;
	}

	public void setCurrentIP(String ip)
	{
		m_CurrentIP = ip;
	}

	public void setCurrentMacAddress(String mac)
	{
		m_CurrentMacAddress = mac;
	}
	
	public void setCurrentTVDeviceIP(String ipAddress)
	{
		m_CurrentTvDeviceIP = ipAddress;
	}

	public void setLgTV()
	{
		this.isLgTV = true;
	}
	
	public void setTVRemoteName(String name)
	{
		// The name is appended to the fixed base with no separator, so "X" gives "Smart TV Wifi
		// RemoteX", and repeated calls replace the suffix rather than stacking it.
		m_TVRemoteName = m_RemoteName + name;
	}
}
