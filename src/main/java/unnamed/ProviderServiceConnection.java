/*
 * ServiceConnection that, on bind, stores the provider-info service interface in the owning
 * ComplicationProviderConnection under its lock and opens its latch. On disconnect it clears the
 * stored service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ProviderServiceConnection implements ServiceConnection {
    final ComplicationProviderConnection connection;

    ProviderServiceConnection(ComplicationProviderConnection complicationProviderConnection) {
        this.connection = complicationProviderConnection;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.connection.lock) {
            this.connection.service = ComplicationProviderInfoServiceStub.asInterface(iBinder);
        }
        // Counted down outside the lock and after service is assigned, so a thread returning from
        // the latch's await sees the service. A later disconnect does not close the latch again.
        this.connection.connectedLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.connection.lock) {
            this.connection.service = null;
        }
    }
}
