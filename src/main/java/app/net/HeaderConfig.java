package app.net;

/**
 * The header config: an HttpConfig that returns one (app.awin.net.DefaultHeaderConfig) gets the
 * SDK's HeaderInterceptor on its client. It has no members of its own.
 */
public interface HeaderConfig {
}
