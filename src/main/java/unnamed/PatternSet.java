package unnamed;

/**
 * What the phone's IR transmitter takes, as RemoteConfig.loadPatternSet() finds it.
 */
public enum PatternSet {
    /**
     * No IR emitter: nothing is sent.
     */
    NONE,
    /**
     * ConsumerIrManager counts carrier cycles (Android 4.4 before 4.4.3).
     */
    CYCLES,
    /**
     * ConsumerIrManager takes on/off durations in microseconds.
     */
    INTERVALS
}
