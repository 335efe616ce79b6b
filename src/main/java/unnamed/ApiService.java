/*
 * Declares one HTTP call that fetches the device description from /api/v2/.
 */
package unnamed;

public interface ApiService {

    @RestPath("/api/v2/")
    HttpCall<DeviceDescription> fetchApiInfo();
}
