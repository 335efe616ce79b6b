/*
 * Routes socket traffic to registered SocketPlugin instances. Outgoing RemoteMessage2 values go to
 * a plugin whose operations contain the message payload. Incoming common and push responses go to
 * the plugin whose name matches the response's plugin field. The three build and parse methods
 * catch failures, log a warning and return null, so callers must handle a null result rather than
 * an exception.
 */
package unnamed;

import android.util.Log;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public class SocketPluginRouter {

    private static final String TAG = "ixx";

    /**
     * SocketPlugin does not override equals, so registering the same instance twice keeps one
     * entry, while distinct instances with the same name both stay.
     */
    private final Collection plugins = new HashSet();

    private void logWarning(String methodName, String message) {
        logWarning(methodName, message, null);
    }

    private void logWarning(String methodName, String message, Throwable error) {
        // With no error the text ends in ":null", e.g. "parsePushSocketResponse:No plugin:null".
        String fullMessage = methodName + ":" + message + ":" + error;
        Log.w(TAG, fullMessage);
    }

    public void registerPlugin(SocketPlugin plugin) {
        plugins.add(plugin);
    }

    public SocketRequest buildSocketRequest(RemoteMessage2 remoteMessage) {

        SocketRequest socketRequest = null;
        SocketPlugin plugin = findPluginForOperation(remoteMessage.getPayload());
        if (plugin != null) {
            try {
                socketRequest = plugin.buildRequest(remoteMessage);
            } catch (Exception e) {
                logWarning("buildSocketRequest", e.getMessage(), e);
            }
        } else {
            logWarning("buildSocketRequest", "No plugin for event: " + remoteMessage.getPayload());
        }
        return socketRequest;
    }

    private SocketPlugin findPluginForResponse(JSONObject response) {
        SocketPlugin plugin = null;
        try {
            // A missing plugin key throws JSONException, which is printed here and yields null.
            SocketPlugin tempPlugin = findPluginByName(response.getString("plugin"));
            if (null == tempPlugin) {
                return null;
            }
            // This second lookup by the found plugin's own name returns the first plugin in
            // iteration order that has that name.
            plugin = findPluginByName(tempPlugin.getPlugin());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plugin;
    }

    public EmpRequest parseCommonSocketResponse(Object[] args) {

        EmpRequest empMessage = null;

        try {
            // args[0] may be a JSON string, which is parsed, or a JSONObject. An empty array or
            // any other type throws, is caught below and gives null.
            JSONObject response = (args[0] instanceof String) ? new JSONObject((String) args[0]) : (JSONObject) args[0];
            SocketPlugin plugin = findPluginForResponse(response);
            if (plugin != null) {
                empMessage = plugin.parseCommon(response);
            } else {
                logWarning("parseCommonSocketResponse", "No plugin");
            }
        } catch (Exception e) {
            logWarning("parseCommonSocketResponse", e.getMessage(), e);
        }
        return empMessage;
    }

    public PluginResult parsePushSocketResponse(Object[] args) {

        PluginResult result = null;

        try {
            JSONObject response = (args[0] instanceof String) ? new JSONObject((String) args[0]) : (JSONObject) args[0];
            SocketPlugin plugin = findPluginForResponse(response);
            if (plugin != null) {
                result = plugin.parsePush(response);
            } else {
                logWarning("parsePushSocketResponse", "No plugin");
            }
        } catch (Exception e) {
            logWarning("parsePushSocketResponse", e.getMessage(), e);
        }
        return result;
    }

    private SocketPlugin findPluginForOperation(Operation operation) {

        // HashSet iteration order is unspecified, so when several plugins support one operation,
        // which one builds the request is not fixed.
        for (Object o : plugins) {
            SocketPlugin plugin = (SocketPlugin) o;
            if (plugin.supports(operation)) {
                return plugin;
            }
        }
        return null;
    }

    private SocketPlugin findPluginByName(String name) {

        for (Object o : plugins) {
            SocketPlugin plugin = (SocketPlugin) o;
            if (plugin.getPlugin().equals(name)) {
                return plugin;
            }
        }
        return null;
    }
}
