/*
 * Serializable description of a device, which DeviceImageCache writes to and reads from disk with
 * Java serialization. Only the nested device info and the support flag have getters.
 */
package unnamed;

import java.io.Serializable;

public class DeviceDescription
  implements Serializable
{
  private TvDeviceInfo device;
  private String id;
  private String isSupport;
  private String name;
  private String remote;
  private String type;
  private String uri;
  private String version;

  public TvDeviceInfo getDevice()
  {
    return this.device;
  }

  public String getIsSupport()
  {
    return this.isSupport;
  }

  /**
   * Prints every field, including the nested device through its own toString. The label reads
   * "ClassPojo", not the class name.
   */
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder().append("ClassPojo [id = ").append(this.id).append(", isSupport = ").append(this.isSupport).append(", name = ").append(this.name).append(", device = ").append(this.device).append(", remote = ").append(this.remote).append(", type = ").append(this.type).append(", uri = ").append(this.uri).append(", version = ").append(this.version).append("]");
    return localStringBuilder.toString();
  }
}
