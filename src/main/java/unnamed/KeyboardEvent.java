package unnamed;

/**
 * Represents keyboard events.
 */
public enum KeyboardEvent {

    /**
     * Keyboard hide event.
     */
    KEYBOARD_HIDE(101),

    /**
     * Keyboard show event.
     */
    KEYBOARD_SHOW(100),

    /**
     * Keyboard sync event.
     */
    KEYBOARD_SYNC(103);

    private final int code;

    KeyboardEvent(final int code) {
        this.code = code;
    }

    /**
     * Linear search over the constants. Any other code, for example 102, returns null.
     */
    public static KeyboardEvent fromCode(final int code) {
        for (final KeyboardEvent kEvent : KeyboardEvent.values()) {
            if (kEvent.code == code) {
                return kEvent;
            }
        }
        return null;
    }
}
