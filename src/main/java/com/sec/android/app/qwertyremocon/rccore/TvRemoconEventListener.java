/*
 * Declares the callback contract for TV remote events and the numeric codes those events carry.
 * Discovery results arrive through onDeviceDiscoveryCallback with a TVINFO. Command results arrive
 * through onCommandResultCallback with an action, an error, a tag and raw bytes. Both callbacks
 * receive an RCEventID. That enum turns each event into a fixed int with getInt and back again
 * with getMSG. The TV_STATUS_KEYBOARD constants are independent bit flags that can share one int.
 */
package com.sec.android.app.qwertyremocon.rccore;

public interface TvRemoconEventListener {
    void onDeviceDiscoveryCallback(RCEventID msgid, TVINFO tvinfo);

    /**
     * The interface fixes no layout for data, so an implementer has to decode it together with
     * msgid and action.
     */
    void onCommandResultCallback(RCEventID msgid,int action, int error, String tag, byte[]data);

    /**
     * Each of the thirteen constants is a distinct single bit, from 0x1 up to 0x1000, so several
     * can be OR-ed into one int and tested with &. For example, 0x1 | 0x4 = 0x5 has TEXTINPUT and
     * PASSWORD set, while 0x5 & TV_STATUS_KEYBOARD_CHAR is 0.
     */
    public static final int TV_STATUS_KEYBOARD_TEXTINPUT = 0x00000001;
    public static final int TV_STATUS_KEYBOARD_TEXTAREA = 0x00000002;
    public static final int TV_STATUS_KEYBOARD_PASSWORD = 0x00000004;
    public static final int TV_STATUS_KEYBOARD_CHAR = 0x00000008;
    public static final int TV_STATUS_KEYBOARD_FULLSTRING = 0x00000010;
    public static final int TV_STATUS_KEYBOARD_JOYSTICK = 0x00000020;
    public static final int TV_STATUS_KEYBOARD_NUMBER = 0x00000040;
    public static final int TV_STATUS_KEYBOARD_SPECIAL1 = 0x00000080;
    public static final int TV_STATUS_KEYBOARD_IR_NUMBER = 0x00000100;
    public static final int TV_STATUS_KEYBOARD_URL = 0x00000200;
    public static final int TV_STATUS_KEYBOARD_SEARCH = 0x00000400;
    public static final int TV_STATUS_KEYBOARD_EDITCHANNELNAME = 0x00000800;
    public static final int TV_STATUS_KEYBOARD_DONEKEY = 0x00001000;



    /**
     * Each constant overrides the abstract getInt with its own fixed code. The codes fall into
     * groups of tens (11–12, 21–23, 31–34, 41–49), and only MSG_INVALID uses -1.
     */
    public static enum RCEventID {
        MSG_INVALID
                {
                    public int getInt() {
                        return -1;
                    }
                },
        MSG_UPNP_DEVICE_ADDED
                {
                    public int getInt() {
                        return 11;
                    }
                },
        MSG_UPNP_DEVICE_DELETED
                {
                    public int getInt() {
                        return 12;
                    }
                },
        MSG_TV_CONNECT_SUCCESS
                {
                    public int getInt() {
                        return 21;
                    }
                },
        MSG_TV_CONNECT_FAIL
                {
                    public int getInt() {
                        return 22;
                    }
                },
        MSG_TV_DISCONNECT
                {
                    public int getInt() {
                        return 23;
                    }
                },
        MSG_AUTHENTICATE
                {
                    public int getInt() {
                        return 31;
                    }
                },
        MSG_AUTH_FULL
                {
                    public int getInt() {
                        return 32;
                    }
                },
        MSG_AUTH_DENY
                {
                    public int getInt() {
                        return 33;
                    }
                },
        MSG_AUTH_FAIL
                {
                    public int getInt() {
                        return 34;
                    }
                },
        MSG_REMOCON
                {
                    public int getInt() {
                        return 41;
                    }
                },
        MSG_TV_STATUS_REMOCON
                {
                    public int getInt() {
                        return 42;
                    }
                },
        MSG_TV_STATUS_KEYBOARD
                {
                    public int getInt() {
                        return 43;
                    }
                },
        MSG_KEYBOARD_SYNC
                {
                    public int getInt() {
                        return 44;
                    }
                },
        MSG_APP_EXIT
                {
                    public int getInt() {
                        return 45;
                    }
                },
        MSG_METADATA_RECEIVE
                {
                    public int getInt() {
                        return 46;
                    }
                },
        MSG_BT_ADDRESS
                {
                    public int getInt() {
                        return 47;
                    }
                },
        MSG_IMAGE_RECEIVE
                {
                    public int getInt() {
                        return 48;
                    }
                },
        MSG_REMOTE_TYPE
                {
                    public int getInt() {
                        return 49;
                    }
                };

        /**
         * getInt and getMSG must stay in step. A new constant needs both a getInt override and a
         * matching case in getMSG, or getMSG will turn its code into MSG_INVALID.
         */
        public abstract int getInt();

        /**
         * Reverses getInt for every valid code, so getMSG(43) returns MSG_TV_STATUS_KEYBOARD,
         * whose getInt is 43. Any other int, including -1, 0 or 13, falls to default and yields
         * MSG_INVALID, so the result is never null.
         */
        public static RCEventID getMSG(int num) {
            switch (num) {
                case 11:
                    return MSG_UPNP_DEVICE_ADDED;
                case 12:
                    return MSG_UPNP_DEVICE_DELETED;
                case 21:
                    return MSG_TV_CONNECT_SUCCESS;
                case 22:
                    return MSG_TV_CONNECT_FAIL;
                case 23:
                    return MSG_TV_DISCONNECT;
                case 31:
                    return MSG_AUTHENTICATE;
                case 32:
                    return MSG_AUTH_FULL;
                case 33:
                    return MSG_AUTH_DENY;
                case 34:
                    return MSG_AUTH_FAIL;
                case 41:
                    return MSG_REMOCON;
                case 42:
                    return MSG_TV_STATUS_REMOCON;
                case 43:
                    return MSG_TV_STATUS_KEYBOARD;
                case 44:
                    return MSG_KEYBOARD_SYNC;
                case 45:
                    return MSG_APP_EXIT;
                case 46:
                    return MSG_METADATA_RECEIVE;
                case 47:
                    return MSG_BT_ADDRESS;
                case 48:
                    return MSG_IMAGE_RECEIVE;
                case 49:
                    return MSG_REMOTE_TYPE;
                default:
                    return MSG_INVALID;
            }
        }
    }
}
