/*
 * Connects an Activity's lifecycle to a WearableActivityController and passes the controller's
 * ambient callbacks on to an AmbientListener. onCreate builds the controller and must run first.
 * On API 21 and lower the controller is never built, so every later lifecycle or dump call does
 * nothing. After it is built, a one-time static reflective check confirms that the wearable
 * library's callback method is still present under its expected name.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.google.android.wearable.compat.WearableActivityController;

import java.io.FileDescriptor;
import java.io.PrintWriter;

@TargetApi(21)
public final class AmbientModeHelper {
    /**
     * Shared by all instances, so once one check succeeds every later call skips the reflection;
     * volatile so other threads see the flag once it is set.
     */
    private static volatile boolean ambientSupportVerified;
    final AmbientListener callback;
    /**
     * Stays null until onCreate builds it, and stays null for good on API 21 or lower.
     */
    private WearableActivityController controller;

    public AmbientModeHelper(AmbientListener ambientListener) {
        this.callback = ambientListener;
    }

    /**
     * Each other lifecycle method forwards only when the controller exists, so calls made before
     * this one are silently dropped.
     */
    public void onCreate(Activity activity) {
        initController(activity);
        if (this.controller != null) {
            this.controller.onCreate();
        }
    }

    public void onResume() {
        if (this.controller != null) {
            this.controller.onResume();
        }
    }

    public void onPause() {
        if (this.controller != null) {
            this.controller.onPause();
        }
    }

    public void onStop() {
        if (this.controller != null) {
            this.controller.onStop();
        }
    }

    public void onDestroy() {
        if (this.controller != null) {
            this.controller.onDestroy();
        }
    }

    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        if (this.controller != null) {
            this.controller.dump(str, fileDescriptor, printWriter, strArr);
        }
    }

    private void initController(Activity activity) {
        // API 21 itself is excluded along with every lower level, so ambient support starts at 22.
        if (Build.VERSION.SDK_INT <= 21) {
            return;
        }
        WearUtils.ensureAvailable();
        WearableActivityController.AmbientCallback ambientCallback = new WearableActivityController.AmbientCallback() {
            public void onEnterAmbient(Bundle bundle) {
                AmbientModeHelper.this.callback.onEnterAmbient(bundle);
            }

            public void onUpdateAmbient() {
                AmbientModeHelper.this.callback.onUpdateAmbient();
            }

            public void onExitAmbient() {
                AmbientModeHelper.this.callback.onExitAmbient();
            }

            // Only listeners that also implement AmbientOffloadListener get this event; a plain
            // AmbientListener never sees it.
            public void onInvalidateAmbientOffload() {
                if (AmbientModeHelper.this.callback instanceof AmbientOffloadListener) {
                    ((AmbientOffloadListener) AmbientModeHelper.this.callback).onInvalidateAmbientOffload();
                }
            }
        };
        // Builds the controller tag "WearActivity[" plus the simple class name, truncated to 22
        // characters, then closed with "]". For AmbientModeHelper that keeps 9 name characters:
        // "WearActivity[AmbientMo]", 23 characters.
        String valueOf = String.valueOf(getClass().getSimpleName());
        String concat = String.valueOf(valueOf.length() != 0 ? "WearActivity[".concat(valueOf) : new String("WearActivity["));
        String str = "]";
        concat = concat.substring(0, Math.min(concat.length(), 22));
        valueOf = String.valueOf(str);
        this.controller = new WearableActivityController(valueOf.length() != 0 ? concat.concat(valueOf) : new String(concat), activity, ambientCallback);
        // Runs after the controller is assigned, so a failed check throws out of onCreate with the
        // controller already set.
        checkAmbientSupport();
    }

    private static void checkAmbientSupport() {
        if (!ambientSupportVerified) {
            try {
                String str = ".";
                // A missing onEnterAmbient(Bundle) throws NoSuchMethodException, and a method
                // found under another name fails the comparison and throws it too. Both become the
                // IllegalStateException below.
                String valueOf = String.valueOf(WearableActivityController.AmbientCallback.class.getDeclaredMethod("onEnterAmbient", new Class[]{Bundle.class}).getName());
                if (!".onEnterAmbient".equals(valueOf.length() != 0 ? str.concat(valueOf) : new String(str))) {
                    throw new NoSuchMethodException();
                }
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("Could not find a required method for ambient support, likely due to proguard optimization. Please add com.google.android.wearable:wearable jar to the list of library jars for your project");
            }
            // Set only after success, so a failed check is repeated on the next call.
            ambientSupportVerified = true;
        }
    }
}
