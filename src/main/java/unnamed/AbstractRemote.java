/*
 * Base class for the remote implementations. Every operation here does nothing and getState
 * returns null, so each subclass overrides only the channels its TV protocol supports.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class AbstractRemote implements KeyHandler {

    protected final Logger log = Logger.getLogger(AbstractRemote.class.getName());

    private boolean initialized;

    public RemoteControl getState() {
        return null;
    }

    public void sendText(String text) {
    }

    public void setListener(RemoteCallback listener) {
    }

    public void sendCommand(MouseOperation mo) {
    }

    public void sendIntPair(int cursorX, int cursorY) {
    }

    @Override
    public void sendKey(int code, String action) {
    }
}
