// Stand-in for the User Messaging Platform SDK: a device with nothing to ask, so the update
// succeeds at once and ads may be requested, unless a test stands for a user who gave no consent.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        // Never reports failure, even offline, unlike the SDK.
        successListener.onConsentInfoUpdateSuccess();
    }

    /** Set to false by a test for a user who gave no consent. */
    public static boolean consentGiven = true;

    public boolean canRequestAds() {
        return consentGiven;
    }
}
