/*
 * Mouse click kinds, sent by name as the Cmd of a mouse message.
 */
package unnamed;

public enum MouseOperation {
		LeftClick, RightClick
}
