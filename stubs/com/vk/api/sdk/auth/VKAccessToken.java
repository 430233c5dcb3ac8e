// Stand-in for the VK SDK's VKAccessToken: keeps the user id and token of a login.
package com.vk.api.sdk.auth;

public final class VKAccessToken {
    private final long userId;
    private final String accessToken;

    public VKAccessToken(long userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
