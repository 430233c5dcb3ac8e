// Stand-in for Firebase Analytics: one instance per process that keeps and logs every event it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** The events logged so far, in order: name and parameters. */
    public final List<Pair<String, Bundle>> loggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params));
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
