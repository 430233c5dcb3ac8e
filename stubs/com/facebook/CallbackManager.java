// Stand-in for the Facebook SDK's CallbackManager. The login and share stand-ins answer their
// callbacks directly, without an activity, so no activity result belongs to it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
