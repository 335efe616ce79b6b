// Stand-in for Android running the app's own services (Robolectric only records startService/bindService):
// a service is created and its onStartCommand delivered when the program starts it, and bindService gets its binder.
package servicehost;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric shadow of ContextImpl (named in robolectric.properties) that keeps Robolectric's own
 * behaviour and, as Android does, runs the app's own services: a service is created on its first
 * start (or on a bind with BIND_AUTO_CREATE), gets onStartCommand for each start, and is destroyed
 * when a start stops it (an IntentService, which stops itself later, is kept); its binder is what
 * bindService hands out. A bind without BIND_AUTO_CREATE before the first start waits for it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceHostContext extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<String, IBinder> binders = new HashMap<>();
    private static final Map<String, List<ServiceConnection>> waiting = new HashMap<>();
    private static int startId;
    /** The application (one per test) the service state above belongs to. */
    private static Application owner;

    /** Forgets the services of an earlier test's application. */
    private static void forOwner() {
        if (owner != RuntimeEnvironment.getApplication()) {
            reset();
            owner = RuntimeEnvironment.getApplication();
        }
    }

    /** The app's own service the intent names, or null for any other. */
    private static String ownService(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())
                ? component.getClassName() : null;
    }

    /** Creates the service and keeps its binder for the binds. */
    @SuppressWarnings("unchecked")
    private static ServiceController<? extends Service> create(String name, Intent intent) {
        ServiceController<? extends Service> service;
        try {
            service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        running.put(name, service);
        binders.put(name, service.get().onBind(intent));
        return service;
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        if (Looper.myLooper() != Looper.getMainLooper()) { // services live on the main thread
            new Handler(Looper.getMainLooper()).post(() -> startService(service));
            return service.getComponent();
        }
        ComponentName name = super.startService(service);
        forOwner();
        String own = ownService(service);
        if (own != null) {
            ServiceController<? extends Service> controller = running.get(own);
            if (controller == null) {
                controller = create(own, service);
            }
            boolean stoppedBefore = shadowOf(controller.get()).isStoppedBySelf();
            controller.withIntent(service).startCommand(0, ++startId);
            List<ServiceConnection> binds = waiting.remove(own);
            for (int i = 0; binds != null && i < binds.size(); i++) {
                binds.get(i).onServiceConnected(service.getComponent(), binders.get(own));
            }
            if (!stoppedBefore && shadowOf(controller.get()).isStoppedBySelf()) { // stopped by this start
                running.remove(own);
                controller.destroy();
            }
        }
        return name;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        if (Looper.myLooper() != Looper.getMainLooper()) { // services live on the main thread
            new Handler(Looper.getMainLooper()).post(() -> bindService(service, connection, flags));
            return true;
        }
        forOwner();
        String own = ownService(service);
        if (own != null && !running.containsKey(own)) {
            if ((flags & Context.BIND_AUTO_CREATE) == 0) {
                waiting.computeIfAbsent(own, k -> new ArrayList<>()).add(connection);
                return true;
            }
            create(own, service);
        }
        if (own != null) {
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    service, service.getComponent(), binders.get(own));
        }
        return super.bindService(service, connection, flags);
    }

    @Resetter
    public static void reset() {
        running.clear();
        binders.clear();
        waiting.clear();
        startId = 0;
        owner = null;
    }
}
