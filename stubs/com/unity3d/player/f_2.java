// Stand-in for the Unity engine's listener of one pack's state query: tells the download status
// callback that pack's state, or (status 0) the error code the query failed with.
package com.unity3d.player;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

final class f_2 implements OnCompleteListener<AssetPackStates> {
    final IAssetPackManagerDownloadStatusCallback callback;
    final String packName;

    f_2(IAssetPackManagerDownloadStatusCallback callback, String packName) {
        this.callback = callback;
        this.packName = packName;
    }

    /** The error code of a failed pack query: that of its AssetPackException, else -100. */
    static int errorCode(Exception e) {
        return e instanceof AssetPackException ? ((AssetPackException) e).getErrorCode() : -100;
    }

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        if (!task.isSuccessful()) {
            callback.onStatusUpdate(packName, 0, 0, 0, 0, errorCode(task.getException()));
            return;
        }
        AssetPackState s = task.getResult().packStates().get(packName);
        if (s == null) {
            callback.onStatusUpdate(packName, 0, 0, 0, 0, -100);
        } else {
            callback.onStatusUpdate(packName, s.status(), s.bytesDownloaded(), s.totalBytesToDownload(), s.transferProgressPercentage(), s.errorCode());
        }
    }
}
