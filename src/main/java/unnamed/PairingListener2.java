package unnamed;

import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

/**
 * Provides information about the result of the pairing session
 */
public interface PairingListener2 {

    /**
     * sessionInfo is null when pairing succeeded with empty params.
     */
    void onSuccess(SecurePairingSessionInfo sessionInfo);

    void onFail(PairingState pairingError);
}
