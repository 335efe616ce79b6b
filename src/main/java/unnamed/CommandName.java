/*
 * Gives a command the string value that RemoteCommand.toString returns.
 */
package unnamed;

public interface CommandName {
    String getValue();
}
