// Stand-in for the Unity engine's log helper: writes to the Android log under the tag "Unity".
package com.unity3d.player;

final class u_2 {
    private u_2() {
    }

    static void Log(int priority, String message) {
        android.util.Log.println(priority, "Unity", message);
    }
}
