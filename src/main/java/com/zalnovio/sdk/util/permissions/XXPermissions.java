/*
 * request checks each permission. Below API 23 none counts as denied, and if none is denied the
 * callback hears at once. Otherwise a PermissionFragment is committed, carrying the denied
 * permissions, the ones already granted and the callback. The fragment asks the system once in
 * onResume. In onRequestPermissionsResult it merges the answer with the already granted ones,
 * removes itself and reports.
 */
package com.zalnovio.sdk.util.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request over the framework: XXPermissions.with(activity).permission(p)
 * .request(callback). Permissions already granted answer at once; the others are asked through a
 * headless fragment that receives the system's result.
 */
public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * Each call appends, and duplicates are kept.
     */
    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            // With no permissions added, this gives an empty list with isAll true.
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.alreadyGranted = new ArrayList<>(permissions);
        // removeAll drops every copy of each denied permission, leaving those granted before the
        // request.
        fragment.alreadyGranted.removeAll(denied);
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        // Added with no view, only to receive the permission callbacks. Allowing state loss lets
        // the request start after the activity has saved its state.
        fm.beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    public static final class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5A5A;
        String[] permissions;
        List<String> alreadyGranted;
        OnPermission callback;
        /**
         * onResume runs again when the system dialog closes; this flag keeps that from asking a
         * second time.
         */
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            // A fragment recreated by the system has lost its request and only removes itself.
            if (callback == null) {
                remove();
                return;
            }
            if (!requested) {
                requested = true;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            // callback is cleared after the first result, so a repeated result is ignored.
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> granted = new ArrayList<>(alreadyGranted);
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (int i = 0; i < perms.length; i++) {
                // A result array shorter than perms, or an empty one when the request is
                // cancelled, counts the missing entries as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                    if (!shouldShowRequestPermissionRationale(perms[i])) quick = true;
                }
            }
            // The callback is cleared before reporting, so nothing reports twice. A mixed answer
            // calls both methods, hasPermission first with isAll false.
            OnPermission cb = callback;
            callback = null;
            remove();
            if (!granted.isEmpty()) cb.hasPermission(granted, denied.isEmpty());
            if (!denied.isEmpty()) cb.noPermission(denied, quick);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
