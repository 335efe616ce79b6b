/*
 * Names each remote command with its string value; through EntityKeys the enum also inherits the
 * shared argument key constants.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum CommandType implements CommandName, EntityKeys {
    CREATE_TOUCH_DEVICE("CreateTouchDevice"),
    DESTROY_TOUCH_DEVICE("DestroyTouchDevice"),
    PROCESS_TOUCH_DEVICE("ProcessTouchDevice"),
    SEND_INPUT_END("SendInputEnd"),
    SEND_KEY_STRING("SendKeyString"),
    SEND_REMOTE_KEY("SendRemoteKey");
    /**
     * Maps each string value back to its constant. The static block fills it after all constants
     * exist, so values() is complete.
     */
    private static final Map byValue = new HashMap();
    private final String value;

    static {
        for (CommandType status : values()) {
            byValue.put(status.value, status);
        }
    }

    private CommandType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
