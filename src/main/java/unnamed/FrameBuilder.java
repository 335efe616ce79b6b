/*
 * Converts a hex speed code into a frequency, and hex tokens into integer values, packaged
 * together as a ResponseFrame. hexToValue performs the same frequency conversion on its own, and
 * splitFixed cuts unspaced hex text into fixed-width tokens.
 */
package unnamed;

import java.util.Arrays;

public class FrameBuilder {
    static final boolean assertionsDisabled;

    public static ResponseFrame buildFrame(String speed, String frames) {
        // Spaced text splits on whitespace, which drops a trailing space; unspaced text is cut
        // every four characters, so "015700AC" gives "0157" and "00AC".
        String[] tokens = frames.contains(" ") ? frames.split("\\s+") : splitFixed(frames, 4);
        int[] intValues = new int[tokens.length];

        for (int startWith = 0; startWith < tokens.length; ++startWith) {
            String freqValue = tokens[startWith];
            intValues[startWith] = Integer.parseInt(freqValue, 16);
        }

        double code = Integer.parseInt(speed, 16);
        double divisor = code * 0.241246D;
        // The frequency is 1000000 divided by code times 0.241246, truncated; a zero code divides
        // to Infinity and the int cast yields Integer.MAX_VALUE.
        int freq = (int) (1000000.000000 / divisor);
        // Copying the full range gives the frame its own array holding all values.
        int[] tail = Arrays.copyOfRange(intValues, 0, intValues.length);
        return new ResponseFrame(freq, tail);
    }

    public static Integer hexToValue(String speed) {
        // An empty code yields 0 instead of a parse error.
        if (speed.equals("")) {
            return Integer.valueOf(0);
        } else {
            double code = Integer.parseInt(speed, 16);
            double divisor = code * 0.241246D;
            return Integer.valueOf((int) (1000000.000000 / divisor));
        }
    }

    public static String[] splitFixed(String s, int size) {
        double len = s.length();
        double size2 = (double) size;
        // The slot count is the length divided by size, rounded up; the last slot takes the
        // remainder, so "12345" with size 4 gives "1234" and "5".
        String[] retArray = new String[(int) Math.ceil(len / size2)];
        int startIndex = 0;
        int endIndex = retArray.length - 1;

        for (int index = 0; index < endIndex; ++index) {
            int previousStartIndex = startIndex;
            startIndex += size;
            retArray[index] = s.substring(previousStartIndex, startIndex);
        }

        retArray[endIndex] = s.substring(startIndex);
        return retArray;
    }

    static {
        assertionsDisabled = !FrameBuilder.class.desiredAssertionStatus();
    }
}
