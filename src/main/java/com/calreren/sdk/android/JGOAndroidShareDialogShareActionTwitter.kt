/*
 * Opens a tweet-composer web intent whose text is the store URL, preceded by the tweet or title
 * and shortened with an ellipsis to fit 140 characters.
 */
package com.calreren.sdk.android

import android.content.Intent
import android.net.Uri
import com.calreren.sdk.ui.JGOShareData

internal fun JGOAndroidShareDialog.doShareTwitter(data: JGOShareData) {
    val intent = Intent(Intent.ACTION_VIEW)
    val uri = Uri.parse("https://www.twitter.com/intent/tweet").buildUpon()

    var body = data.storeUrl
    val tweet = data.twitter ?: data.title.orEmpty()
    val trimmedTweet = tweet.trim()
    if (!trimmedTweet.isEmpty()) {
        // Example: a 120-character tweet and a 40-character URL give 120+1-(140-40)=21 too many.
        // take keeps 96, and 96 plus "..." plus the newline plus 40 is 140.
        val extraLength = trimmedTweet.length + 1 - (MAX_TWEET_LENGTH - body.length)
        if (extraLength > 0) {
            val truncated = trimmedTweet.take(trimmedTweet.length - extraLength - TWEET_ELLIPSIS_OVERFLOW).trim()
            body = "$truncated...\n$body"
        } else {
            body = "$trimmedTweet\n$body"
        }
    }

    uri.appendQueryParameter("text", body)
    intent.data = uri.build()
    context.startActivity(intent)
}

private const val MAX_TWEET_LENGTH = 140
private const val TWEET_ELLIPSIS_OVERFLOW = 3
