/*
 * Makes BaseHttpClient's user-agent and HttpParams constructor public, passing both arguments
 * unchanged.
 */
package unnamed;

import org.apache.http.params.HttpParams;

public class ParamsHttpClient extends BaseHttpClient {

    public ParamsHttpClient(String paramUserAgent, HttpParams params) {
        super(paramUserAgent, params);
    }
}
