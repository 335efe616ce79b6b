package com.sec.android.app.qwertyremocon.rccore;

/**
 * Kept in alphabetical order; inserting a constant shifts the ordinals of the later ones.
 */
public enum MOUSECODE {
    /** Left mouse button */
    MOUSE_LBUTTON,
    /** Middle mouse button */
    MOUSE_MBUTTON,
    /** No button */
    MOUSE_NONE,
    /** Right mouse button */
    MOUSE_RBUTTON,
    MOUSE_SLBUTTON,
    MOUSE_SRBUTTON,
    /** Wheel backward */
    MOUSE_WHEEL_BACKWARD,
    /** Wheel forward */
    MOUSE_WHEEL_FORWARD,
}
