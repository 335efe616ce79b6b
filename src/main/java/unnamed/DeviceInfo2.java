package unnamed;

/**
 * Common interface to extract information from various device types
 */
public interface DeviceInfo2 {
    String getAddress();

    String getName();

    /**
     * Returns the wrapped object, which callers cast to its concrete type.
     */
    Object getRaw();
}
