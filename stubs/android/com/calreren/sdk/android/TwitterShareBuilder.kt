package com.calreren.sdk.android

import android.content.Intent
import android.net.Uri

/*
 * Stand-in for the Twitter kit's share builder that the share dialog calls (no registry here serves it), with only
 * the members the dialog uses: it builds the web intent that posts a tweet, the text and the link as its query. It
 * asks for no sign-in, so it never throws TwitterAuthRequiredException, and the picture is not attached.
 */
class TwitterShareBuilder(
    @Suppress("UNUSED_PARAMETER") consumerKey: String,
    @Suppress("UNUSED_PARAMETER") consumerSecret: String,
) {
    /** What the tweet holds. */
    class Content {
        var text: String? = null
        var url: Uri? = null
        var resourceUrl: Uri? = null
    }

    fun buildIntent(content: Content.() -> Unit): Intent {
        val tweet = Content().apply(content)
        val uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
        tweet.text?.let { uri.appendQueryParameter("text", it) }
        tweet.url?.let { uri.appendQueryParameter("url", it.toString()) }
        return Intent(Intent.ACTION_VIEW, uri.build())
    }
}

/** Thrown by the kit when the share needs a signed-in user. */
class TwitterAuthRequiredException : Exception()
