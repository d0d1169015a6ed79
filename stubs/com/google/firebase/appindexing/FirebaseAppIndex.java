package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase App Indexing's FirebaseAppIndex (firebase-appindexing is not served on Maven Central).
 * Only what the app calls: nothing is indexed here, so removeAll has nothing to remove and succeeds.
 */
public class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    public static synchronized FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public Task<Void> removeAll() {
        return Tasks.forResult(null);
    }
}
