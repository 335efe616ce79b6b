/*
 * Public subclass of PairingServiceImpl that passes all four constructor arguments straight to it.
 */
package unnamed;

import org.apache.http.client.HttpClient;

public class DefaultHttpClientWrapper extends PairingServiceImpl {
    DefaultHttpClientWrapper(final String serverAddress, final String pairingId, final PairingCrypto crypto, final HttpClient httpClient) {
        super(serverAddress, pairingId, crypto, httpClient);
    }
}
