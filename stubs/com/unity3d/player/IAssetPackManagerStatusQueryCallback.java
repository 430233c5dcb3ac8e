// Stand-in for the Unity engine's asset pack status query callback: one answer for all the packs asked.
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}
