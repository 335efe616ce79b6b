/*
 * Serializable device info record nested in DeviceDescription. It is written and read with it
 * through Java serialization. Only the Wi-Fi MAC has a getter. The other fields are read only by
 * toString.
 */
package unnamed;

import java.io.Serializable;

public class TvDeviceInfo
  implements Serializable
{
  private String countryCode;
  private String description;
  private String developerIp;
  private String developerMode;
  private String duid;
  private String firmwareVersion;
  private String gamePadSupport;
  private String id;
  private String ip;
  private String model;
  private String modelName;
  private String msfVersion;
  private String name;
  private String networkType;
  private String os;
  private String resolution;
  private String smartHubAgreement;
  private String ssid;
  private String type;
  private String udn;
  private String voiceSupport;
  private String wifiMac;

  /**
   * May return null when the value is absent. toString prints it as "null".
   */
  public String getWifiMac()
  {
    return this.wifiMac;
  }

  public String toString()
  {
    // Some labels differ in case from their field names: "OS", "GamePadSupport", "VoiceSupport"
    // and "developerIP". Searches in logs must use the labels, not the field names.
    StringBuilder localStringBuilder = new StringBuilder().append("ClassPojo [model = ").append(this.model).append(", networkType = ").append(this.networkType).append(", msfVersion = ").append(this.msfVersion).append(", wifiMac = ").append(this.wifiMac).append(", smartHubAgreement = ").append(this.smartHubAgreement).append(", countryCode = ").append(this.countryCode).append(", OS = ").append(this.os).append(", GamePadSupport = ").append(this.gamePadSupport).append(", resolution = ").append(this.resolution).append(", type = ").append(this.type).append(", ip = ").append(this.ip).append(", id = ").append(this.id).append(", duid = ").append(this.duid).append(", modelName = ").append(this.modelName).append(", VoiceSupport = ").append(this.voiceSupport).append(", description = ").append(this.description).append(", name = ").append(this.name).append(", developerMode = ").append(this.developerMode).append(", firmwareVersion = ").append(this.firmwareVersion).append(", developerIP = ").append(this.developerIp).append(", ssid = ").append(this.ssid).append(", udn = ").append(this.udn).append("]");
    return localStringBuilder.toString();
  }
}
