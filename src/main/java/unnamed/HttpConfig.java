package unnamed;

import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Contains setting used for making a HTTP connection.
 */
public final class HttpConfig {

    /**
     * Retrieves a number of port to be used for receiving incoming data through HTTP.
     *
     * @return a number of port used for incoming HTTP messages.
     */
    public static int getServerPort() {
        // Always 8080.
        return 8080;
    }

    /**
     * Creates a list of parameters which will be used for HTTP communication.
     *
     * @return a list of parameter values.
     */
    public static HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();

        // The connect and socket read timeouts are both 15000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);

        // Up to 10 connections per route and 100 across all routes.
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(10);

        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        ConnManagerParams.setMaxTotalConnections(params, 100);

        return params;
    }
}
