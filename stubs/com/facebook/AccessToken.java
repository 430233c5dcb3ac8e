// Stand-in for the Facebook SDK's AccessToken: keeps the token, user id, permissions and expiry it
// is made with; the current token is the one of the last login, until logout.
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final List<String> permissions;
    private final Date expires;

    public AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions == null ? new ArrayList<>() : new ArrayList<>(permissions);
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return expires != null && expires.before(new Date());
    }
}
