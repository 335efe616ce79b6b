// Stand-in for Firebase Realtime Database (not served): a read of one place of the tree, answered
// on the main thread as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Children are always given in key order. */
    public Query orderByKey() {
        return new Query(database, path);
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
                listener.onDataChange(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node));
            }
        });
    }
}
