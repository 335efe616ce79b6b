/*
 * Bundle keys for command arguments, each made of the prefix "EntityKeys:" and a class name or
 * fixed label, e.g. HOLD_KEY is "EntityKeys:KEY_HOLD_ENTITY".
 */
package unnamed;

public interface EntityKeys {
    String PREFIX = (EntityKeys.class.getSimpleName() + ":");
    String RECT_KEY = (PREFIX + ScreenRect.class.getName());
    String INPUT_TYPE_KEY = (PREFIX + InputEventType.class.getName());
    String ACTION_KEY = (PREFIX + KeyAction2.class.getName());
    String HOLD_KEY = (PREFIX + "KEY_HOLD_ENTITY");
    String KEY_CODE_KEY = (PREFIX + "KEY_CODE_ENTITY");
    String KEY_STRING_KEY = (PREFIX + "KEY_STRING_ENTITY");
    String KEY_ID_KEY = (PREFIX + "KEY_ID_ENTITY");
}
