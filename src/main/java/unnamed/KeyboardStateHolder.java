/*
 * Owns one KeyboardState, created with the holder, so every getState caller shares it, plus an
 * enabled flag.
 */
package unnamed;

public class KeyboardStateHolder {

    private final KeyboardState state = new KeyboardState();

    private volatile boolean enabled;

    public KeyboardState getState() {
        return state;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
