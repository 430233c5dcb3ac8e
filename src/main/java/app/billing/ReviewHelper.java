/*
 * requestReview must run first. It creates the review manager for AwInSDK.mActivity, fetches a
 * ReviewInfo asynchronously into the static field and calls onInitSuccess on
 * AwInSDK.reviewListener. launchReview then shows the flow with that stored ReviewInfo and calls
 * OnComplete when the task finishes.
 */
package app.billing;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.ReviewListener;
import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Requests and launches the in-app review flow through the Play review manager.
 */
public final class ReviewHelper {

    /**
     * Null until a review request has succeeded.
     */
    public static ReviewInfo reviewInfo;

    public static ReviewManager reviewManager;

    public static void requestReview() {
         // A new manager is created on every request and replaces the previous one.
         reviewManager = ReviewManagerFactory.create(AwInSDK.mActivity);

        Task<ReviewInfo> request = reviewManager.requestReviewFlow(); // Returns a ReviewInfo
         // The listener is captured now, so one set after this call is not used for this request.
         ReviewListener listener = AwInSDK.reviewListener;

        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                reviewInfo = task.getResult();
                LogTool.e("get ReviewInfo success");
                if (listener != null) {
                    listener.onInitSuccess();
                }


            } else {// There was some problem, log the error code.
                // The failure is cast to ReviewException to read its error code; the listener is
                // not told about the failure.
                int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                LogTool.e("get ReviewInfo fail errorCode：" + reviewErrorCode);
            }
        });
    }

    public static void launchReview() {
        // Does nothing unless requestReview has run at least once.
        if (reviewManager != null) {
            ReviewListener listener = AwInSDK.reviewListener;
            Task<Void> flow = reviewManager.launchReviewFlow(AwInSDK.mActivity, reviewInfo);
            // The Play review API does not report whether a review was given, so completion fires
            // either way.
            flow.addOnCompleteListener(task -> {
                // The flow has finished.
                LogTool.e("应用内评价流程结束");
                if (listener != null) {
                    listener.OnComplete();
                }
            });

        }

    }

}
