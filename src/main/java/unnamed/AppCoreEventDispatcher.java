package unnamed;

import com.samsung.smartview.CallBackArgs;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the app core's command results to its listeners: those added with addListener (the
 * connection), and the one event listener set with setEventListener (the keyboard), which a later
 * call replaces.
 */
public class AppCoreEventDispatcher {

    private final CopyOnWriteArrayList<AppCoreEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile AppCoreEventListener eventListener;

    /**
     * Adding the same listener twice keeps one entry.
     */
    public void addListener(AppCoreEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void setEventListener(AppCoreEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Called on the thread the native library reports on.
     */
    public void dispatchEvent(int event, CallBackArgs args) {
        for (AppCoreEventListener listener : listeners) {
            listener.onEvent(event, args);
        }
        AppCoreEventListener keyboard = eventListener;
        if (keyboard != null) {
            keyboard.onEvent(event, args);
        }
    }
}
