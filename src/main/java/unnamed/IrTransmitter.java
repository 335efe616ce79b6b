/*
 * Sends infrared codes, either by writing a code string to a sysfs file or through Android's
 * ConsumerIrManager. A code string is comma-separated integers: the first is the carrier frequency
 * and the rest are counts, which transmitIr converts into the durations transmit expects. Below
 * API 19, where ConsumerIrManager does not exist, sendPowerCode takes the sysfs path; from API 19
 * on it uses transmitIr.
 */
package unnamed;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

public class IrTransmitter {

    private final Logger logger = Logger.getLogger(IrTransmitter.class.getName());

    /**
     * Every failure is only logged, and the stream is closed in finally whether or not the write
     * succeeded.
     */
    public void writeSysfsSignal(String encodedkey) {
        FileOutputStream fileOutputStream = null;
        IOException exception = null;
        try {
            try {
                fileOutputStream = new FileOutputStream("/sys/class/sec/sec_ir/ir_send");
                fileOutputStream.write(encodedkey.getBytes());
            } catch (FileNotFoundException e) {
                logger.throwing(getClass().getSimpleName(), "sendSignal", e);
            } catch (IOException e) {
                logger.throwing(getClass().getSimpleName(), "sendSignal", e);
            } catch (Exception e) {
                logger.throwing(getClass().getSimpleName(), "sendSignal", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    logger.throwing(getClass().getSimpleName(), "sendSignal", e);
                }
            }
        }
    }

    public void transmitIr(String irData, Context context) {
        if (irData != null) {
            // pattern holds every value after the first, so "F,a,b,c" yields frequency F and
            // pattern {a, b, c}.
            String[] pulses = irData.split(",");
            int[] pattern = new int[pulses.length - 1];

            int frequency = Integer.parseInt(pulses[0]);

            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = Integer.parseInt(pulses[i + 1]);
            }
            // Before API 21 the counts are scaled by a fixed factor (only from minor release 3 on);
            // from API 21 carrier cycles are converted to microseconds
            for (int i2 = 0; i2 < pattern.length; i2++) {
                if (Build.VERSION.SDK_INT < 21) {
                    // Takes the text after the last dot of the release string; e.g. "4.4.2" gives
                    // 2, which is below 3, so the loop stops at once and every count stays
                    // unscaled.
                    int index = Build.VERSION.RELEASE.lastIndexOf(".");

                    String version = Build.VERSION.RELEASE.substring(index + 1);
                    if (Integer.valueOf(version) < 3) {
                        break;
                    }
                    pattern[i2] = (int) Math.ceil(((double) pattern[i2]) * 26.27272727272727);
                } else {
                    // Count times one million over the frequency gives microseconds, e.g. 20 at
                    // 40000 Hz is 500; the long cast keeps the product from overflowing int.
                    pattern[i2] = (int) ((long) pattern[i2] * 1000000 / frequency);
                }
            }

            // Below API 19 there is no ConsumerIrManager, so nothing is sent.
            if (Build.VERSION.SDK_INT >= 19) {
                ((ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE)).transmit(frequency, pattern);
            }
        }
    }

    public void sendPowerCode(Context context) {

        // Both branches send the same code string.
        if (Build.VERSION.SDK_INT < 19) {

            writeSysfsSignal("38400,174,172,24,61,24,62,24,61,24,17,25,17,24,17,24,17,24,18,24,61,24,62,24,61,24,18,24,17,24,17,24,18,24,17,24,17,24,62,24,17,24,17,24,18,24,17,24,17,24,18,24,61,24,17,24,62,24,61,25,61,24,62,24,61,24,62,24,1879");
        } else {

            transmitIr("38400,174,172,24,61,24,62,24,61,24,17,25,17,24,17,24,17,24,18,24,61,24,62,24,61,24,18,24,17,24,17,24,18,24,17,24,17,24,62,24,17,24,17,24,18,24,17,24,17,24,18,24,61,24,17,24,62,24,61,25,61,24,62,24,61,24,62,24,1879", context);
        }
    }
}
