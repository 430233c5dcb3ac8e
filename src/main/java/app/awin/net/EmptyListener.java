package app.awin.net;

import app.net.NetListener;

/**
 * Adds no members, so every NetListener method keeps its inherited behaviour.
 */
public final class EmptyListener implements NetListener {
}
