/*
 * Starts VK login with wall and photos scopes. Under a class lock it registers the token-expiry
 * handler and creates the callback on the first call only, then stores loginType for
 * VkLoginCallback to read.
 */
package app.vklogin;

import android.app.Activity;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;

public final class VkLoginHelper {
    public static boolean initialized = false;

    public static VkLoginCallback callback;

    public static int loginType;

    public static void login(Activity activity, int loginType) {
        synchronized (VkLoginHelper.class) {
            if (!initialized) {
                initialized = true;

                VK.addTokenExpiredHandler(new VkTokenExpiredHandler());
                callback = new VkLoginCallback();
            }
        }

        // This is set before VK.login so the callback sees this request's mode; a later call
        // overwrites it.
        VkLoginHelper.loginType = loginType;

        ArrayList<VKScope> scopes = new ArrayList<>();
        scopes.add(VKScope.WALL);
        scopes.add(VKScope.PHOTOS);
        VK.login(activity, scopes);
    }
}
