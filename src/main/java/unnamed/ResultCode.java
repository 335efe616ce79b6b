/*
 * Result codes from common NNavi replies, looked up by their wire string through a table filled
 * from every constant.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum ResultCode {

    BAD_REQUEST ("0001"),
    SUCCESS("success");

    public static ResultCode fromCode(final String code) {
        // Any code other than "0001" maps to SUCCESS, for example a returned device id string.
        return CODES.containsKey(code) ? (ResultCode) CODES.get(code) : SUCCESS;
    }

    private static final Map CODES;
    static {
        CODES = new HashMap();
        for (ResultCode responseCode : values()) {
            CODES.put(responseCode.getCode(), responseCode);
        }
    }

    private final String code;

    ResultCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
