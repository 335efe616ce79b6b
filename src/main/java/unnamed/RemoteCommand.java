/*
 * Pairs a command name with a Bundle of arguments that callers fill through getArgs.
 */
package unnamed;

import android.os.Bundle;

public class RemoteCommand {
    protected final Bundle args;
    protected final CommandName command;

    public RemoteCommand(CommandName name) {
        this.command = name;
        this.args = new Bundle();
    }

    public Bundle getArgs() {
        return this.args;
    }

    /**
     * Returns the command's value, e.g. "SendRemoteKey".
     */
    public String toString() {
        return this.command.getValue();
    }
}
