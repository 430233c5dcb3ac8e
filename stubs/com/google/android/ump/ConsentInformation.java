// Stand-in for the User Messaging Platform consent state: with no consent server, no consent form is
// required, so once the consent info is updated ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private boolean updated;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        updated = true;
        success.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
