// Stand-in for the TV's remote-control receiver description on port 52235 (the older TV finder reads its name here).
package tv;

/**
 * Answers GET /rcr/RemoteControlReceiver.xml on port 52235 with a UPnP device description whose
 * friendlyName is the stand-in TV's name, and prints each request.
 */
public class NameService extends TvHttpServer {
    public static final int PORT = 52235;

    private final String friendlyName;

    public NameService(String friendlyName) {
        super(PORT);
        this.friendlyName = friendlyName;
    }

    @Override
    protected Reply handle(String method, String path, String body) {
        if (!path.startsWith("/rcr/RemoteControlReceiver.xml")) {
            return null;
        }
        StandInTv.print("52235 " + method + " " + path);
        return new Reply(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\"?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + "  <specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + "  <device>\n"
                + "    <deviceType>urn:samsung.com:device:RemoteControlReceiver:1</deviceType>\n"
                + "    <friendlyName>" + friendlyName + "</friendlyName>\n"
                + "  </device>\n"
                + "</root>\n");
    }
}
