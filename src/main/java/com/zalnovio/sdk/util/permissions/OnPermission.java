package com.zalnovio.sdk.util.permissions;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface OnPermission {

    /**
     * granted: the permissions granted; isAll: every requested permission was granted.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * denied: the permissions refused; quick: at least one was refused for good ("don't ask
     * again"), so asking again shows nothing.
     */
    void noPermission(List<String> denied, boolean quick);
}
