/*
 * Pairs a discovered DeviceInfo2 with the label that DeviceManager matches on. The two-argument
 * constructor copies the device name once; the no-argument one leaves every field null.
 */
package unnamed;

public class DeviceRecord {
	private DeviceInfo2 device;
	private String deviceName;
	private String label;

	public DeviceRecord() {

	}

	public DeviceRecord(DeviceInfo2 device, String label) {
		this.device = device;
		deviceName = device.getName();
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public DeviceInfo2 getDevice() {
		return device;
	}

	public String getDeviceName() {
		return deviceName;
	}
}
