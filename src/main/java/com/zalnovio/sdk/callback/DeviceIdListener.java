package com.zalnovio.sdk.callback;

/**
 * Receives the device id (Constants.OAID) once it is known.
 */
public interface DeviceIdListener {
    void onResult(String deviceId);
}
