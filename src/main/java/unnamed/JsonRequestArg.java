/*
 * Holds an HTTP verb and a JSON body, and wraps them into an execute request object with fixed
 * type and API fields. Both setters must be called before toJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestArg {

    private HttpVerb method;
    private JSONObject body;

    /**
     * Builds the EMP execute request.
     *
     * @return JSON ready for socket transmission.
     */
    public JSONObject toJson() {

        // Checked before any JSON is built, so a half-filled argument never yields a partial
        // request.
        if (method == null || body == null) {
            throw new IllegalArgumentException("JsonRequestArg is not fully initialized. Some parameters are null!!!");
        }

        JSONObject json = new JSONObject();
        try {
            // Produces e.g. {"method":"GET","body":{...},"type":"EMP","API":"Execute"}, with the
            // enum name as the method string.
            json.put("method", method.toString());
            json.put("body", body);
            json.put("type", "EMP");
            json.put("API", "Execute");
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no JSONException handling.
            throw new RuntimeException(e);
        }
        return json;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public void setMethod(HttpVerb method) {
        this.method = method;
    }
}
