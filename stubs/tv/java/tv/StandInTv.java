// Stand-in for the TV (a device): one program on loopback that answers what the app's TV code speaks and prints what it receives.
package tv;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The TV's identity and the services it runs, each port in a class of its own (MsfService for
 * 8001, ...). Settings: -Dtv.host (address, default loopback), -Dtv.name, -Dtv.model (model name),
 * -Dtv.year (2010-2017, default 2016), -Dtv.os (Tizen or Orsay). Every key, text, message and
 * launch received is printed on one line, prefixed by the port. Typed commands: "ime" opens the
 * TV's keyboard prompt, "imeend" closes it, "quit" stops.
 */
public class StandInTv {

    public final String name = System.getProperty("tv.name", "[TV] Stand-in");
    public final String modelName = System.getProperty("tv.model", "ST55STANDIN");
    public final int year = Integer.getInteger("tv.year", 2016);
    public final String os = System.getProperty("tv.os", "Tizen");
    /** The last byte is the address's, so that two stand-in TVs (127.0.0.1, 127.0.0.2) are two TVs. */
    public final String wifiMac = String.format("02:00:00:00:00:%02x", Integer.parseInt(TvHttpServer.host().replaceAll(".*\\.", "")));
    public final String id = "uuid:" + UUID.nameUUIDFromBytes(modelName.getBytes(StandardCharsets.UTF_8));

    public MsfService msf;

    private final List<TvHttpServer> services = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        StandInTv tv = new StandInTv();
        tv.start();
        print("stand-in TV " + tv.name + " (" + tv.modelName + ", " + tv.year + ") on " + TvHttpServer.host());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); ; line = in.readLine()) {
            if (line == null) {
                // no console: run until killed
                Thread.currentThread().join();
            } else if (line.trim().equals("quit")) {
                break;
            } else if (line.trim().equals("ime")) {
                tv.msf.openKeyboard();
                SmartViewTv.openKeyboard("");
            } else if (line.trim().equals("imeend")) {
                tv.msf.closeKeyboard();
                SmartViewTv.closeKeyboard();
            }
        }
        tv.stop();
        System.exit(0);
    }

    /** Starts every port of the TV. */
    public StandInTv start() throws Exception {
        msf = new MsfService(this);
        msf.start();
        services.add(msf);
        // other ports of the TV: start them here, each in a class of its own
        SmartViewTv.start(year);
        TvUpnp.start(new java.io.File(System.getProperty("tv.media", "stubs/tv/media")));
        NameService names = new NameService(modelName);
        names.start();
        services.add(names);
        return this;
    }

    public void stop() {
        SmartViewTv.stop();
        for (TvHttpServer service : services) {
            service.stop();
        }
    }

    /** The model code of the TV's description: the last two digits of the year first, e.g. "16_STANDIN". */
    public String modelCode() {
        return String.format("%02d_STANDIN", year % 100);
    }

    public static synchronized void print(String line) {
        System.out.println(line);
    }
}
