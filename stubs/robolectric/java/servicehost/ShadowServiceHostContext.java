// Stand-in for Android running the app's SmartViewService (Robolectric only records startService/bindService):
// the service is created and its onStartCommand delivered when the program starts it, and bindService gets its binder.
package servicehost;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.samsung.smartview.service.SmartViewService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric shadow of ContextImpl (named in robolectric.properties) that keeps Robolectric's own
 * behaviour and, as Android does, runs SmartViewService when the program starts it: created once,
 * then onStartCommand for each start, before any bind is answered; its binder is what bindService
 * hands out. A bind before the first start (the program binds without BIND_AUTO_CREATE) waits for it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceHostContext extends ShadowContextImpl {

    private static ServiceController<SmartViewService> smartView;
    private static int startId;
    private static final List<ServiceConnection> waiting = new ArrayList<>();
    /** The application (one per test) the service state above belongs to. */
    private static Application owner;

    /** Forgets the service of an earlier test's application. */
    private static void forOwner() {
        if (owner != RuntimeEnvironment.getApplication()) {
            reset();
            owner = RuntimeEnvironment.getApplication();
        }
    }

    private static boolean isSmartView(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(SmartViewService.class.getName());
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        forOwner();
        if (isSmartView(service)) {
            IBinder binder = null;
            if (smartView == null) {
                smartView = Robolectric.buildService(SmartViewService.class, service).create();
                binder = smartView.get().onBind(service);
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        service.getComponent(), binder);
            }
            smartView.withIntent(service).startCommand(0, ++startId);
            if (binder != null) {
                for (ServiceConnection connection : waiting) {
                    connection.onServiceConnected(service.getComponent(), binder);
                }
                waiting.clear();
            }
        }
        return name;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        forOwner();
        if (isSmartView(service) && smartView == null) {
            waiting.add(connection);
            return true;
        }
        return super.bindService(service, connection, flags);
    }

    @Resetter
    public static void reset() {
        smartView = null;
        startId = 0;
        waiting.clear();
        owner = null;
    }
}
