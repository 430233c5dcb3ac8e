// Stand-in for the Unity engine's listener of a state query over several packs: tells the callback
// the total size and each pack's status and error code (status 0 and the query's error code when
// the query failed or left the pack out).
package com.unity3d.player;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

final class h_2 implements OnCompleteListener<AssetPackStates> {
    final IAssetPackManagerStatusQueryCallback callback;
    final String[] packNames;

    h_2(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
        this.callback = callback;
        this.packNames = packNames;
    }

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        int[] statuses = new int[packNames.length], errors = new int[packNames.length];
        long total = 0;
        int failure = task.isSuccessful() ? -100 : f_2.errorCode(task.getException());
        for (int k = 0; k < packNames.length; k++) {
            AssetPackState s = task.isSuccessful() ? task.getResult().packStates().get(packNames[k]) : null;
            if (s == null) {
                errors[k] = failure;
            } else {
                statuses[k] = s.status();
                errors[k] = s.errorCode();
                total += s.totalBytesToDownload();
            }
        }
        callback.onStatusResult(total, packNames, statuses, errors);
    }
}
