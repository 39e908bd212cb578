package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's in-app review manager (Play Core is not served): a request is granted
 * at once, and the review flow completes without showing anything. It counts the flows launched.
 */
public final class ReviewManager {
    /** How many review flows were launched, in this process. */
    public static int launched;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launched++;
        return new Task<>(null);
    }
}
