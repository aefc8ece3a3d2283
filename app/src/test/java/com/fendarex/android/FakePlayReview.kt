package com.fendarex.android

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Test shadow: hands out the review library's own FakeReviewManager, since no Play Store runs here. */
@Implements(ReviewManagerFactory::class)
class FakePlayReview {
    companion object {
        @Implementation
        @JvmStatic
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}
