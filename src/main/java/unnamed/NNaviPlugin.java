/*
 * A socket plugin for the common "NNavi" commands. It always builds a GetDUID call as a POST-style
 * JSON body sent on CALL_COMMON, and it turns the common response into an EmpRequest that carries
 * a ResultCode payload and, unless the result is the bad-request code, the returned value. It
 * produces no push results.
 */
package unnamed;

import android.util.Log;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

public class NNaviPlugin  extends SocketPlugin{

    public NNaviPlugin() {
        super("EMP", "NNavi", null, "1.000", EnumSet.allOf(CommonCommand.class));
    }


    @Override
    public SocketRequest buildRequest(RemoteMessage2 request) throws JSONException {
        Log.i("NNaviPlugin", "buildSocketRequest");
        ErrorReporter.report("NNaviPlugin/buildSocketRequest");
        final JsonRequestArg arg = new JsonRequestArg();
        arg.setMethod(HttpVerb.POST);

        final JSONObject json = new JSONObject();
        json.put("plugin", "NNavi");
        json.put("version", "1.000");
        // The api is always GetDUID; nothing from the incoming message is read into the body.
        json.put("api", CommonCommand.GET_DEVICE_UID.getName());
        arg.setBody(json);

        return new SocketRequest(SocketEvent.CALL_COMMON, arg.toJson());
    }

    @Override
    public EmpRequest parseCommon(Object... args) throws JSONException {
        Log.i("NNaviPlugin", "parseCommonSocketResponse");
        ErrorReporter.report("NNaviPlugin/parseCommonSocketResponse");
        final JSONObject json = (JSONObject) args[0];
        final String result = json.getString("result");

        final CommonCommand commonCommand = CommonCommand.fromName(json.getString("api"));

        // Unknown result strings map to SUCCESS. For example, a result of "X1" gives a SUCCESS
        // payload and stores "X1" under the "GetDUID" param, while "0001" gives BAD_REQUEST and
        // stores nothing.
        final EmpRequest request = new EmpRequest(null);
        request.setOperation(commonCommand);
        request.putPayload(new ResultResponse(ResultCode.fromCode(result)));

        if(!result.equals(ResultCode.BAD_REQUEST.getCode())) {
            switch (commonCommand) {
                case GET_DEVICE_UID:
                    request.getParams().putString(CommonCommand.GET_DEVICE_UID.getName(),result);
                    break;
            }
        }
        return request;
    }

    @Override
    public PluginResult parsePush(Object... args) {
        // Always null, so pushes routed here yield no event.
        return null;
    }

}
