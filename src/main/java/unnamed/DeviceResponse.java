/*
 * Top-level device info response with service-level strings and a nested device description. Only
 * device and isSupport are exposed.
 */
package unnamed;

public class DeviceResponse {
	private String id;

	
	private String isSupport;

	
	private String name;

	
	private DeviceDescription2 device;

	
	private String remote;

	
	private String type;
	
	private String uri;
	
	private String version;

	
	public DeviceDescription2 getDevice() {
		return device;
	}

	
	public String getIsSupport() {
		return isSupport;
	}

	
	@Override
	public String toString() {
		// device is printed through its own toString, or as "null" when absent.
		return "ClassPojo [id = " + id + ", isSupport = " + isSupport
				+ ", name = " + name + ", device = " + device + ", remote = "
				+ remote + ", type = " + type + ", uri = " + uri
				+ ", version = " + version + "]";
	}
}
