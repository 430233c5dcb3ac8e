// Stand-in for the Unity engine's listener of a state query over several packs: tells the callback
// the total size and each pack's status and error code (status 0 and the query's error code when
// the query failed or left the pack out).
package com.unity3d.player;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

final class h_2 implements OnCompleteListener<AssetPackStates> {
    final IAssetPackManagerStatusQueryCallback a;
    final String[] b;

    h_2(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
        this.a = callback;
        this.b = packNames;
    }

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        int[] statuses = new int[b.length], errors = new int[b.length];
        long total = 0;
        int failure = task.isSuccessful() ? -100 : f_2.a(task.getException());
        for (int k = 0; k < b.length; k++) {
            AssetPackState s = task.isSuccessful() ? task.getResult().packStates().get(b[k]) : null;
            if (s == null) {
                errors[k] = failure;
            } else {
                statuses[k] = s.status();
                errors[k] = s.errorCode();
                total += s.totalBytesToDownload();
            }
        }
        a.onStatusResult(total, b, statuses, errors);
    }
}
