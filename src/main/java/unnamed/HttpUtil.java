/*
 * Runs one HTTP request with an Accept: application/json header on a background thread and passes
 * the status and body text, or the exception, to a JsonCallback; readAll is shared with HttpCall
 * for draining streams.
 */
package unnamed;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests whose JSON reply is handed to a JsonCallback. The request runs in the
 * background; the callback is called on that background thread.
 */
public final class HttpUtil {

    /** Timeout used when the caller gives none, in milliseconds. */
    private static final int DEFAULT_TIMEOUT = 30000;

    private HttpUtil() {
    }

    public static void executeJsonRequest(Uri uri, String method, JsonCallback callback) {
        executeJsonRequest(uri, method, DEFAULT_TIMEOUT, callback);
    }

    /**
     * timeout applies separately to connecting and to reading, in milliseconds; a method name
     * HttpURLConnection rejects throws and reaches the callback as an exception.
     */
    public static void executeJsonRequest(final Uri uri, final String method, final int timeout, final JsonCallback callback) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setRequestProperty("Accept", "application/json");
                    try {
                        response = new HttpResponse(connection.getResponseCode());
                        // Codes of 400 and up are read from the error stream, which can be null
                        // when the server sent no body, giving a null result.
                        InputStream in = response.getStatusCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                        body = in == null ? null : readAll(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // On any failure, response and body are both null, so callbacks must check e
                    // first.
                    callback.onResponse(e, null, null);
                    return;
                }
                callback.onResponse(null, response, body);
            }
        });
    }

    static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded as UTF-8 only at the end, so multi-byte
            // characters split across 4096-byte reads stay intact; the finally closes the stream
            // even when reading fails.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
