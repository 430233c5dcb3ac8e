package app.awin.net;

import app.net.ServiceManager;
import com.zalnovio.sdk.net.ApiService;

/**
 * Store api service
 * Use {@link ApiServiceHolder#getUserApi()},
 * {@link ApiServiceHolder#getGameApi()}
 * or {@link ApiServiceHolder#getBaseApi()}
 * to obtain for correspondent server
 */
public final class ApiServiceHolder {

    // base api service
    public static volatile ApiService apiService = null;
    // user api service
    public static volatile ApiService userApiService = null;
    // game api service
    public static volatile ApiService gameApiService = null;
    // share api service
    public static volatile ApiService shareApiService = null;
    // base url
    public static String baseUrl = "https://usercn-sdk.jxywl.cn";
    // game domain
    public static String gameUrl;
    // user domain
    public static String userUrl;
    // pay domain
    public static String payUrl;
    // share domain
    public static String shareUrl;

    /**
     * Get user api
     */
    public static ApiService getUserApi() {
        // The instance is built from userUrl as it stands at the first call and then cached, so
        // changing userUrl afterwards has no effect.
        if (userApiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (userApiService == null) {
                    userApiService = (ApiService) ServiceManager.getInstance().getRetrofit(userUrl).create();
                }
            }
        }
        return userApiService;
    }

    /**
     * Get game api
     */
    public static ApiService getGameApi() {
        // Set gameUrl before the first call, because the cached instance is never rebuilt.
        if (gameApiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (gameApiService == null) {
                    gameApiService = (ApiService) ServiceManager.getInstance().getRetrofit(gameUrl).create();
                }
            }
        }
        return gameApiService;
    }

    /**
     * Get base api
     */
    public static ApiService getBaseApi() {
        if (apiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (apiService == null) {
                    apiService = (ApiService) ServiceManager.getInstance().getRetrofit(baseUrl).create();
                }
            }
        }
        return apiService;
    }

    /**
     * Get Share api
     */
    public static ApiService getShareApi() {
        // Set shareUrl before the first call, because the cached instance is never rebuilt.
        if (shareApiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (shareApiService == null) {
                    shareApiService = (ApiService) ServiceManager.getInstance().getRetrofit(shareUrl).create();
                }
            }
        }
        return shareApiService;
    }

}
