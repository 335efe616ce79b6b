package unnamed;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The HTTP client that the pairing steps, the PIN page calls and the service start share across
 * threads: a DefaultHttpClient on a thread-safe connection pool sized by the params
 * (see HttpConfig). init() applies the user agent, if one is given.
 */
public class BaseHttpClient extends DefaultHttpClient {

    private final String userAgent;

    public BaseHttpClient(String userAgent, HttpParams params) {
        super(params);
        this.userAgent = userAgent;
    }

    public void init() {
        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        return new ThreadSafeClientConnManager(getParams(), SchemeRegistryFactory.createDefault());
    }
}
