// Stand-in for Firebase Realtime Database (not served): serves a read-only tree from the data file
// /firebase/database.json on the class path (stubs/resources), which holds the IR code tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Scanner;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** The database's key order: keys that are integers first, by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asInteger(a);
            Long y = asInteger(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    /** Null when the data file could not be read; loadError then says why. */
    final Object root;
    final String loadError;

    private FirebaseDatabase() {
        Object tree = null;
        String error = null;
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase/database.json")) {
            if (in == null) {
                error = "no /firebase/database.json on the class path";
            } else {
                tree = toTree(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            }
        } catch (Exception e) {
            error = e.toString();
        }
        root = tree;
        loadError = error;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    private static Object toTree(Object json) {
        if (!(json instanceof JSONObject)) return json;
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        JSONObject object = (JSONObject) json;
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            children.put(key, toTree(object.opt(key)));
        }
        return children;
    }

    private static Long asInteger(String key) {
        try {
            return Long.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
