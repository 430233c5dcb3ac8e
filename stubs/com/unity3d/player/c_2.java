// Stand-in for the Unity engine's asset pack download listener: passes each state update on to the
// callback, on the looper it was made with (the main looper when that thread had none).
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

final class c_2 implements AssetPackStateUpdateListener {
    final i_2 owner;
    final IAssetPackManagerDownloadStatusCallback callback;
    final Handler handler;

    c_2(i_2 owner, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
        this.owner = owner;
        this.callback = callback;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void onStateUpdate(AssetPackState s) {
        handler.post(() -> callback.onStatusUpdate(s.name(), s.status(), s.bytesDownloaded(), s.totalBytesToDownload(),
                s.transferProgressPercentage(), s.errorCode()));
    }
}
