// Stand-in for the older-link calls of the native libRemoteApi (OldConnectDevice, OldSendRemocon, OldSendData,
// OldSendKeyInputEnd, the touch calls, ...): carries them to the stand-in TV's port 55000 in the stand-ins' own format.
package remoteapi;

import static tv.LegacyRemoteService.readShort;
import static tv.LegacyRemoteService.readString;
import static tv.LegacyRemoteService.writeFrame;
import static tv.LegacyRemoteService.writeString;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener.RCEventID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One TCP connection to the TV (frame = type u8 | appLen u16 LE | app | payloadLen u16 LE | payload,
 * string = len u16 LE | base64(UTF-8)). OldConnectDevice connects and authenticates on a thread of its
 * own, as the library does, and reports MSG_TV_CONNECT_SUCCESS / _FAIL / MSG_AUTH_DENY through
 * TvRemoconApi.OnCommandResultCallback (event ids are RCEventID ordinals) on the main thread. That thread then reads
 * the TV's frames: replies are dropped, keyboard pushes become MSG_TV_STATUS_KEYBOARD (shown),
 * MSG_KEYBOARD_SYNC (text) and MSG_TV_STATUS_REMOCON (hidden); the end of the connection
 * MSG_TV_DISCONNECT. Keys travel as their KEY_ names (TvRemoconApi.remotecodefind).
 */
public final class OldLink {
    private static final String KEY_APP = "iphone..iapp.samsung";
    private static final String TEXT_APP = "iphone.UE32C6500.iapp.samsung";

    private static volatile Socket socket;
    private static volatile TVINFO connected;

    private OldLink() {
    }

    /** Arguments as TvRemoconApi.ConnectDevice passes them: TV name, model, TV address, TV MAC, port. */
    public static int OldConnectDevice(String name, String model, String address, String mac, int port) {
        OldCloseConnection();
        new Thread(() -> connect(name, model, address, mac, port), "RemoteApi-link").start();
        return 0;
    }

    public static int OldCloseConnection() {
        Socket current = socket;
        socket = null;
        connected = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                // already closed
            }
        }
        return 0;
    }

    public static boolean OldIsConnect() {
        return socket != null;
    }

    /** The connected TV, or an empty TVINFO. */
    public static TVINFO OldGetServerInfo() {
        TVINFO info = connected;
        return info != null ? info : new TVINFO();
    }

    /** nAction: 0 click, 2 press, 3 release. */
    public static int OldSendRemocon(REMOCONCODE code, int action, boolean ver1Data) {
        String key = TvRemoconApi.remotecodefind(code);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(action);
        payload.write(0);
        payload.write(0);
        writeString(payload, key.isEmpty() ? code.name() : key);
        return send(0, KEY_APP, payload);
    }

    public static int OldSendData(String text) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(1);
        payload.write(0);
        writeString(payload, text);
        return send(1, TEXT_APP, payload);
    }

    public static int OldSendData(int data) {
        return OldSendData(Integer.toString(data));
    }

    public static int OldSendKeyInputEnd() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(2);
        payload.write(0);
        return send(1, TEXT_APP, payload);
    }

    /** The touch calls: kind is press, release, move, keypress or keyrelease. */
    public static void touch(String kind, int pressKind, int x, int y, int dx, int dy, int action) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(3);
        payload.write(0);
        writeString(payload, kind + "," + pressKind + "," + x + "," + y + "," + dx + "," + dy + "," + action);
        send(0, KEY_APP, payload);
    }

    private static void connect(String name, String model, String address, String mac, int port) {
        Socket link = new Socket();
        try {
            link.connect(new InetSocketAddress(address, port), 5000);
            ByteArrayOutputStream auth = new ByteArrayOutputStream();
            auth.write(0x64);
            auth.write(0);
            writeString(auth, link.getLocalAddress().getHostAddress());
            writeString(auth, Build.MODEL);
            writeString(auth, Build.MODEL);
            writeFrame(link.getOutputStream(), 0, KEY_APP, auth.toByteArray());
            DataInputStream in = new DataInputStream(link.getInputStream());
            byte[] reply = readPayload(in);
            if (reply.length < 3 || reply[0] != 0x64 || reply[2] != 1) {
                link.close();
                report(RCEventID.MSG_AUTH_DENY, 0, "");
                return;
            }
            TVINFO info = new TVINFO();
            info.m_szName = name;
            info.m_szModelName = model;
            info.m_szIP = address;
            info.m_szMAC = mac;
            info.m_nPort = port;
            connected = info;
            socket = link;
            report(RCEventID.MSG_TV_CONNECT_SUCCESS, 0, "");
            read(link, in);
        } catch (IOException e) {
            try {
                link.close();
            } catch (IOException ignored) {
                // not open
            }
            report(RCEventID.MSG_TV_CONNECT_FAIL, 0, "");
        }
    }

    /** Reads the TV's frames until the connection ends. */
    private static void read(Socket link, DataInputStream in) {
        try {
            while (true) {
                DataInputStream payload = new DataInputStream(new ByteArrayInputStream(readPayload(in)));
                if (payload.read() != 0x0A) {
                    continue;
                }
                payload.read();
                int status = payload.read();
                String text = readString(payload);
                if (status == 1) {
                    report(RCEventID.MSG_TV_STATUS_KEYBOARD, TvRemoconEventListener.TV_STATUS_KEYBOARD_TEXTINPUT, text);
                } else if (status == 2) {
                    report(RCEventID.MSG_KEYBOARD_SYNC, 0, text);
                } else {
                    report(RCEventID.MSG_TV_STATUS_REMOCON, 0, text);
                }
            }
        } catch (IOException e) {
            if (socket == link) {
                socket = null;
                connected = null;
                report(RCEventID.MSG_TV_DISCONNECT, 0, "");
            }
        }
    }

    /** Reports on the app's main thread, where the program's listeners update its screens. */
    private static void report(RCEventID event, int value, String text) {
        new Handler(Looper.getMainLooper()).post(() ->
                TvRemoconApi.OnCommandResultCallback(event.ordinal(), value, 0, text, text.getBytes(StandardCharsets.UTF_8)));
    }

    private static int send(int type, String app, ByteArrayOutputStream payload) {
        Socket link = socket;
        if (link == null) {
            return -1;
        }
        try {
            writeFrame(link.getOutputStream(), type, app, payload.toByteArray());
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    private static byte[] readPayload(DataInputStream in) throws IOException {
        in.readUnsignedByte();
        in.readFully(new byte[readShort(in)]);
        byte[] payload = new byte[readShort(in)];
        in.readFully(payload);
        return payload;
    }
}
