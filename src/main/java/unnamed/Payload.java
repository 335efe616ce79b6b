/*
 * Serializable payload marker, plus the shared bundle key under which EmpRequest stores a payload.
 */
package unnamed;

import java.io.Serializable;

public interface Payload<T> extends Serializable {

    String PAYLOAD_KEY = initPayloadKey();

    /**
     * Builds the three-character key from character codes.
     */
    static String initPayloadKey() {
        return String.valueOf((char) (105)) + String.valueOf((char) (120)) + String.valueOf((char) (108));
    }
}
