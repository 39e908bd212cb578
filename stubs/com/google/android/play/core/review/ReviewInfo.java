package com.google.android.play.core.review;

/** Stand-in for Play Core's ReviewInfo (Play Core is not served): a granted review request. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}
