package app.review;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Launches the in-app review dialog once the review request succeeds
 *
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

	public final LaunchCounter launchCounter;

	public final ReviewManager reviewManager;

	public ReviewFlowListener(LaunchCounter launchCounter, ReviewManager reviewManager) {
		this.launchCounter = launchCounter;
		this.reviewManager = reviewManager;
	}

	@Override // h.c.b.d.a.h.a
	public final void onComplete(Task<ReviewInfo> request) {
		Intrinsics.checkNotNullParameter(request, "request");
		// Without a successful request there is no ReviewInfo, so a failed request silently skips
		// the dialog.
		if (request.isSuccessful()) {
			Object result = request.getResult();
			Intrinsics.checkNotNullExpressionValue(result, "request.result");
			ReviewInfo reviewInfo = (ReviewInfo) result;
			ReviewManager manager = this.reviewManager;
			Activity activity = this.launchCounter.activity;
			Objects.requireNonNull(manager);
			// The task is not kept, so the outcome of the review flow is not observed here.
			manager.launchReviewFlow(activity, reviewInfo);
		}
	}
}
