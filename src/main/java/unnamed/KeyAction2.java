/*
 * Key actions whose labels KeyCommands stores under ACTION_KEY in a command.
 */
package unnamed;

public enum KeyAction2 {
    CLICK("Click"),
    PRESS("Press"),
    RELEASE("Release");
    private final String label;

    private KeyAction2(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
