// Stand-in for the Unity engine's listener of the mobile data confirmation: tells the callback
// whether the user accepted.
package com.unity3d.player;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;

final class e_2 implements OnSuccessListener<Integer> {
    final IAssetPackManagerMobileDataConfirmationCallback callback;

    e_2(IAssetPackManagerMobileDataConfirmationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Integer result) {
        callback.onMobileDataConfirmationResult(result != null && result == Activity.RESULT_OK);
    }
}
