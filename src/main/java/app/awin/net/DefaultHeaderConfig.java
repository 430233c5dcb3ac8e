package app.awin.net;

import app.net.HeaderConfig;

/**
 * Adds no members, so every HeaderConfig method keeps its inherited behaviour.
 */
public final class DefaultHeaderConfig implements HeaderConfig {
}
