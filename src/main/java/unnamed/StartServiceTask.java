/*
 * Starts the remote service and then opens the socket. It sends an HTTP GET for the start-service
 * path on port 8000 of the given host, and only if that call does not throw does it open the web
 * socket. Any failure is rethrown unchanged and unchecked, so callers of startService or call see
 * the original exception.
 */
package unnamed;

import java.net.URL;
import java.util.concurrent.Callable;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class StartServiceTask implements Callable {

    private final String host;
    private final HttpClient httpClient;
    private final SocketClient webSocketClient;

    @Override
    public Object call (){
        return startService();
    }

    public StartServiceTask(final String host, final HttpClient httpClient, final SocketClient webSocketClient) {
        super();
        this.host = host;
        this.httpClient = httpClient;
        this.webSocketClient = webSocketClient;
    }

    public Boolean startService() {
        try {
            // The host is placed into the URL template, which is then converted to a URI for
            // HttpGet; a malformed host throws here, before any request is made.
            final HttpGet start = new HttpGet(
                    new URL(String
                            .format("http://%1$s:8000/common/1.0.0/service/startService?appID=com.samsung.companion",
                                    host)).toURI());
            // The response is not read; only a thrown exception stops the socket from opening.
            this.httpClient.execute(start);
            this.webSocketClient.open();
            return true;
        }  catch (final Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the given throwable as is, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

}
