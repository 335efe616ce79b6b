/*
 * Base for socket plugins: each holds an event type, a plugin name, a category, a label and the
 * set of Operations it handles. SocketPluginRouter picks a plugin by operation through supports or
 * by name through getPlugin. It then calls the subclass's buildRequest, parseCommon or parsePush.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocketPlugin {

    private final String eventType;
    private final String plugin;
    private final String category;
    private final String label;
    private final Set<? extends Operation> operations;

    protected SocketPlugin(String eventType,
                           String plugin,
                           String category,
                           String label,
                           Set<? extends Operation> operations) {
        this.eventType = eventType;
        this.plugin = plugin;
        this.category = category;
        this.label = label;
        // A null set becomes an empty one, so supports returns false instead of throwing.
        this.operations = operations == null ? new HashSet<Operation>() : operations;
    }

    public boolean supports(Operation operation) {
        return operations.contains(operation);
    }

    public String getPlugin() {
        return plugin;
    }

    /**
     * Only eventType and plugin go into the JSON; category and label are not written here.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventType", eventType);
            json.put("plugin", plugin);
        } catch (Throwable e) {
            // Any failure is rethrown unchecked, so callers need no JSONException handling.
            throw new RuntimeException(e);
        }

        return json;
    }

    public abstract EmpRequest parseCommon(Object... response) throws JSONException;

    public abstract SocketRequest buildRequest(RemoteMessage2 remoteMessage) throws JSONException;

    public abstract PluginResult parsePush(Object... response) throws JSONException;
}
