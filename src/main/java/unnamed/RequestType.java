package unnamed;

/**
 * Unit of the on/off durations in a Request.
 */
public enum RequestType {
    /**
     * Counts of carrier cycles, as the IR codes hold them.
     */
    Cycles,
    /**
     * Microseconds.
     */
    Intervals
}
