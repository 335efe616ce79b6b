package unnamed;

/**
 * Told when the text input field is left by the back key.
 */
public interface CloseListener {
    /** Returns whether the back key was consumed. */
    boolean onClose();
}
