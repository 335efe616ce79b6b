/*
 * Builds SEND_REMOTE_KEY commands whose Bundle holds the key code, the action label and the hold
 * flag.
 */
package unnamed;

public final class KeyCommands implements EntityKeys {
    /**
     * Converts the key name with KeyCodeMapper, then delegates to the int overload.
     */
    public static RemoteCommand keyCommand(String key, KeyAction2 action, boolean hold) {
        return keyCommand(KeyCodeMapper.getKeyCode(key), action, hold);
    }

    public static RemoteCommand keyCommand(int keyCode, KeyAction2 action, boolean hold) {
        RemoteCommand res = new RemoteCommand(CommandType.SEND_REMOTE_KEY);
        res.getArgs().putInt(KEY_ID_KEY, keyCode);
        res.getArgs().putString(ACTION_KEY, action.getLabel());
        res.getArgs().putBoolean(HOLD_KEY, hold);
        return res;
    }
}
