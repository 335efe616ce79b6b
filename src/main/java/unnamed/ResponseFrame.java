/*
 * Immutable pair of a header number and an int array, rendered as comma-separated text.
 */
package unnamed;

public class ResponseFrame {

    private final int header;
    private final int[] values;

    public ResponseFrame(int header, int[] values) {
        this.header = header;
        this.values = values;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append(this.header).append(",");

        for (int i = 0; i < this.values.length; i++) {
            sb.append(this.values[i]);

            // Commas go only between values, so header 38028 with values 343 and 172 prints
            // "38028,343,172"; an empty array leaves just "38028,".
            if (i + 1 != this.values.length)
                sb.append(",");
        }

        return sb.toString();
    }
}
