/*
 * Form factors, each holding a lowercase label that toString returns instead of the constant name.
 */
package unnamed;

public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet");

    private final String label;
    DeviceType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
