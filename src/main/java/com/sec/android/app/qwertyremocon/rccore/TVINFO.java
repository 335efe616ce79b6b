/*
 * Mutable record of one TV: names, network, Bluetooth and P2P addresses, port, type flags, model
 * year, supported functions and an optional user-given name. equals and hashCode identify a TV by
 * MAC, IP and model name only, while totallyEqual compares every field except customName and the
 * cached IR data. Model years 8888 and 9999 mark an IR entry, which affects the display-name
 * fallback and whether IR remote data is looked up.
 */
package com.sec.android.app.qwertyremocon.rccore;

import java.util.ArrayList;

import unnamed.DeviceUtils;
import unnamed.IrRemoteData;

public class TVINFO 
{
	public String       m_szName;
	public String       m_szModelName;
	public String       m_szIP;
	public String       m_szMAC;
	public int          m_nPort;
	public int          m_nType;
	public boolean      m_bTTX;
	public boolean      m_bMHP;
	public String       customName;
	
	public int m_nSupportFunction;
	public int m_nModelYear;
	public int m_nDeviceType;
	public String m_szBluetoothMAC;
	
    public String m_P2PMAC;

	/**
	 * Filled by getIrRemoteData on the first lookup that finds an entry.
	 */
	private IrRemoteData ir_data = null;
	
	public TVINFO()
	{
		
	}
	
	public TVINFO(String m_szName, String m_szModelName, String m_szIP,
			String m_szMAC, int m_nPort, int m_nType, boolean m_bTTX,
			boolean m_bMHP, int m_nSupportFunction, int m_nModelYear,
			int m_nDeviceType, String m_szBluetoothMAC , String p2pMAC)
	{
		super();
		this.m_szName = m_szName;
		this.m_szModelName = m_szModelName;
		this.m_szIP = m_szIP;
		this.m_szMAC = m_szMAC;
		this.m_nPort = m_nPort;
		this.m_nType = m_nType;
		this.m_bTTX = m_bTTX;
		this.m_bMHP = m_bMHP;
		this.m_nSupportFunction = m_nSupportFunction;
		this.m_nModelYear = m_nModelYear;
		this.m_nDeviceType = m_nDeviceType;
		this.m_szBluetoothMAC = m_szBluetoothMAC;
		this.m_P2PMAC = p2pMAC;
	}
	
	public void setCustomName(String name){
		customName = name;
	}

	/**
	 * Returns the cached entry when there is one, whatever currentList holds; otherwise IR entries
	 * search currentList by m_szMAC and non-IR entries return null without searching. A null
	 * search result is not cached, so the next call searches again.
	 */
	public IrRemoteData getIrRemoteData(ArrayList<IrRemoteData> currentList)
	{
		if(ir_data != null)
		{
			return ir_data;
		}
		
		if(isIR())
		{
			ir_data = IrRemoteData.findByMac(currentList, m_szMAC);
			return ir_data;
		}
		else 
		{
			return null;
		}
	}
	
	public boolean isIR()
	{
		return (m_nModelYear == 8888 || m_nModelYear == 9999) ? true : false;
	}
	
	public String getCustomName(){
		// A null or empty custom name falls back to the normalized m_szName for IR entries and to
		// the normalized m_szModelName for all others.
		if(customName == null || customName.isEmpty()){
			if(m_nModelYear == 8888 || m_nModelYear == 9999){
				return DeviceUtils.normalizeTvName(m_szName);
			}else{
				return DeviceUtils.normalizeTvName(m_szModelName);
			}
		}else{
			return customName;
		}
	}
	
	@Override
    public boolean equals(Object obj)
    {
        boolean result = obj instanceof TVINFO;
        if (result)
            result = this.m_szMAC.equals(((TVINFO)obj).m_szMAC)
                    && m_szIP.equals(((TVINFO)obj).m_szIP)
                    && m_szModelName.equals(((TVINFO)obj).m_szModelName);
        
        return result;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 0;
        // Hashes the same three fields that equals compares, counting null as 0, so equal objects
        // share a hash; for example model name "A" with a null IP and MAC gives
        // ((0*31+65)*31+0)*31+0 = 62465.
        result = prime * result
                + ((m_szModelName == null) ? 0 : m_szModelName.hashCode());
        result = prime * result
                + ((m_szIP == null) ? 0 : m_szIP.hashCode());
        
        result = prime * result
                + ((m_szMAC == null) ? 0 : m_szMAC.hashCode());
        
        return result;
    }
    
    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append("Name: ");
        builder.append(m_szName + "; ");
        builder.append("ModelName: ");
        builder.append(m_szModelName + "; ");
        builder.append("sz_MAC: ");
        builder.append(m_szMAC + "; ");
        builder.append("Blu..MAC: ");
        builder.append(m_szBluetoothMAC + "; ");
        builder.append("IP: ");
        builder.append(m_szIP + "; ");
        builder.append("P2PMAC: ");
        builder.append(m_P2PMAC);
        return builder.toString();
        
    }

    public boolean totallyEqual(TVINFO tvInfo)
    {
        // This object's name, MAC, P2P MAC and model name must be non-null; after that all numeric
        // and boolean fields are compared exactly and all string fields ignoring case.
        boolean result = tvInfo != null &&
                m_szName != null &&
                m_szMAC != null && 
                m_P2PMAC != null && 
                m_szModelName != null &&
                m_bMHP == tvInfo.m_bMHP && 
                m_nDeviceType == tvInfo.m_nDeviceType && 
                m_bTTX == tvInfo.m_bTTX && 
                m_nModelYear == tvInfo.m_nModelYear && 
                m_nPort == tvInfo.m_nPort &&
                m_nSupportFunction == tvInfo.m_nSupportFunction &&
                m_nType == tvInfo.m_nType &&
                m_szBluetoothMAC.equalsIgnoreCase(tvInfo.m_szBluetoothMAC) &&
                m_szIP.equalsIgnoreCase(tvInfo.m_szIP) &&
                m_szName.equalsIgnoreCase(tvInfo.m_szName) &&
                m_szMAC.equalsIgnoreCase(tvInfo.m_szMAC) &&
                m_P2PMAC.equalsIgnoreCase(tvInfo.m_P2PMAC) &&
                m_szModelName.equalsIgnoreCase(tvInfo.m_szModelName);
        
        return result;
    }
}
