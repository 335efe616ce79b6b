/*
 * SmartViewConnection casts the IBinder it receives to this class and obtains the service through
 * SmartViewService.getSelf.
 */
package unnamed;

import android.os.Binder;
import android.util.Log;

import com.samsung.smartview.service.SmartViewService;

public class ServiceBinder extends Binder {

    final SmartViewService service;

    public ServiceBinder(SmartViewService service) {
        super();
        this.service = service;
    }

    public SmartViewService getService() {
        Log.i("MyBinder", "getService");
        return SmartViewService.getSelf(service);
    }
}
