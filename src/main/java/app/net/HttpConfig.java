package app.net;

import app.awin.net.DefaultHeaderConfig;

import okhttp3.Interceptor;

/**
 * ServiceManager calls the build hooks in this order: timeouts, onPrepare, onPrepareClient,
 * header, onPrepareInterceptors, interceptors, onBuild. onReset runs after every failed request.
 */
public interface HttpConfig {

    void onBuild();

    void onPrepare();

    void onReset();

    /**
     * set custom header interceptor will auto append some headers to current request,
     * return null if you don't need header this SDK offer.
     */
    DefaultHeaderConfig getHeaderInterceptor();

    /**
     * on prepare interceptors
     */
    void onPrepareInterceptors();

    /**
     * configure ur custom interceptors
     */
    Interceptor[] getInterceptors();

    /**
     * on prepare client
     */
    void onPrepareClient();

    /**
     * configure connect timeout
     */
    void configureConnectTimeout();

    /**
     * configure read timeout
     */
    void configureReadTimeout();
}
