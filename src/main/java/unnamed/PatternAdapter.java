package unnamed;

/**
 * Converts a request to the unit the phone's transmitter takes: carrier cycles become
 * microseconds for an INTERVALS transmitter, microseconds become cycles for a CYCLES one. For
 * example, 342 cycles at 38029 Hz give 342 * 1000000 / 38029 = 8993 microseconds, truncated.
 */
public class PatternAdapter implements WrapperConfig {

    private final IrWrapper log;
    private final PatternSet patternSet;

    public PatternAdapter(IrWrapper log, PatternSet patternSet) {
        this.log = log;
        this.patternSet = patternSet;
    }

    @Override
    public Response execute(Request request) {
        int[] pattern = new int[request.pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            // Long arithmetic avoids int overflow.
            long duration = request.pattern[i];
            if (request.type == RequestType.Cycles && patternSet == PatternSet.INTERVALS) {
                duration = duration * 1000000 / request.frequency;
            } else if (request.type == RequestType.Intervals && patternSet == PatternSet.CYCLES) {
                duration = duration * request.frequency / 1000000;
            }
            pattern[i] = (int) duration;
        }
        log.log(request.type + " pattern of " + pattern.length + " at " + request.frequency + " Hz for " + patternSet);
        return new Response(request.frequency, pattern);
    }
}
