/*
 * Takes a key code and an action name such as Click, Press or Release.
 */
package unnamed;

public interface KeyHandler {

    void sendKey(int code, String action);
}
