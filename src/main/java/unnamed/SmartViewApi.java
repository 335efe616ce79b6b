package unnamed;

/**
 * Declares one call that fetches device information, parsed into DeviceResponse.
 */
public interface SmartViewApi {

	// Fetches the device information
	@jtv(a = "/api/v2/")
	@jua(a = {
			"Content-Type: application/json;charset=UTF-8",
			"accept-encoding: true", "cache-control: false",
			"Accept: application/json", })
	jrx<DeviceResponse> getDeviceInfo();

}
