package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Tracks the lifecycle of activities.
 */
public class LifecycleTracker {

	private final Application application;
	/** Registry of lifecycle callbacks; only created on API 14 and above. */
	private LifecycleCallbackRegistry callbackRegistry;

	/**
	 * Creates a new tracker.
	 * @param context context
	 */
	public LifecycleTracker(Context context) {
		// The application context must be an Application, or this cast throws.
		this.application = (Application) context.getApplicationContext();
		// Activity lifecycle callbacks exist only from API 14, so the registry stays null on older
		// devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.callbackRegistry = new LifecycleCallbackRegistry(application);
        }

	}

	/**
	 * Registers a lifecycle listener.
	 * @param listener activity lifecycle listener
	 * @return whether the registration succeeded
	 */
	public boolean registerCallbacks(Application.ActivityLifecycleCallbacks listener) {
		// Returns false below API 14 without registering anything.
		return callbackRegistry != null && callbackRegistry.register(listener);
	}

	/**
	 * Unregisters all registered callbacks.
	 */
	public void unregisterCallbacks() {
		if (callbackRegistry != null) {
            callbackRegistry.unregisterAll();
        }
	}

}
