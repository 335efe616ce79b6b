/*
 * Performs one GET on a background executor and turns a 2xx JSON reply into the declared type;
 * enqueue hands the outcome to an HttpCallback, while execute does the blocking request itself.
 */
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * One GET request of a REST interface made by HttpClientBuilder. enqueue runs it on the client's
 * executor and calls the callback there.
 */
public class HttpCall<T> {

    /**
     * Connect and read limits in milliseconds; a stall past either throws, which enqueue reports
     * through onFailure.
     */
    private static final int TIMEOUT = 15000;

    private final String url;
    private final String[] headers;
    private final Type type;
    private final Executor executor;

    HttpCall(String url, String[] headers, Type type, Executor executor) {
        this.url = url;
        this.headers = headers;
        this.type = type;
        this.executor = executor;
    }

    public void enqueue(final HttpCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CallResponse<T> response;
                try {
                    response = execute();
                } catch (Exception e) {
                    callback.onFailure(HttpCall.this, e);
                    return;
                }
                callback.onResponse(HttpCall.this, response);
            }
        });
    }

    CallResponse<T> execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        for (String header : headers) {
            int colon = header.indexOf(':');
            // Each header must contain a colon: "Accept: application/json" sets Accept to
            // application/json, while a header with no colon makes substring throw.
            connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
        }
        try {
            int code = connection.getResponseCode();
            T body = null;
            // Only 2xx replies are parsed; any other code returns a response with a null body
            // rather than failing.
            if (code >= 200 && code < 300) {
                body = new Gson().fromJson(HttpUtil.readAll(connection.getInputStream()), type);
            }
            return new CallResponse<>(code, body);
        } finally {
            // Runs after parsing or after any exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
