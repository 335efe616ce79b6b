// Stand-in for the TV's multiscreen service on port 8001: description, remote-control state and the samsung.remote.control channel.
package tv;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

/**
 * Port 8001: GET /api/v2/ (the TV's description), GET /remoteControl/ (touch and keyboard state)
 * and the websocket channels /api/v2/channels/NAME?name=BASE64. On connect the TV sends
 * "ms.channel.connect" {"id", "clients"}; the phone sends {"method","params"}:
 * "ms.remote.control" (keys, text, input end, mouse) and "ms.channel.emit" {"event","data","to"}
 * (pings to itself are echoed; "ed.*" app-list requests to "host" are answered from a few apps).
 * Events go back as {"event","data","from"}. Each key, text, mouse, launch and other message is
 * printed on one line and kept in {@link #received}.
 */
public class MsfService extends TvHttpServer {

    public static final int PORT = 8001;

    /** The host's client id, the sender of the TV's own events. */
    private static final String HOST_ID = "host";

    /** App id, app type, name, colour of its icon. */
    private static final String[][] APPS = {
            {"standin.video", "2", "Stand-in Video", "#D32F2F"},
            {"standin.music", "4", "Stand-in Music", "#1976D2"},
            {"standin.news", "volt_app", "Stand-in News", "#388E3C"},
            {"standin.games", "2", "Stand-in Games", "#FBC02D"},
    };

    /** Every printed line, for tests that start the TV in-process. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    private final StandInTv tv;
    private final Map<WebSocket, String> clients = new ConcurrentHashMap<>();
    private volatile boolean refuse = Boolean.getBoolean("tv.refuse");
    private volatile boolean keyboardOpen;
    private volatile String keyboardText = "";

    public MsfService(StandInTv tv) {
        super(PORT);
        this.tv = tv;
    }

    /** A refusing TV answers every channel connect with "ms.channel.unauthorized". */
    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    /** The TV opens its keyboard prompt: "ms.remote.imeStart" to every connected phone. */
    public void openKeyboard() {
        keyboardOpen = true;
        keyboardText = "";
        broadcast("ms.remote.imeStart", "input");
    }

    public void closeKeyboard() {
        keyboardOpen = false;
        broadcast("ms.remote.imeEnd", "");
    }

    private void print(String line) {
        StandInTv.print(PORT + " " + line);
        received.offer(line);
    }

    @Override
    protected Reply handle(String method, String path, String body) {
        if (path.startsWith("/api/v2")) {
            return new Reply(200, "application/json", description().toString());
        }
        if (path.startsWith("/remoteControl")) {
            JsonObject state = new JsonObject();
            state.addProperty("touchEnable", "enable");
            if (keyboardOpen) {
                state.addProperty("imeStatus", "input");
                state.addProperty("imeText", base64(keyboardText));
            }
            return new Reply(200, "application/json", state.toString());
        }
        return null;
    }

    /** The fields the app reads: service id/name/type/version/uri, isSupport flags, device details. */
    JsonObject description() {
        String host = host();
        JsonObject support = new JsonObject();
        support.addProperty("remote_available", "true");
        support.addProperty("EDEN_available", "true");
        JsonObject device = new JsonObject();
        device.addProperty("id", tv.id);
        device.addProperty("name", tv.name);
        device.addProperty("modelName", tv.modelName);
        device.addProperty("model", tv.modelCode());
        device.addProperty("OS", tv.os);
        device.addProperty("type", "Samsung SmartTV");
        device.addProperty("ip", host);
        device.addProperty("wifiMac", tv.wifiMac);
        device.addProperty("smartHubAgreement", "false");
        JsonObject description = new JsonObject();
        description.addProperty("id", tv.id);
        description.addProperty("name", tv.name);
        description.addProperty("version", "2.0.25");
        description.addProperty("type", "Samsung SmartTV");
        description.addProperty("uri", "http://" + host + ":" + PORT + "/api/v2/");
        description.addProperty("remote", "1.0");
        description.addProperty("isSupport", support.toString());
        description.add("device", device);
        return description;
    }

    @Override
    protected void onOpen(WebSocket socket) {
        String name = "";
        int query = socket.path.indexOf("?name=");
        if (query >= 0) {
            try {
                name = new String(Base64.getDecoder().decode(URLDecoder.decode(socket.path.substring(query + 6), "UTF-8")),
                        StandardCharsets.UTF_8);
            } catch (Exception e) {
                name = socket.path.substring(query + 6);
            }
        }
        if (refuse) {
            print("refused " + name);
            socket.send(event("ms.channel.unauthorized", new JsonPrimitive(""), HOST_ID).toString());
            socket.close();
            return;
        }
        String id = UUID.randomUUID().toString();
        clients.put(socket, id);
        JsonArray list = new JsonArray();
        list.add(client(HOST_ID, true, tv.name));
        list.add(client(id, false, name));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("clients", list);
        socket.send(event("ms.channel.connect", data, HOST_ID).toString());
        print("connect " + name);
    }

    @Override
    protected void onClose(WebSocket socket) {
        clients.remove(socket);
    }

    @Override
    protected void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String method = str(message, "method");
        JsonObject params = message.has("params") ? message.getAsJsonObject("params") : new JsonObject();
        if ("ms.remote.control".equals(method)) {
            remoteControl(socket, params);
            return;
        }
        String event = str(params, "event");
        JsonElement data = params.get("data");
        String to = str(params, "to");
        String from = clients.get(socket);
        if (to.equals(from)) {
            // ping and version messages to itself come back at once
            socket.send(event(event, data, from).toString());
        } else if (HOST_ID.equals(to) && event.startsWith("ed.")) {
            eden(socket, event, data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject());
        } else {
            print("message " + event + " " + data);
        }
    }

    private void remoteControl(WebSocket socket, JsonObject params) {
        String type = str(params, "TypeOfRemote");
        if ("SendRemoteKey".equals(type)) {
            print("key " + str(params, "Cmd") + " " + str(params, "DataOfCmd"));
        } else if ("SendInputString".equals(type)) {
            keyboardText = new String(Base64.getDecoder().decode(str(params, "Cmd")), StandardCharsets.UTF_8);
            print("text " + keyboardText);
        } else if ("SendInputEnd".equals(type)) {
            print("text end");
            if (keyboardOpen) {
                closeKeyboard();
            }
        } else if ("ProcessMouseDevice".equals(type)) {
            JsonObject position = params.getAsJsonObject("Position");
            print("mouse " + str(params, "Cmd")
                    + (position != null ? " " + position.get("x") + " " + position.get("y") : ""));
        } else {
            print("remote " + params);
        }
    }

    /** The app list: ed.edenApp.get, ed.installedApp.get, ed.apps.icon, ed.apps.launch. */
    private void eden(WebSocket socket, String event, JsonObject data) {
        if ("ed.apps.launch".equals(event)) {
            print("launch " + str(data, "appId") + " " + str(data, "action_type"));
            return;
        }
        JsonObject reply = new JsonObject();
        if ("ed.edenApp.get".equals(event) || "ed.installedApp.get".equals(event)) {
            JsonArray apps = new JsonArray();
            // The app list is always these four fixed entries, and their icons are plain
            // one-colour squares, where a real TV answers with the apps it has installed and their
            // own icons.
            for (int i = 0; i < APPS.length; i++) {
                JsonObject app = new JsonObject();
                app.addProperty("appId", APPS[i][0]);
                app.addProperty("appType", APPS[i][1]);
                app.addProperty("icon", "/icons/" + APPS[i][0] + ".png");
                app.addProperty("id", String.valueOf(i + 1));
                app.addProperty("name", APPS[i][2]);
                app.addProperty("title", APPS[i][2]);
                apps.add(app);
            }
            reply.add("data", apps);
        } else if ("ed.apps.icon".equals(event)) {
            String path = str(data, "iconPath");
            reply.addProperty("iconPath", path);
            for (String[] app : APPS) {
                if (path.equals("/icons/" + app[0] + ".png")) {
                    reply.addProperty("imageBase64", icon(Color.decode(app[3])));
                }
            }
        } else {
            print("message " + event + " " + data);
            return;
        }
        socket.send(event(event, reply, HOST_ID).toString());
    }

    private void broadcast(String event, String data) {
        for (WebSocket socket : clients.keySet()) {
            socket.send(event(event, new JsonPrimitive(data), HOST_ID).toString());
        }
    }

    private static JsonObject event(String event, JsonElement data, String from) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        message.add("data", data);
        message.addProperty("from", from);
        return message;
    }

    private static JsonObject client(String id, boolean host, String name) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", name);
        JsonObject client = new JsonObject();
        client.addProperty("id", id);
        client.addProperty("isHost", host);
        client.addProperty("connectTime", System.currentTimeMillis());
        client.add("attributes", attributes);
        return client;
    }

    /** A small PNG icon of one colour, in base64. */
    private static String icon(Color color) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
