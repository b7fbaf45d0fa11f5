/*
 * A stand-in for the Play Store's review service, which can't be had here: the review library
 * (com.google.android.play:review) asks the Play Store app, which a test device lacks, so its manager
 * answers every request with ReviewException(-1). This shadow hands out the library's own
 * FakeReviewManager instead, a review flow that shows nothing and completes.
 */
package com.calreren.stubs.backend

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ReviewManagerFactory::class)
class PlayReviewStandIn {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}
