/*
 * Key command names sent as the Cmd value of a remote key message.
 */
package unnamed;

public enum KeyAction
{
	Click, Press, Release
}
