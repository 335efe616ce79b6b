/*
 * Keyboard state written from incoming TV events and read before text is sent. Volatile fields
 * make each write visible to other threads without locking.
 */
package unnamed;

public class KeyboardState {

    private volatile boolean hasText;

    private volatile boolean shown;

    private volatile String text;

    public String getText() {
        return text;
    }

    public boolean isShown() {
        return shown;
    }

    public void setHasText(boolean value) {
        hasText = value;
    }

    public void setShown(boolean value) {
        shown = value;
    }

    public void setText(String value) {
        text = value;
    }
}
