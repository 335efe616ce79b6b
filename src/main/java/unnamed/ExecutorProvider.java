package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors that run REST calls and their callbacks off the main thread.
 */
public final class ExecutorProvider {

    private static ExecutorService shared;

    private ExecutorProvider() {
    }

    /** The executor shared by all callers. */
    public static synchronized ExecutorService getExecutor() {
        if (shared == null) {
            shared = create();
        }
        return shared;
    }

    /** A new executor of its own. */
    public static ExecutorService create() {
        return Executors.newCachedThreadPool();
    }
}
