/*
 * Pairs a SocketEvent with the arguments to send with it.
 */
package unnamed;

import java.util.Arrays;

public class SocketRequest {

    private final SocketEvent event;
    private final Object[] args;

    public SocketRequest(SocketEvent event, Object... args) {
        this.event = event;
        // Copies the array so later changes to the caller's array do not show here. The copy is
        // shallow, getArgs returns it directly, and a null array throws NullPointerException.
        this.args = Arrays.copyOf(args, args.length);
    }

    public Object[] getArgs() {
        return args;
    }

    public SocketEvent getEvent() {
        return event;
    }
}
