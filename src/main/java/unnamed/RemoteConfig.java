package unnamed;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

/**
 * IR controller over Android's ConsumerIrManager. loadPatternSet() finds what the phone's
 * transmitter takes and applyPatternSet() sets the controller up for it. Between resume() and
 * release(), apply() transmits the responses a PatternAdapter made; otherwise nothing is sent.
 */
public class RemoteConfig {

    private final Context context;
    private final IrWrapper log;
    private PatternSet patternSet = PatternSet.NONE;
    private ConsumerIrManager transmitter;

    public RemoteConfig(Context context, IrWrapper log) {
        this.context = context;
        this.log = log;
    }

    private ConsumerIrManager irManager() {
        return (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    /**
     * NONE without an IR emitter, CYCLES on Android 4.4 before 4.4.3, INTERVALS otherwise.
     */
    public PatternSet loadPatternSet() {
        ConsumerIrManager manager = irManager();
        if (manager == null || !manager.hasIrEmitter()) {
            return PatternSet.NONE;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && Build.VERSION.RELEASE.compareTo("4.4.3") < 0) {
            return PatternSet.CYCLES;
        }
        return PatternSet.INTERVALS;
    }

    public void applyPatternSet(PatternSet patternSet) {
        this.patternSet = patternSet;
    }

    /**
     * Takes the transmitter, unless the pattern set is NONE.
     */
    public void resume() {
        if (patternSet != PatternSet.NONE) {
            transmitter = irManager();
        }
    }

    public void release() {
        transmitter = null;
    }

    public void apply(Response response) {
        if (transmitter == null) {
            log.log("IR transmitter not ready; nothing sent");
            return;
        }
        transmitter.transmit(response.frequency, response.pattern);
    }
}
