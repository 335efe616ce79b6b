package unnamed;

/**
 * Builds requests from the comma-separated duration lists that EncodedSettingsParser derives from
 * an IR code.
 */
public class RequestFactory {

    /**
     * "342,171,21" gives the durations 342, 171, 21. A non-numeric entry throws
     * NumberFormatException.
     */
    public static Request create(RequestType type, int frequency, String pattern) {
        String[] values = pattern.split(",");
        int[] durations = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            durations[i] = Integer.parseInt(values[i].trim());
        }
        return new Request(type, frequency, durations);
    }
}
