/*
 * Holds one TV's address, model, MAC, port and auth key plus state flags, in the form SettingUtils
 * saves and loads. Both setIsLG overloads keep isSamsung and isLG opposite, starting from true and
 * false, and isSamsung has no setter of its own.
 */
package com.ElvoVia.Utils;

public class SmartTVSmallObject {

	private String ipAddress;
	protected String model;
	private String macAddress;
	protected String port;
	private String authKey;
	private boolean isSamsung = true;
	private boolean isLG = false;
	private boolean isActive;
	private boolean isSupported;

	/**
	 * All strings start empty, which getSavedDevice treats as no saved address; isActive and
	 * isSupported start true.
	 */
	public SmartTVSmallObject() {
		ipAddress = "";
		model = "";
		macAddress = "";
		port = "";
		authKey = "";
		isActive = true;
		isSupported = true;
	}
	
	/**
	 * macAddress and authKey stay null here, while the no-argument constructor sets them to empty
	 * strings.
	 */
	public SmartTVSmallObject(String ipAddress, String model, boolean isActive, boolean isSupported) {
		this.ipAddress = ipAddress;
		this.model = model;
		this.isActive = isActive;
		this.isSupported = isSupported;
		port = "55000"; // Samsung remote control port.
	}

	public String getAuthKey() {
		return authKey;
	}
	
	public String getIpAddress() {
		return ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getModel() {
		return model;
	}

	public String getPort() {
		return port;
	}

	public Boolean isActive() {
		return isActive;
	}

	public boolean isLG(){
		return isLG;
	}

	public boolean isSamsung() {
		return isSamsung;
	}

	public Boolean isSupported() {
		return isSupported;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setIsLG() {
		isLG = true;
		isSamsung = false;	
	}
	
	public void setIsLG(boolean isLG) {
		this.isLG = isLG;
		isSamsung = !isLG;
	}

	public void setIsSupported(boolean isSupported) {
		this.isSupported = isSupported;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPort(String port) {
		this.port = port;
	}
	
}
