package app.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import h.c.b.d.a.h.n;
import h.c.b.d.a.h.r;

import java.util.Objects;

import x.r.c.j;

/**
 * Launches the in-app review dialog once the review request succeeds
 *
 */
public final class ReviewFlowListener<ResultT> implements h.c.b.d.a.h.a<ReviewInfo> {

	public final LaunchCounter launchCounter;

	public final h.c.b.d.a.f.a reviewManager;

	public ReviewFlowListener(LaunchCounter launchCounter, h.c.b.d.a.f.a reviewManager) {
		this.launchCounter = launchCounter;
		this.reviewManager = reviewManager;
	}

	@Override // h.c.b.d.a.h.a
	public final void a(r<ReviewInfo> request) {
		j.f(request, "request");
		// Without a successful request there is no ReviewInfo, so a failed request silently skips
		// the dialog.
		if (request.e()) {
			Object result = request.d();
			j.e(result, "request.result");
			ReviewInfo reviewInfo = (ReviewInfo) result;
			h.c.b.d.a.f.a manager = this.reviewManager;
			Activity activity = this.launchCounter.activity;
			Objects.requireNonNull(manager);
			Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
			intent.putExtra("confirmation_intent", reviewInfo.a());
			// Copies the caller's system UI visibility so the dialog activity can keep the same
			// window appearance.
			intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
			// This task is not kept, so the outcome of the review flow is not observed here.
			n resultTask = new n();
			intent.putExtra("result_receiver", new com.google.android.play.core.review.b(manager.b, resultTask));
			activity.startActivity(intent);
		}
	}
}
