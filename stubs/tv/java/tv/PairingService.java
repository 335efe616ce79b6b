// Stand-in for a 2014-15 TV's PIN page and PIN pairing on port 8080 (/ws/apps/CloudPINPage, /ws/pairing).
package tv;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The PIN page: GET tells its state, POST shows a new 4-digit PIN (printed; -Dtv.pin fixes it), DELETE .../run closes it.
 * Pairing, the stand-ins' own scheme shared with the pairing-library stand-in:
 * step 0 (GET) opens it; step 1 takes {"client_nonce"} and answers with a server nonce;
 * step 2 takes {"client_nonce","server_nonce","proof"}, proof = sha256(pin:client:server), and, if the
 * shown PIN (or the PIN this device paired with before) gives that proof, answers {"session_id"} with
 * the Secure-Mode header; both sides then hold key = sha256(key:pin:client:server), first 32 hex digits.
 * A wrong proof is answered 401.
 */
public class PairingService {
    public static final int PORT = 8080;

    private final boolean secureMode;
    private final Received received = new Received();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sessionIds = new AtomicInteger();
    private final Map<Integer, String> sessionKeys = new ConcurrentHashMap<>();
    private final Map<String, String> pairedPins = new ConcurrentHashMap<>();
    private volatile String pin;
    private HttpServer server;

    /** secureMode: whether paired sessions encrypt the socket.io events (2015 TVs). */
    public PairingService(boolean secureMode) {
        this.secureMode = secureMode;
    }

    public PairingService start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(TvHttpServer.host()), PORT), 0);
        server.createContext("/ws/apps/CloudPINPage", exchange -> {
            try {
                exchange.getRequestBody().readAllBytes();
                pinPage(exchange);
            } finally {
                exchange.close();
            }
        });
        server.createContext("/ws/pairing", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                pairing(exchange, request);
            } catch (RuntimeException e) {
                received.print("8080 bad pairing request " + exchange.getRequestURI() + " " + request + ": " + e);
                reply(exchange, 400, "");
            } finally {
                exchange.close();
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The PIN the TV shows now, or null while the PIN page is closed. */
    public String getPin() {
        return pin;
    }

    /** The session key of a paired session, or null. */
    public String getSessionKey(int sessionId) {
        return sessionKeys.get(sessionId);
    }

    public List<String> received() {
        return received.lines();
    }

    private void pinPage(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if ("GET".equals(method)) {
            received.print("8080 PIN page state " + (pin != null ? "running" : "stopped"));
            reply(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">"
                    + "<name>CloudPINPage</name><options allowStop=\"true\"/><state>" + (pin != null ? "running" : "stopped")
                    + "</state></service>");
        } else if ("POST".equals(method)) {
            pin = System.getProperty("tv.pin", String.format("%04d", random.nextInt(10000)));
            received.print("8080 PIN shown " + pin);
            reply(exchange, 201, "");
        } else if ("DELETE".equals(method) && exchange.getRequestURI().getPath().endsWith("/run")) {
            pin = null;
            received.print("8080 PIN page closed");
            reply(exchange, 200, "");
        } else {
            reply(exchange, 405, "");
        }
    }

    private void pairing(HttpExchange exchange, String request) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String step = query.get("step");
        String device = query.get("device_id");
        if ("0".equals(step)) {
            received.print("8080 pairing step 0 app " + query.get("app_id") + " device " + device);
            reply(exchange, 200, "{}");
            return;
        }
        JsonObject body = JsonParser.parseString(request).getAsJsonObject();
        String clientNonce = body.get("client_nonce").getAsString();
        if ("1".equals(step)) {
            received.print("8080 pairing step 1 device " + device);
            JsonObject answer = new JsonObject();
            answer.addProperty("client_nonce", clientNonce);
            answer.addProperty("server_nonce", Long.toHexString(random.nextLong()));
            reply(exchange, 200, answer.toString());
        } else if ("2".equals(step)) {
            String serverNonce = body.get("server_nonce").getAsString();
            String proof = body.get("proof").getAsString();
            String shown = pin;
            String paired = pairedPins.get(device);
            String matched = shown != null && proof(shown, clientNonce, serverNonce).equals(proof) ? shown
                    : paired != null && proof(paired, clientNonce, serverNonce).equals(proof) ? paired : null;
            if (matched == null) {
                received.print("8080 pairing step 2 wrong PIN (expected " + shown + ")");
                reply(exchange, 401, "");
                return;
            }
            int sessionId = sessionIds.incrementAndGet();
            sessionKeys.put(sessionId, sessionKey(matched, clientNonce, serverNonce));
            pairedPins.put(device, matched);
            received.print("8080 pairing step 2 PIN " + matched + " accepted, session " + sessionId + (secureMode ? " (secure)" : ""));
            exchange.getResponseHeaders().set("Secure-Mode", Boolean.toString(secureMode));
            reply(exchange, 200, "{\"session_id\":" + sessionId + "}");
        } else {
            reply(exchange, 400, "");
        }
    }

    public static String proof(String pin, String clientNonce, String serverNonce) {
        return sha256(pin + ":" + clientNonce + ":" + serverNonce);
    }

    public static String sessionKey(String pin, String clientNonce, String serverNonce) {
        return sha256("key:" + pin + ":" + clientNonce + ":" + serverNonce).substring(0, 32);
    }

    /** The body cipher of paired sessions: each byte XOR the key's bytes in turn (its own inverse). */
    public static byte[] xor(byte[] key, byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
