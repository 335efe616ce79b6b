/*
 * Pairs a step status with its result Bundle. The one-argument constructor supplies an empty
 * Bundle, so a response built that way has non-null params.
 */
package unnamed;

import android.os.Bundle;

public class PairingStepResponse {
    private final PairingStepStatus status;
    private final Bundle params;

    public PairingStepResponse(PairingStepStatus status) {
        this.status = status;
        this.params = new Bundle();
    }

    public PairingStepResponse(PairingStepStatus status, Bundle params) {
        this.status = status;
        this.params = params;
    }

    public Bundle getParams() {
        return this.params;
    }

    public PairingStepStatus getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return "PairingStepResponse{stepStatus=" + this.status + ", params=" + this.params + '}';
    }
}
