package com.zalnovio.sdk.callback;

/**
 * Extra game config (app/game_config), as JSON.
 */
public interface AuditVersionListner {
    void onSuccessResult(String json);
}
