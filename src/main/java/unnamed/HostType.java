/*
 * Host kinds with fixed integer codes: FOX_P is 0, GOLF_P is 1.
 */
package unnamed;

public enum HostType {

    FOX_P(0),
    GOLF_P(1);

    private final int code;

    HostType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
