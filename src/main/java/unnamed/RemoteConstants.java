/*
 * Bundle keys shared by request factories and plugins, each starting with "RemoteConstants:". Some
 * end in a fully qualified class name, such as "RemoteConstants:unnamed.KeyAction3".
 */
package unnamed;

public interface RemoteConstants {

    String PREFIX = RemoteConstants.class.getSimpleName() + ":";

    String TOUCH_AREA_ENTITY = PREFIX + TouchArea.class.getName();

    String TOUCH_ENTITY = PREFIX + InputAction.class.getName();

    String KEY_ACTION_ENTITY = PREFIX + KeyAction3.class.getName();

    String KEY_HOLD_ENTITY = PREFIX + "KEY_HOLD_ENTITY";

    String KEY_CODE_ENTITY = PREFIX + "KEY_CODE_ENTITY";

    String KEY_STRING_ENTITY = PREFIX + "KEY_STRING_ENTITY";

}
