/*
 * A socket plugin for the "RemoteControl" APIs. It turns a RemoteMessage2 into a JSON body whose
 * param fields depend on the RemoteApi, reading values from the message's Bundle extras under
 * RemoteConstants keys, and sends it as a POST-style argument on CALL_COMMON. Common responses
 * become an EmpRequest with a ResponseCode payload. Pushes become a PluginResult only when their
 * event code is a known KeyboardEvent. The device id set from outside fills param1 of every
 * request.
 */
package unnamed;

import android.os.Bundle;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlPlugin extends SocketPlugin {

    /**
     * Sent as param1 in every request; it stays null until setDeviceId is called.
     */
    private String deviceId;

    public RemoteControlPlugin() {
        super("EMP", "RemoteControl", null, "1.000", EnumSet.allOf(RemoteApi.class));
    }

    /**
     * RemoteApi values with no builder listed fall to default and give a null body.
     */
    private JSONObject buildRequestJson(final RemoteApi api, final RemoteMessage2 request) throws JSONException {
        final Bundle bundle = request.getExtras();
        switch (api) {
            case CREATE_TOUCH_DEVICE:
            case DESTROY_TOUCH_DEVICE:
            case SEND_INPUT_END:
                // These three APIs need only the device id, so they carry no extras.
                return buildBaseJson(deviceId, api.getName());
            case SEND_REMOTE_KEY:
                return buildKeyJson(deviceId, api.getName(), bundle);
            case PROCESS_TOUCH_DEVICE:
                return buildTouchJson(deviceId, api.getName(), bundle);
            case SEND_KEY_STRING:
                return buildTextJson(deviceId, api.getName(), bundle);
            default:
                return null;
        }
    }

    private static JSONObject buildBaseJson(final String deviceId, final String api) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("plugin", "RemoteControl");
        json.put("version", "1.000");
        json.put("api", api);
        json.put("param1", deviceId);
        return json;
    }

    private static JSONObject buildTouchJson(final String deviceId, final String api, final Bundle bundle) throws JSONException {
        final JSONObject json = new JSONObject();
        // A null bundle gives an empty JSON object, without even the plugin and api fields; the
        // same holds in the text and key builders.
        if (bundle != null) {
            final String touch = bundle.getString(RemoteConstants.TOUCH_ENTITY);
            final String touchArea = bundle.getString(RemoteConstants.TOUCH_AREA_ENTITY);
            json.put("plugin", "RemoteControl");
            json.put("version", "1.000");
            json.put("api", api);
            json.put("param1", deviceId);
            json.put("param2", touch);
            json.put("param3", touchArea);
        }
        return json;
    }

    private static JSONObject buildTextJson(final String deviceId, final String api, final Bundle bundle) throws JSONException {
        final JSONObject json = new JSONObject();
        if (bundle != null) {
            final String keyString = bundle.getString(RemoteConstants.KEY_STRING_ENTITY);
            json.put("plugin", "RemoteControl");
            json.put("version", "1.000");
            json.put("api", api);
            json.put("param1", deviceId);
            json.put("param2", keyString);
            // param3 is always the literal "base64"; the key string from the bundle is passed on
            // unchanged.
            json.put("param3", "base64");
        }
        return json;
    }

    private static JSONObject buildKeyJson(final String deviceId, final String api, final Bundle bundle)
            throws JSONException {
        final JSONObject json = new JSONObject();
        if (bundle != null) {
            final String keyAction = bundle.getString(RemoteConstants.KEY_ACTION_ENTITY);
            final String keyCode = bundle.getString(RemoteConstants.KEY_CODE_ENTITY);
            // A missing hold entry reads as false, since Bundle.getBoolean defaults to false.
            final boolean keyHold = bundle.getBoolean(RemoteConstants.KEY_HOLD_ENTITY);
            json.put("plugin", "RemoteControl");
            json.put("version", "1.000");
            json.put("api", api);
            json.put("param1", deviceId);
            json.put("param2", keyAction);
            json.put("param3", keyCode);
            // For example, createRemoteKey("K", CLICK, true) gives param2 "Click", param3 "K" and
            // param4 true.
            json.put("param4", keyHold);
        }
        return json;
    }

    @Override
    public SocketRequest buildRequest(RemoteMessage2 request) throws JSONException {
        final JsonRequestArg arg = new JsonRequestArg();
        arg.setMethod(HttpVerb.POST);
        // The message payload must be a RemoteApi, because it is cast here to choose the body
        // builder.
        arg.setBody(buildRequestJson((RemoteApi) request.getPayload(), request));
        return new SocketRequest(SocketEvent.CALL_COMMON, arg.toJson());
    }

    @Override
    public EmpRequest parseCommon(Object... args) throws JSONException {
        final JSONObject json = (JSONObject) args[0];
        final String result = json.getString("result");
        final RemoteApi remoteApi = RemoteApi.fromName(json.getString("api"));
        final EmpRequest request = new EmpRequest(null);
        request.setOperation(remoteApi);
        // A result string that matches no code gives UNDEFINED, for example "ok" becomes UNDEFINED
        // and "-1" becomes PLR_FAIL.
        request.putPayload(new ResponseCodeResult(ResponseCode.fromCode(result)));
        return request;
    }

    @Override
    public PluginResult parsePush(Object... args) throws JSONException {
        final JSONObject json = (JSONObject) args[0];
        // Codes 100, 101 and 103 map to show, hide and sync; any other code returns null, so the
        // push is dropped. A missing "event" field throws JSONException.
        final KeyboardEvent keyboardEvent = KeyboardEvent.fromCode(json.getInt("event"));
        if(keyboardEvent==null){
            return  null;
        }
        // Both data fields must be present, or getString throws JSONException.
        return new PluginResult(this.getPlugin(), new EventData(keyboardEvent, json.getString("data1"),json.getString("data2")));
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
