/*
 * Before a request goes out, logs the string AndroidHttpClient.b builds for it. This happens only
 * when owner.e is non-null and reports itself enabled.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class HttpLogInterceptor implements HttpRequestInterceptor {

    final AndroidHttpClient owner;

    HttpLogInterceptor(AndroidHttpClient owner) {
        this.owner = owner;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {

        HttpLogger logger = owner.e;
        // Other HttpRequest types are skipped because b takes an HttpUriRequest.
        if (logger != null && logger.isEnabled() && (request instanceof HttpUriRequest)) {
            logger.log(AndroidHttpClient.b((HttpUriRequest) request, false));
        }
    }
}
