package app.review

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Kind 9: once the review flow's request completes, launches the in-app review on [activity]; a
 * failed request shows nothing.
 */
class ReviewCompleteListener(
    private val kind: Int,
    private val reviewManager: ReviewManager,
    private val activity: Activity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (kind == 9 && task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
        }
    }
}
