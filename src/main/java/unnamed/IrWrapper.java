package unnamed;

import android.util.Log;

/**
 * Log of the IR library: the controller and the adapters built with a wrapper report under its
 * tag.
 */
public class IrWrapper {

    private final String tag;

    public IrWrapper(String tag) {
        this.tag = tag;
    }

    public void log(String message) {
        Log.d(tag, message);
    }
}
