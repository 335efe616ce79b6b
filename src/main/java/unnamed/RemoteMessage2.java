/*
 * Message to the TV: the operation to run plus a Bundle, empty at creation, that callers fill
 * through getExtras.
 */
package unnamed;

import android.os.Bundle;

public class RemoteMessage2 {

    protected final Bundle extras;

    protected final Operation payload;

    public RemoteMessage2(Operation payload) {
        this.payload = payload;
        this.extras = new Bundle();
    }

    public Bundle getExtras() {
        return extras;
    }

    public Operation getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return this.payload.getName();
    }

}
