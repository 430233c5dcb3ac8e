// Stand-in for the VK SDK's VKScope: the access rights a login asks for.
package com.vk.api.sdk.auth;

public enum VKScope {
    WALL, PHOTOS
}
