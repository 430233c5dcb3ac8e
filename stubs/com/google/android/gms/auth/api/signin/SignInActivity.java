// Stand-in for the Google Sign-In screen: answers at once with its own intent (which holds the client
// id) as the result. A host that runs the sign-in flow declares it in its manifest.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public final class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
