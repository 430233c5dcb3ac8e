// Stand-in for the VK sign-in screen: answers at once with its own intent (which holds the app's
// package and the scopes) as the result. A host that runs the VK login declares it in its manifest.
package com.vk.api.sdk.auth;

import android.app.Activity;
import android.os.Bundle;

public final class VKLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
