// Stand-in for Firebase Realtime Database (not served): a read of one place of the tree, answered
// on the main thread as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /** Children are always given in key order. */
    public Query orderByKey() {
        return new Query(database, path, limit);
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.root == null) {
                    listener.onCancelled(new DatabaseError(database.loadError));
                    return;
                }
                Object node = database.root;
                for (String segment : path) {
                    node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
                }
                if (node instanceof Map && ((Map<?, ?>) node).size() > limit) {
                    TreeMap<String, Object> first = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
                    for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                        if (first.size() == limit) break;
                        first.put((String) child.getKey(), child.getValue());
                    }
                    node = first;
                }
                listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node));
            }
        });
    }
}
