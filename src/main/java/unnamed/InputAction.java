/*
 * Input action kinds, each paired with a lower-case wire name, e.g. KEY_PRESS with key_press.
 */
package unnamed;

public enum InputAction {

    PRESS("press"),
    MOVE("move"),
    RELEASE("release"),
    KEY_PRESS("key_press"),
    KEY_RELEASE("key_release");

    private final String wireName;

    InputAction(String wireName) {
        this.wireName = wireName;
    }
}
