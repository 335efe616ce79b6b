/*
 * REST interface with one call that fetches device info from /api/v2/, typed as DeviceResponse.
 */
package unnamed;

public interface SmartViewApi {

	// Fetches the device information
	@RestPath("/api/v2/")
	@RestHeaders({
			"Content-Type: application/json;charset=UTF-8",
			"accept-encoding: true", "cache-control: false",
			"Accept: application/json", })
	HttpCall<DeviceResponse> getDeviceInfo();

}
