/*
 * An enum of common commands, each identified by a wire name. Each constant builds its own request
 * message. A static table, filled from every constant's name, lets a parsed response map a name
 * such as "GetDUID" back to its constant.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum CommonCommand implements Operation {

    GET_DEVICE_UID("GetDUID") {

        @Override
        public RemoteMessage2 createRequest() {
            return new RemoteMessage2(GET_DEVICE_UID);
        }
    };

    public static CommonCommand fromName(final String name) {
        // Returns null for any name that no constant uses.
        return (CommonCommand) COMMANDS.get(name);
    }

    private static final Map COMMANDS;
    static {
        COMMANDS = new HashMap();
        for (CommonCommand responseCode : values()) {
            COMMANDS.put(responseCode.name, responseCode);
        }
    }

    private final String name;

    CommonCommand(String name) {
        this.name = name;
    }

    public abstract RemoteMessage2 createRequest();

    @Override
    public String getName() {
        return name;
    }
}
