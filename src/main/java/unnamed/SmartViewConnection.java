/*
 * Binding callbacks that wire a SmartViewRemote to its service. Connecting stores the service,
 * subscribes the forwarder and takes the REST EMP service as the sender. Disconnecting undoes all
 * three, so queued sends then find a null remote and are dropped.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SmartViewConnection implements ServiceConnection {

    final SmartViewRemote owner;

    SmartViewConnection(SmartViewRemote owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        owner.smartViewService = ((ServiceBinder) service).getService();
        owner.smartViewService.subscribe(owner.forwarder);
        owner.remote = owner.smartViewService.getRestEmpService();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        if (owner.smartViewService != null) {
            owner.smartViewService.unsubscribe(owner.forwarder);
        }
        owner.remote = null;
        owner.smartViewService = null;
    }
}
