package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the User Messaging Platform's entry point (the consent SDK is not served). Consent
 * is not required here unless a test's own call sets consentStatus: an update succeeds at once;
 * a form exists only while consent is required or obtained, and showing it records consent as
 * obtained.
 */
public class UserMessagingPlatform {
    /** The code the SDK gives when no form is available. */
    private static final int FORM_UNAVAILABLE = 3;

    /** The consent status reported; only a test's own call sets another. */
    public static int consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Always succeeds synchronously and ignores params; the SDK asks its server and may
            // call onFailure.
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public boolean isConsentFormAvailable() {
            return consentStatus == ConsentStatus.REQUIRED || consentStatus == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public int getConsentType() {
            return ConsentType.UNKNOWN;
        }
    };

    /**
     * Shows no UI and always records consent as obtained; the SDK's form lets the user decide.
     */
    private static final ConsentForm FORM = (activity, onDismissed) -> {
        consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        onDismissed.onConsentFormDismissed(null);
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        if (INFORMATION.isConsentFormAvailable()) {
            onSuccess.onConsentFormLoadSuccess(FORM);
        } else {
            onFailure.onConsentFormLoadFailure(new FormError(FORM_UNAVAILABLE, "No available form can be built."));
        }
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
