// Stand-in for the older TV link on TCP port 55000 (2010-13 TVs: the native remote library and the older screens).
package tv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts the older link's frames on loopback port 55000 and prints one line per frame:
 * frame = type u8 | appLen u16 LE | app | payloadLen u16 LE | payload, string = len u16 LE | base64(UTF-8).
 * Payloads: auth 64 00 ip id name; key A 00 00 name (A: 0 click, 2 press, 3 release); text 01 00 text;
 * input end 02 00; touch 03 00 description. Each frame is answered (auth 64 00 01 00, else 00 00 00 00).
 * openKeyboard/closeKeyboard push 0A 00 S text (S: 1 shown, 0 hidden) to every
 * authorised connection.
 */
public class LegacyRemoteService {
    public static final int PORT = 55000;

    private final int port;
    private final Received received = new Received();
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public LegacyRemoteService(int port) {
        this.port = port;
    }

    public LegacyRemoteService start() throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(TvHttpServer.host()));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), "55000-client").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "55000");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
        for (OutputStream out : clients) {
            out.close();
        }
    }

    /** The lines printed so far. */
    public List<String> received() {
        return received.lines();
    }

    public void openKeyboard(String text) {
        push(1, text);
    }

    public void closeKeyboard() {
        push(0, "");
    }

    private void push(int status, String text) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(0x0A);
        payload.write(0);
        payload.write(status);
        writeString(payload, text);
        received.print("55000 keyboard push " + (status == 1 ? "shown" : "hidden") + " " + text);
        for (OutputStream out : clients) {
            try {
                send(out, payload.toByteArray());
            } catch (IOException e) {
                clients.remove(out);
            }
        }
    }

    private void serve(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            while (true) {
                int type = in.read();
                if (type < 0) {
                    break;
                }
                readBytes(in, readShort(in)); // app
                DataInputStream payload = new DataInputStream(new ByteArrayInputStream(readBytes(in, readShort(in))));
                int first = payload.read();
                int second = payload.read();
                if (type == 0 && first == 0x64) {
                    String auth = "55000 auth " + readString(payload) + " " + readString(payload) + " " + readString(payload);
                    // Auth is granted at once, whatever ip, id and name the phone sends, and the
                    // phone then gets keyboard pushes. A real TV of this link can first ask the
                    // viewer to allow or deny the phone.
                    send(out, new byte[]{0x64, 0, 1, 0});
                    clients.add(out);
                    received.print(auth); // once printed, the phone is among those a keyboard push reaches
                    continue;
                }
                if (type == 1 && first == 1) {
                    received.print("55000 text " + readString(payload));
                } else if (type == 1 && first == 2) {
                    received.print("55000 text end");
                } else if (type == 0 && first == 3) {
                    received.print("55000 touch " + readString(payload));
                } else if (type == 0) {
                    payload.read();
                    String key = readString(payload);
                    received.print("55000 key " + key + (first == 2 ? " press" : first == 3 ? " release" : ""));
                } else {
                    received.print("55000 frame type " + type + " " + first + " " + second);
                }
                send(out, new byte[]{0, 0, 0, 0});
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            clients.remove(out);
        }
    }

    private static void send(OutputStream out, byte[] payload) throws IOException {
        writeFrame(out, 0, "iapp.samsung", payload);
    }

    /** Writes one whole frame at once, so frames from several threads don't mix. */
    public static void writeFrame(OutputStream out, int type, String app, byte[] payload) throws IOException {
        byte[] appBytes = app.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(type);
        writeShort(frame, appBytes.length);
        frame.write(appBytes, 0, appBytes.length);
        writeShort(frame, payload.length);
        frame.write(payload, 0, payload.length);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    public static int readShort(DataInputStream in) throws IOException {
        int low = in.readUnsignedByte();
        return low | (in.readUnsignedByte() << 8);
    }

    private static byte[] readBytes(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    public static String readString(DataInputStream in) throws IOException {
        return new String(Base64.getDecoder().decode(readBytes(in, readShort(in))), StandardCharsets.UTF_8);
    }

    public static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    public static void writeString(ByteArrayOutputStream out, String text) {
        byte[] encoded = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
        writeShort(out, encoded.length);
        out.write(encoded, 0, encoded.length);
    }
}
