/*
 * Static factories for RemoteApi messages. Each one stores its inputs in the message's Bundle
 * extras under RemoteConstants keys, and RemoteControlPlugin reads them back from those keys to
 * build the JSON params.
 */
package unnamed;

public final class RemoteKeyRequests implements RemoteConstants {

    public static RemoteMessage2 createInputEnd() {
        return new RemoteMessage2(RemoteApi.SEND_INPUT_END);
    }

    public static RemoteMessage2 createKeyString(final String keyString) {
        final RemoteMessage2 request = new RemoteMessage2(RemoteApi.SEND_KEY_STRING);
        request.getExtras().putString(KEY_STRING_ENTITY, keyString);
        return request;
    }

    public static RemoteMessage2 createRemoteKey(final String keyCode , final KeyAction3 keyAction, final boolean hold) {
        final RemoteMessage2 request = new RemoteMessage2(RemoteApi.SEND_REMOTE_KEY);
        request.getExtras().putString(KEY_CODE_ENTITY, keyCode);
        // The action is stored by its wire name, such as "Release", not as the enum, because the
        // plugin reads it back with getString.
        request.getExtras().putString(KEY_ACTION_ENTITY, keyAction.getName());
        request.getExtras().putBoolean(KEY_HOLD_ENTITY, hold);
        return request;
    }
}
