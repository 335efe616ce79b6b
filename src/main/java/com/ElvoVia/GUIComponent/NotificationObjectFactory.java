/*
 * Builds the list of notification choices: one object for each of the eleven type constants, all
 * given the same sender name read from settings.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;

import com.ElvoVia.Utils.SettingUtils;

import java.util.ArrayList;

public class NotificationObjectFactory {

    /**
     * The sender name is read once per call and shared by every object, so a settings change after
     * this call does not reach the returned list. Each call returns a new list, and its insertion
     * order, from mom talk first to custom last, is the order in which the adapter places its
     * cells.
     */
    public static ArrayList<NotificationObject> getNotificationObjects(Context con) {
        String sender = SettingUtils.getNotificationSenderName(con);
        ArrayList<NotificationObject> ret = new ArrayList<NotificationObject>();
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_MOM_TALK, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_DINNER_TIME, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_SLEEP_TIME, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_QUESTION, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_LOUD, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_GAME, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_TEA, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_FOOD, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_BORING, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_SAD, sender));
        ret.add(new NotificationObject(NotificationObject.NOTIFICATION_CUSTOM, sender));
        return ret;
    }

}
