/*
 * Pairs each kind of input event with a fixed lowercase string value.
 */
package unnamed;

public enum InputEventType {
    KEY_PRESS("key_press"),
    KEY_RELEASE("release"),
    MOVE("move"),
    PRESS("press"),
    RELEASE("key_release");


    final private String value;

    InputEventType(String value) {
        this.value = value;
    }}
