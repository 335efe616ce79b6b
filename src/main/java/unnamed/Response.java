package unnamed;

/**
 * A pattern made ready for the phone's transmitter by a PatternAdapter: carrier frequency in Hz
 * and durations in the unit the transmitter takes.
 */
public class Response {

    final int frequency;
    final int[] pattern;

    Response(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
