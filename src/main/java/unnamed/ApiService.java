package unnamed;

public interface ApiService {

    /**
     * Fetches the device description from the /api/v2/ path.
     */
    @jtv(a = "/api/v2/")
    jrx<DeviceDescription> fetchApiInfo();
}
