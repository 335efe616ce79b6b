package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Registers activity lifecycle callbacks with the application and keeps track of them.
 */
class LifecycleCallbackRegistry {
	private final Application application;
	/** All callbacks registered with the application. */
	private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<Application.ActivityLifecycleCallbacks>();

	/**
	 * create an Activity lifecycle callback registry.
	 * @param application
	 */
	LifecycleCallbackRegistry(Application application) {
		this.application = application;

	}

	/**
	 * Unregisters all lifecycle callbacks.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final void unregisterAll() {
        // The set is emptied after this runs, so a second call passes nothing to the application
        // again.
        Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            Application.ActivityLifecycleCallbacks callback = (Application.ActivityLifecycleCallbacks) iterator
                    .next();
            application.unregisterActivityLifecycleCallbacks(callback);
        }
        callbacks.clear();
    }

	// Registering lifecycle callbacks
	// @param listener Activity life cycle listener
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	final boolean register(final Application.ActivityLifecycleCallbacks listener) {
		// With no application nothing is registered, and the caller sees false.
		if (application == null) {
			return false;
		}
		// A new wrapper is made on every call, so a listener registered twice receives each event
		// twice.
		Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				listener.onActivityCreated(activity, savedInstanceState);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				listener.onActivityStarted(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				listener.onActivityResumed(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				listener.onActivityPaused(activity);
			}

			@Override
			public void onActivityStopped(Activity activity) {
				listener.onActivityStopped(activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				listener.onActivitySaveInstanceState(activity, outState);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				listener.onActivityDestroyed(activity);
			}

		};
		application.registerActivityLifecycleCallbacks(callback);
		// Added only after the application accepted it, so the set holds only registered
		// callbacks.
		callbacks.add(callback); // add callback
		return true;
	}
}
