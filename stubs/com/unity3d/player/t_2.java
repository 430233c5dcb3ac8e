// Stand-in for the Unity engine's asset pack manager interface, as i_2 implements it.
package com.unity3d.player;

import android.app.Activity;

interface t_2 {
    String a(String packName);

    void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    Object a(IAssetPackManagerDownloadStatusCallback callback);

    void a(Object listener);

    void a(String[] packNames);

    void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    void b(String packName);
}
