package unnamed;

/**
 * Switches the verbose output of the channel client.
 */
public final class LogConfig {

    /** Passed to RemoteControl.setDebug when a remote control is set up. */
    public static boolean verbose = false;

    private LogConfig() {
    }
}
