// Stand-in for Firebase Analytics (not served): records every logged event in memory and in the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String JOIN_GROUP = "join_group";
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT = "content";
    }

    /** One logged event: its name and parameters. */
    public static final class Record {
        public final String name;
        public final Bundle params;

        Record(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private static final List<Record> events = Collections.synchronizedList(new ArrayList<Record>());

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        events.add(new Record(name, copy));
        Log.i("FirebaseAnalytics", name + " " + copy);
    }

    /** Every event logged so far, oldest first. */
    public static List<Record> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
