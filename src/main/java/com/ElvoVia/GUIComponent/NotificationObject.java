/*
 * Holds one notification's type code, sender name and optional message text, and turns the type
 * code into Android resource ids for its icon, title, question prompt and body text. Each lookup
 * compares notificationType against the int constants one after another and returns on the first
 * match. Types with no entry get -1 from the three string lookups, while the icon lookup falls
 * back to the game icon instead. The setters can change the type at any time, and since no lookup
 * caches its result, the next call to each lookup reflects the new type.
 */
package com.ElvoVia.GUIComponent;

import com.ElvoVia.R;

public class NotificationObject {

    /**
     * Type codes run from 0 to 10; the constructors and setter accept any int, and a code outside
     * this range gets the fallback result of each lookup.
     */
    public static final int NOTIFICATION_DINNER_TIME = 0;
    public static final int NOTIFICATION_MOM_TALK = 1;
    public static final int NOTIFICATION_BORING = 2;
    public static final int NOTIFICATION_GAME = 3;
    public static final int NOTIFICATION_LOUD = 4;
    public static final int NOTIFICATION_QUESTION = 5;
    public static final int NOTIFICATION_TEA = 6;
    public static final int NOTIFICATION_FOOD = 7;
    public static final int NOTIFICATION_SLEEP_TIME = 8;
    public static final int NOTIFICATION_SAD = 9;
    public static final int NOTIFICATION_CUSTOM = 10;

    /**
     * Name supplied by the caller; the factory fills it from settings, and nothing in this class
     * reads it except getSender.
     */
    private String sender;
    private int notificationType;
    /**
     * Starts as an empty string so the two-argument constructor leaves it non-null; the
     * three-argument constructor or the setter can replace it with any value, null included.
     */
    private String messageVariable = "";

    /**
     * Leaves messageVariable at its empty default, so getMessageVariablet returns "" for objects
     * built this way.
     */
    public NotificationObject(int nType, String sdr) {

        sender = sdr;
        notificationType = nType;

    }

    /**
     * Same as the two-argument form but also stores the message text.
     */
    public NotificationObject(int nType, String sdr, String messageVar) {

        messageVariable = messageVar;
        sender = sdr;
        notificationType = nType;

    }

    /**
     * Only custom, mom talk, game, loud, question, tea and food have a question prompt; for
     * example dinner time (0) fails every check and returns -1, as do boring, sleep time and sad,
     * so -1 here means the type has no prompt.
     */
    public int getDisplayQuestionResourceId() {
        if (notificationType == NOTIFICATION_CUSTOM) {
            return R.string.notification_text_custom_desc;
        }
        if (notificationType == NOTIFICATION_MOM_TALK) {
            return R.string.notification_text_mom_question;
        }
        if (notificationType == NOTIFICATION_GAME) {
            return R.string.notification_text_game_question;
        }
        if (notificationType == NOTIFICATION_LOUD) {
            return R.string.notification_text_laud_question;
        }
        if (notificationType == NOTIFICATION_QUESTION) {
            return R.string.notification_text_question_question;
        }
        if (notificationType == NOTIFICATION_TEA) {
            return R.string.notification_text_tea_question;
        }
        if (notificationType == NOTIFICATION_FOOD) {
            return R.string.notification_text_food_question;
        }

        return -1;
    }

    public int getIconResourceId() {
        // The game icon is the starting value so that a code outside 0 to 10 still yields a
        // drawable; custom and game both end up with this same icon.
        int resID = R.drawable.icon_notification_play_game;
        if (notificationType == NOTIFICATION_CUSTOM) {
            resID = R.drawable.icon_notification_play_game;
        } else if (notificationType == NOTIFICATION_BORING) {
            resID = R.drawable.icon_notification_borred;
        } else if (notificationType == NOTIFICATION_DINNER_TIME) {
            resID = R.drawable.icon_notification_dinner_time;
        } else if (notificationType == NOTIFICATION_FOOD) {
            resID = R.drawable.icon_notification_feed_time;
        } else if (notificationType == NOTIFICATION_GAME) {
            resID = R.drawable.icon_notification_play_game;
        } else if (notificationType == NOTIFICATION_LOUD) {
            resID = R.drawable.icon_notification_be_quiet;
        } else if (notificationType == NOTIFICATION_MOM_TALK) {
            resID = R.drawable.icon_notification_mom_calling;
        } else if (notificationType == NOTIFICATION_QUESTION) {
            resID = R.drawable.icon_notification_question;
        } else if (notificationType == NOTIFICATION_SAD) {
            resID = R.drawable.icon_notification_sad;
        } else if (notificationType == NOTIFICATION_SLEEP_TIME) {
            resID = R.drawable.icon_notification_sleep_time;
        } else if (notificationType == NOTIFICATION_TEA) {
            resID = R.drawable.icon_notification_tea_time;
        }
        return resID;
    }

    /**
     * Every defined type except custom has a body string; custom (10) falls through all checks and
     * gets -1, the same as an unknown code.
     */
    public int getMessageBodyResourceId() {
        if (notificationType == NOTIFICATION_BORING) {
            return R.string.notification_text_boring_content;
        }
        if (notificationType == NOTIFICATION_DINNER_TIME) {
            return R.string.notification_text_dinner_content;
        }
        if (notificationType == NOTIFICATION_FOOD) {
            return R.string.notification_text_food_content;
        }
        if (notificationType == NOTIFICATION_GAME) {
            return R.string.notification_text_game_content;
        }
        if (notificationType == NOTIFICATION_LOUD) {
            return R.string.notification_text_laud_content;
        }
        if (notificationType == NOTIFICATION_MOM_TALK) {
            return R.string.notification_text_mom_content;
        }
        if (notificationType == NOTIFICATION_QUESTION) {
            return R.string.notification_text_question_content;
        }
        if (notificationType == NOTIFICATION_SAD) {
            return R.string.notification_text_sad_content;
        }
        if (notificationType == NOTIFICATION_SLEEP_TIME) {
            return R.string.notification_text_sleep_time_content;
        }
        if (notificationType == NOTIFICATION_TEA) {
            return R.string.notification_text_tea_content;
        }
        return -1;
    }

    /**
     * Returns whatever the constructor or setter last stored, or "" if neither gave a value.
     */
    public String getMessageVariablet() {
        return messageVariable;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getSender() {
        return sender;
    }

    /**
     * All eleven type constants are matched here, so only codes outside 0 to 10 reach the -1
     * return.
     */
    public int getTitleResourceId() {
        if (notificationType == NOTIFICATION_CUSTOM) {
            return R.string.notification_text_custom;
        }
        if (notificationType == NOTIFICATION_BORING) {
            return R.string.notification_text_boring_title;
        }
        if (notificationType == NOTIFICATION_DINNER_TIME) {
            return R.string.notification_text_dinner_title;
        }
        if (notificationType == NOTIFICATION_FOOD) {
            return R.string.notification_text_food_title;
        }
        if (notificationType == NOTIFICATION_GAME) {
            return R.string.notification_text_game_title;
        }
        if (notificationType == NOTIFICATION_LOUD) {
            return R.string.notification_text_laud_title;
        }
        if (notificationType == NOTIFICATION_MOM_TALK) {
            return R.string.notification_text_mom_title;
        }
        if (notificationType == NOTIFICATION_QUESTION) {
            return R.string.notification_text_question_title;
        }
        if (notificationType == NOTIFICATION_SAD) {
            return R.string.notification_text_sad_title;
        }
        if (notificationType == NOTIFICATION_SLEEP_TIME) {
            return R.string.notification_text_sleep_time_title;
        }
        if (notificationType == NOTIFICATION_TEA) {
            return R.string.notification_text_tea_title;
        }

        return -1;
    }

    /**
     * True for every code except boring (2), dinner time (0) and sleep time (8); a code outside
     * the defined range, such as 42, also returns true.
     */
    public boolean isEditable() {
        if (notificationType != NOTIFICATION_BORING &&
                notificationType != NOTIFICATION_DINNER_TIME &&
                notificationType != NOTIFICATION_SLEEP_TIME) {
            return true;
        }
        return false;
    }

    public void setMessageVariable(String messageVariable) {
        this.messageVariable = messageVariable;
    }

    /**
     * No range check is made, and every resource lookup reads this field on its next call.
     */
    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
