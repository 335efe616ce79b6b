package unnamed;

/**
 * One IR pattern to send: the unit of its durations, the carrier frequency in Hz and the on/off
 * durations, starting with "on".
 */
public class Request {

    final RequestType type;
    final int frequency;
    final int[] pattern;

    Request(RequestType type, int frequency, int[] pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
