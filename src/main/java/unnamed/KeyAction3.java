package unnamed;

/**
 * Key action.
 */
public enum KeyAction3 {

    /**
     * Click action.
     */
    CLICK("Click"),

    /**
     * Press action.
     */
    PRESS("Press"),

    /**
     * Release action.
     */
    RELEASE("Release");

    /**
     * The wire name sent as param2 of a key request, for example "Click".
     */
    private final String name;

    KeyAction3(final String name) {
        this.name = name;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }
}
