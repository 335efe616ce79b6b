// Stand-in for a 2014-15 TV's companion service on port 8000: service start, then socket.io (protocol 1) over a websocket.
package tv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers GET /common/1.0.0/service/startService, the socket.io handshake GET /socket.io/1/ and the
 * websocket /socket.io/1/websocket/session, on which the namespace /com.samsung.companion takes
 * registerPush and callCommon (NNavi GetDUID; RemoteControl SendRemoteKey, SendKeyString,
 * SendInputEnd) and answers with receiveCommon. openKeyboard/closeKeyboard send the
 * keyboard pushes (receivePush event 100/101). Events of a paired secure session arrive as
 * {"Session_Id","body":"[bytes]"} and are answered encrypted, with the session key from PairingService.
 * One printed line per startService, connect, registration, key, text and push.
 */
public class CompanionService extends TvHttpServer {
    public static final int PORT = 8000;
    static final String NAMESPACE = "/com.samsung.companion";

    private final PairingService pairing;
    private final String duid = "uuid:" + UUID.randomUUID();
    private final Received received = new Received();
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();

    /** One websocket client and, once it sent an encrypted event, its session key. */
    private static final class Session {
        final WebSocket socket;
        volatile byte[] key;

        Session(WebSocket socket) {
            this.socket = socket;
        }
    }

    public CompanionService(PairingService pairing) {
        super(PORT);
        this.pairing = pairing;
    }

    @Override
    protected Reply handle(String method, String path, String body) {
        if (path.startsWith("/common/1.0.0/service/startService")) {
            received.print("8000 startService " + path.substring(path.indexOf('?') + 1));
            return new Reply(200, "text/plain", "ok");
        }
        if (path.startsWith("/socket.io/1/")) {
            // The session id made here is not kept, and onOpen accepts any path under
            // /socket.io/1/websocket/, whereas a socket.io 0.9 server accepts only an id from an
            // earlier handshake.
            return new Reply(200, "text/plain", UUID.randomUUID().toString().replace("-", "") + ":60:60:websocket");
        }
        return null;
    }

    @Override
    protected void onOpen(WebSocket socket) {
        if (socket.path.startsWith("/socket.io/1/websocket/")) {
            sessions.put(socket, new Session(socket));
            socket.send("1::");
        } else {
            socket.close();
        }
    }

    @Override
    protected void onMessage(WebSocket socket, String text) {
        Session session = sessions.get(socket);
        if (session != null) {
            onText(session, text);
        }
    }

    @Override
    protected void onClose(WebSocket socket) {
        sessions.remove(socket);
    }

    public List<String> received() {
        return received.lines();
    }

    public void openKeyboard(String text) {
        push(100, text, "");
    }

    public void closeKeyboard() {
        push(101, "", "");
    }

    private void push(int event, String data1, String data2) {
        JsonObject push = new JsonObject();
        push.addProperty("plugin", "RemoteControl");
        push.addProperty("event", event);
        push.addProperty("data1", base64(data1));
        push.addProperty("data2", base64(data2));
        received.print("8000 keyboard push " + event + " " + data1);
        for (Session session : sessions.values()) {
            emit(session, "receivePush", push);
        }
    }

    /**
     * Heartbeat packets (type 2) fall through unanswered and none are ever sent, whereas a
     * socket.io 0.9 server sends heartbeats within the interval it announced.
     */
    private void onText(Session session, String text) {
        String[] fields = text.split(":", 4);
        String endpoint = fields.length > 2 ? fields[2] : "";
        if ("1".equals(fields[0]) && NAMESPACE.equals(endpoint)) {
            received.print("8000 socket.io connect " + endpoint);
            session.socket.send("1::" + endpoint);
        } else if ("0".equals(fields[0])) {
            received.print("8000 socket.io disconnect " + endpoint);
        } else if ("5".equals(fields[0]) && fields.length > 3) {
            JsonObject event = JsonParser.parseString(fields[3]).getAsJsonObject();
            JsonArray args = event.getAsJsonArray("args");
            JsonObject arg = args.get(0).getAsJsonObject();
            if (arg.has("Session_Id")) {
                String key = pairing.getSessionKey(arg.get("Session_Id").getAsInt());
                session.key = key == null ? null : key.getBytes(StandardCharsets.UTF_8);
                JsonArray numbers = JsonParser.parseString(arg.get("body").getAsString()).getAsJsonArray();
                byte[] body = new byte[numbers.size()];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) numbers.get(i).getAsInt();
                }
                arg = JsonParser.parseString(new String(PairingService.xor(session.key, body), StandardCharsets.UTF_8))
                        .getAsJsonArray().get(0).getAsJsonObject();
            }
            onEvent(session, event.get("name").getAsString(), arg);
        }
    }

    private void onEvent(Session session, String name, JsonObject arg) {
        if ("registerPush".equals(name)) {
            received.print("8000 registerPush " + arg.get("plugin").getAsString() + (session.key != null ? " (secure)" : ""));
            return;
        }
        if (!"callCommon".equals(name)) {
            received.print("8000 event " + name);
            return;
        }
        JsonObject body = arg.getAsJsonObject("body");
        String plugin = body.get("plugin").getAsString();
        String api = body.get("api").getAsString();
        String result = "success";
        if ("GetDUID".equals(api)) {
            received.print("8000 callCommon " + plugin + " " + api);
            result = duid;
        } else if ("SendRemoteKey".equals(api)) {
            received.print("8000 key " + body.get("param3").getAsString() + " " + body.get("param2").getAsString());
        } else if ("SendKeyString".equals(api)) {
            received.print("8000 text " + new String(Base64.getDecoder().decode(body.get("param2").getAsString()), StandardCharsets.UTF_8));
        } else if ("SendInputEnd".equals(api)) {
            received.print("8000 text end");
        } else {
            received.print("8000 callCommon " + plugin + " " + api);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("plugin", plugin);
        answer.addProperty("api", api);
        answer.addProperty("result", result);
        emit(session, "receiveCommon", answer);
    }

    /** Sends an event to the namespace, encrypted for a secure session. */
    private void emit(Session session, String name, JsonObject arg) {
        JsonElement args;
        if (session.key != null) {
            JsonArray bytes = new JsonArray();
            for (byte b : PairingService.xor(session.key, arg.toString().getBytes(StandardCharsets.UTF_8))) {
                bytes.add(b & 0xFF);
            }
            args = bytes;
        } else {
            JsonArray plain = new JsonArray();
            plain.add(arg);
            args = plain;
        }
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        event.add("args", args);
        session.socket.send("5::" + NAMESPACE + ":" + event);
    }
}
