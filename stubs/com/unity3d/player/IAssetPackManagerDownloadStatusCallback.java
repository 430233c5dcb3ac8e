// Stand-in for the Unity engine's asset pack download status callback.
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long bytesDownloaded, long totalBytes, int percent, int errorCode);
}
