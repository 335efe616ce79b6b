// Stand-in for the phone's infrared emitter (a device; Robolectric has no consumer IR service):
// the ConsumerIrManager of a phone with an emitter, which records what it transmits.
package irhost;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric shadow of {@link ConsumerIrManager} (named in robolectric.properties). */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /** One transmission: carrier frequency in Hz and the on/off durations in microseconds. */
    public static final class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern;
        }

        @Override
        public String toString() {
            return frequency + " Hz " + Arrays.toString(pattern);
        }
    }

    private static final List<Transmission> sent = Collections.synchronizedList(new ArrayList<Transmission>());

    /** What was transmitted, oldest first. */
    public static List<Transmission> getTransmissions() {
        return new ArrayList<>(sent);
    }

    public static void clear() {
        sent.clear();
    }

    @Implementation
    protected void __constructor__(Context context) {
        // The real constructor looks up the system's IR service, which is not here.
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        sent.add(new Transmission(carrierFrequency, pattern.clone()));
        System.out.println("IR " + carrierFrequency + " Hz, " + pattern.length + " durations");
    }
}
