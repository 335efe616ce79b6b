/*
 * Immutable key/value pair a SocketPlugin returns from parsePush; the value may be any object,
 * including null.
 */
package unnamed;

public class PluginResult {

    private final String key;
    private final Object value;

    public PluginResult(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
