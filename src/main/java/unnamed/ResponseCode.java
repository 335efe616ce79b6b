/*
 * Response codes from remote-control replies, looked up by their wire string. A static table is
 * filled from every constant's code.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum ResponseCode {

    BAD_REQUEST ("0001"),
    FAIL("fail"),
    FULL ("full"),
    NOT_FOUND("notfound"),
    PLR_FAIL("-1"),
    PLR_TRUE("1"),
    SUCCESS("success"),
    UNDEFINED("undefined"),;

    public static ResponseCode fromCode(final String code) {
        // Unknown or null codes fall back to UNDEFINED, for example "ok" gives UNDEFINED, while
        // "-1" gives PLR_FAIL.
        return CODES.containsKey(code) ? (ResponseCode) CODES.get(code) : UNDEFINED;
    }

    private static final Map CODES;
    static {
        CODES = new HashMap();
        for (ResponseCode responseCode : values()) {
            CODES.put(responseCode.getCode(), responseCode);
        }
    }

    private final String code;

    ResponseCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
