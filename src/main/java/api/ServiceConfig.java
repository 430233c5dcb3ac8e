package api;

import app.awin.net.DefaultHeaderConfig;
import app.net.HttpConfig;

import okhttp3.Interceptor;

/**
 * The SDK's default HttpConfig: its clients get the SDK's header interceptor and no custom
 * interceptors; the hooks have nothing to do.
 */
public final class ServiceConfig implements HttpConfig {

    @Override
    public void onBuild() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public DefaultHeaderConfig getHeaderInterceptor() {
        return new DefaultHeaderConfig();
    }

    @Override
    public void onPrepareInterceptors() {
    }

    @Override
    public Interceptor[] getInterceptors() {
        return null;
    }

    @Override
    public void onPrepareClient() {
    }

    @Override
    public void configureConnectTimeout() {
    }

    @Override
    public void configureReadTimeout() {
    }
}
