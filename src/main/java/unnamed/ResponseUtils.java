/*
 * String helpers that take apart decoded response text in two shapes: spaced text starting with
 * 0000 or 0100, and unspaced text of the form payload,rest. They classify frames by whether a pipe
 * appears, extract the payload and parts, and append extra copies of a command's tail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ResponseUtils {
    public static FrameType detectFrameType(String data) {
        return !data.contains("|")
                ? FrameType.NORMAL_IR_DATA_FRAME
                : FrameType.SEPARATED_IR_DATA_FRAME;
    }

    /**
     * Spaced text with a known prefix splits on pipes; unspaced text with a comma keeps what
     * follows the first comma; anything else, including spaced text without a prefix, gives
     * ["ERROR"].
     */
    public static List splitResponse(String data) {
        List parts = Arrays.asList(new String[]{"ERROR"});
        if (data.startsWith("0000 ") || data.startsWith("0100 ")) {
            parts = splitPipeLines(data);
        } else if (!data.contains(" ") && data.contains(",")) {
            parts = afterComma(data);
        }
        return parts;
    }

    /**
     * Null or empty data gives ""; a known prefix gives the second space token; unspaced comma
     * text gives what precedes the first comma, so "6D,0157" gives "6D"; everything else stays
     * "ERROR".
     */
    public static String extractData(String data) {
        String payload = "ERROR";
        if (data != null && !"".equals(data)) {
            if (data.startsWith("0000 ") || data.startsWith("0100 ")) {
                payload = secondToken(data);
            } else if (!data.contains(" ")) {
                if (data.contains(",")) {
                    payload = beforeComma(data);
                }
            }
        } else {
            payload = "";
        }
        return payload;
    }

    public static List afterComma(String now) {
        // 44 is the character code of ',', so this splits at the first comma: "6D,0157" gives
        // ["0157"].
        int commaAt = now.indexOf(44);
        String payload = now.substring(commaAt + 1);
        List ps = new ArrayList();
        ps.add(payload);
        return ps;
    }

    public static String beforeComma(String now) {
        int commaAt = now.indexOf(44);
        return now.substring(0, commaAt);
    }

    public static List splitPipeLines(String now) {
        List payloads = new ArrayList();
        // A pipe line with more than four tokens drops its first four, and each kept token is
        // followed by a space, so "0000 006D 0000 0001 0157 00AC" gives "0157 00AC ".
        String[] lines = now.split("\\|");
        int lineCount = lines.length;
        for (int i = 0; i < lineCount; ++i) {
            String line = lines[i];
            List tokens = new ArrayList(Arrays.asList(line.split(" ")));
            if (4 < tokens.size()) {
                tokens.remove(0);
                tokens.remove(0);
                tokens.remove(0);
                tokens.remove(0);
            }
            StringBuilder sb = new StringBuilder();
            Iterator iterator = tokens.iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                sb.append(str).append(" ");
            }
            payloads.add(sb.toString());
        }
        return payloads;
    }

    public static String secondToken(String now) {
        // The first token is discarded and the second returned; text with a single token throws
        // IndexOutOfBoundsException.
        List tokens = new ArrayList(Arrays.asList(now.split(" ")));
        tokens.remove(0);
        String last = (String) tokens.remove(0);
        return last;
    }

    /**
     * With a count above one, the text stays whole and count minus one copies of its tail are
     * appended, the tail being everything after the first four tokens when there are more than
     * four; "A B C D E F" with count 3 gives "A B C D E F E F E F".
     */
    public static String repeatTail(String meta, int commandRepeat) {
        if (commandRepeat > 1 && meta != null) {
            ArrayList normals = new ArrayList(Arrays.asList(meta.split(" ")));
            if (normals.size() > 4) {
                normals.remove(0);
                normals.remove(0);
                normals.remove(0);
                normals.remove(0);
            }
            StringBuilder sb = new StringBuilder();
            Iterator info = normals.iterator();
            while (info.hasNext()) {
                String builder = (String) info.next();
                sb.append(builder).append(" ");
            }
            String builder1 = sb.toString().trim();
            StringBuilder sb1 = new StringBuilder(meta);
            for (int i = 0; i < commandRepeat - 1; ++i) {
                sb1.append(" ").append(builder1);
            }
            return sb1.toString();
        } else {
            // A count of one or less, or null text, returns meta unchanged.
            return meta;
        }
    }
}
