package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's consent request parameters (nothing to set here).
 */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    /**
     * Lacks the SDK's setConsentDebugSettings and setTagForUnderAgeOfConsent.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
