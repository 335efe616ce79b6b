package unnamed;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;

/**
 * Represents a remote command to be sent to the Smart TV.
 */
class RemoconCommand {

    /** The controller which created this command. */
    final TvRemoteController owner;

    /** The code of the command to be sent to TV. */
    REMOCONCODE command;

    /** The type of the command to be sent to TV. */
    int commandType;

    /**
     * Creates a new instance of RemoconCommand.
     *
     * @param owner the controller which created this command.
     * @param command the code of the command.
     * @param commandType a type of command to be sent to an SmartTV.
     */
    public RemoconCommand(TvRemoteController owner, REMOCONCODE command, int commandType) {
        // Equality and hashing use only command and commandType, never owner.
        this.owner = owner;
        this.command = command;
        this.commandType = commandType;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once. Otherwise codes are compared by reference and types
        // by value.
        if (this != o) {
            if (!(o instanceof RemoconCommand)) {
                return false;
            } else {
                RemoconCommand target = (RemoconCommand) o;

                if (target.command != this.command) {
                    return false;
                }

                if (target.commandType != this.commandType) {
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * Returns a number of milliseconds to wait after the command has been sent.
     * <br><br>
     * The count depends on the command type. Repeat commands (type 2) wait
     * shorter than other ones.
     *
     * @return a number of milliseconds to wait after sending.
     */
    public int getDelayMillis() {
        int delay;

        // Type 2 waits 125 ms after sending; every other type, including stop, waits 250 ms.
        if (this.commandType != 2) {
            delay = TvRemoteController.REMOCON_TIMEOUT;
        } else {
            delay = TvRemoteController.REMOCON_TIMEOUT_SAME;
        }

        return delay;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal commands hash alike. A null code
        // adds 0. For example, type 2 with a null code gives (17*31+2)*31 = 16399.
        int result = 17;

        result = 31 * result + commandType;
        result = 31 * result + (command == null ? 0 : command.hashCode());

        return result;
    }

}
