/*
 * Holds the string fields that describe a TV device. Only smartHubAgreement has a getter, and
 * toString prints every field.
 */
package unnamed;

public class DeviceDescription2 {

	/**
	 * Every field is kept as a String, including flag-like and version values, with no parsing.
	 */
	private String model;
	private String networkType;
	private String msfVersion;
	private String wifiMac;
	private String smartHubAgreement;
	private String countryCode;
	private String os;
	private String gamePadSupport;
	private String resolution;
	private String type;
	private String ip;
	private String id;
	private String duid;
	private String modelName;
	private String voiceSupport;
	private String description;
	private String name;
	private String developerMode;
	private String firmwareVersion;
	private String developerIp;
	private String ssid;
	private String udn;

	/**
	 * 
	 * @return the smartHubAgreement
	 */
	public String getSmartHubAgreement() {
		return smartHubAgreement;
	}

	@Override
	public String toString() {
		// Some labels differ from the field names (OS, GamePadSupport, VoiceSupport, developerIP)
		// and the prefix reads ClassPojo. Log searches must use these labels.
		return "ClassPojo [model = " + model + ", networkType = "
				+ networkType + ", msfVersion = " + msfVersion
				+ ", wifiMac = " + wifiMac + ", smartHubAgreement = "
				+ smartHubAgreement + ", countryCode = " + countryCode
				+ ", OS = " + os + ", GamePadSupport = " + gamePadSupport
				+ ", resolution = " + resolution + ", type = " + type
				+ ", ip = " + ip + ", id = " + id + ", duid = " + duid
				+ ", modelName = " + modelName + ", VoiceSupport = "
				+ voiceSupport + ", description = " + description
				+ ", name = " + name + ", developerMode = " + developerMode
				+ ", firmwareVersion = " + firmwareVersion
				+ ", developerIP = " + developerIp + ", ssid = " + ssid
				+ ", udn = " + udn + "]";
	}
}
