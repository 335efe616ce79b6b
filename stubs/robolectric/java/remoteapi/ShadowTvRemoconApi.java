// Stand-in for the native RemoteApi library (libRemoteApi.so) behind TvRemoconApi's native methods.
package remoteapi;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric binds TvRemoconApi's native methods here (robolectric.properties). Discovery
 * reports the TVs that the setting {@code -Dremoteapi.tvs=HOST[,HOST...]} names, as the library
 * reports the TVs it finds: for each host that answers on 8001, a TVINFO with the name, model and
 * model year read from its description (/api/v2/) goes to OnDeviceDiscoveryCallback as
 * MSG_UPNP_DEVICE_ADDED. Natives without an implementation here return 0, false or null.
 */
@Implements(TvRemoconApi.class)
public class ShadowTvRemoconApi {

    /** Ordinal of RCEventID.MSG_UPNP_DEVICE_ADDED, as the library passes it. */
    private static final int MSG_UPNP_DEVICE_ADDED = 1;

    private static final List<TVINFO> found = new ArrayList<>();

    // ---------------------------------------------------------------- discovery (msf)

    @Implementation
    public static int OldCreate(String strAppName, String strDeviceID, String strDeviceName, int is_dmr_needed) {
        return 0;
    }

    /** Looks for the TVs again and reports each one found, from a thread of its own. */
    @Implementation
    public static int RefreshDiscovery() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                discover();
            }
        }, "RemoteApi-discovery");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    @Implementation
    public static TVINFO[] GetServerInfoArray() {
        synchronized (found) {
            return found.toArray(new TVINFO[0]);
        }
    }

    @Resetter
    public static void reset() {
        synchronized (found) {
            found.clear();
        }
    }

    static void discover() {
        String setting = System.getProperty("remoteapi.tvs", "");
        for (String host : setting.split(",")) {
            host = host.trim();
            if (host.isEmpty()) {
                continue;
            }
            TVINFO tv = describe(host);
            if (tv != null) {
                synchronized (found) {
                    found.remove(tv);
                    found.add(tv);
                }
                TvRemoconApi.OnDeviceDiscoveryCallback(MSG_UPNP_DEVICE_ADDED, tv);
            }
        }
    }

    /** The TV at host as read from its description, or null when it does not answer. */
    static TVINFO describe(String host) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":8001/api/v2/").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            JSONObject device;
            try (InputStream in = connection.getInputStream()) {
                device = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("device");
            } finally {
                connection.disconnect();
            }
            String mac = device.optString("wifiMac");
            TVINFO tv = new TVINFO(device.optString("name"), device.optString("modelName"), host, mac, 8001, 0,
                    false, false, 0, modelYear(device.optString("model"), device.optString("OS")), 0, "", mac);
            return tv;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The TvModel index of a model code such as "16_KANTM_UHD": 2010-2014 are 0-4, 2015-2017 come
     * as an Orsay and a Tizen index each (5/6, 7/8, 9/10).
     */
    static int modelYear(String model, String os) {
        int year = 2000 + Integer.parseInt(model.substring(0, 2));
        if (year <= 2014) {
            return Math.max(0, year - 2010);
        }
        return Math.min(10, 5 + 2 * (year - 2015) + ("Tizen".equalsIgnoreCase(os) ? 1 : 0));
    }

    // ---------------------------------------------------------------- the older link (link2)

    @Implementation
    public static int OldConnectDevice(String strAppName, String strDeviceID, String strDeviceName, String model_name, int port) {
        return OldLink.OldConnectDevice(strAppName, strDeviceID, strDeviceName, model_name, port);
    }

    @Implementation
    public static int OldCloseConnection() {
        return OldLink.OldCloseConnection();
    }

    @Implementation
    public static boolean OldIsConnect() {
        return OldLink.OldIsConnect();
    }

    @Implementation
    public static TVINFO OldGetServerInfo() {
        return OldLink.OldGetServerInfo();
    }

    @Implementation
    public static int OldSendRemocon(REMOCONCODE remocon_code, int nAction, boolean IsVer1Data) {
        return OldLink.OldSendRemocon(remocon_code, nAction, IsVer1Data);
    }

    @Implementation
    public static int OldSendData(String data) {
        return OldLink.OldSendData(data);
    }

    @Implementation
    public static int OldSendData(int data) {
        return OldLink.OldSendData(data);
    }

    @Implementation
    public static int OldSendKeyInputEnd() {
        return OldLink.OldSendKeyInputEnd();
    }

    @Implementation
    public static void OldSendTouchEventPress(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction) {
        OldLink.touch("press", mPressKind, wX, wY, wDX, wDY, nAction);
    }

    @Implementation
    public static void OldSendTouchEventRelease(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction) {
        OldLink.touch("release", mPressKind, wX, wY, wDX, wDY, nAction);
    }

    @Implementation
    public static void OldSendTouchEventMove(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction) {
        OldLink.touch("move", mPressKind, wX, wY, wDX, wDY, nAction);
    }

    @Implementation
    public static void OldSendTouchEventKeyPress(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction) {
        OldLink.touch("keypress", mPressKind, wX, wY, wDX, wDY, nAction);
    }

    @Implementation
    public static void OldSendTouchEventKeyRelease(int mPressKind, int wX, int wY, int wDX, int wDY, int nAction) {
        OldLink.touch("keyrelease", mPressKind, wX, wY, wDX, wDY, nAction);
    }
}
