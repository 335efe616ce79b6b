// Stand-in for Firebase Realtime Database (not served): a place in the tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** "/a/b/" and "a/b" name the same child. */
    public DatabaseReference child(String pathString) {
        List<String> child = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) child.add(segment);
        }
        return new DatabaseReference(database, child);
    }
}
