// Stand-in for Play review-ktx (no registry serves it here): the suspend forms of the review flow,
// over the real com.google.android.play:review ReviewManager on the class path.
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/** Asks Play for a review flow; suspends until it answers, and throws what the request failed with. */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()

/** Shows the review flow over [activity]; suspends until the flow ends. */
suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    launchReviewFlow(activity, reviewInfo).await()
}
