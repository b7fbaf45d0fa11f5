package com.calreren.sdk.ui

import android.os.Build
import android.text.Html
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calreren.sdk.android.ui.DismissResumeListener
import com.calreren.sdk.android.ui.JGODialogRenderer
import kotlin.coroutines.suspendCoroutine

data class Message(
    val msg: String,
    val btnText: String,
    val title: String?,
    val markup: Boolean,
) : ActionHandler() {

    /**
     * A blank message or button label throws IllegalArgumentException at construction.
     */
    init {
        require(msg.isNotBlank())
        require(btnText.isNotBlank())
    }

    /**
     * Uses an "OK" button and plain text with no markup.
     */
    @Suppress("ConstructorParameterNaming")
    constructor(
        msg: String,
        title: String? = null
    ) : this(msg, btnText = "OK", title, markup = false)

    override suspend fun handle(scope: ActionScope): Any? {
        val displayMessage = msg
            .replace("\n", "<br/>")
            .let {
                if (markup) {
                    // On API 24 and up, legacy mode is passed explicitly; older versions only have
                    // the single-argument call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(it)
                    }
                } else {
                    // Plain text keeps its own line breaks; the <br/> tags are only for the markup.
                    msg
                }
            }
        val renderer = scope as JGODialogRenderer
        // Not cancellable; it resumes only when the dialog is dismissed.
        suspendCoroutine<Unit> { continuation ->
            MaterialAlertDialogBuilder(renderer.activity)
                .setTitle(title ?: "")
                .setMessage(displayMessage)
                .setOnDismissListener(DismissResumeListener(continuation, 0))
                .setPositiveButton(btnText, null)
                .create()
                .show()
        }
        return Unit
    }

    /**
     * An error alert of the given kind (a code such as 14 for a failed scene load) that shows
     * [explanation] as a plain message with an "OK" button; [icon] is an optional image for it.
     */
    class Alert(
        val kind: Int,
        val explanation: String,
        val icon: Any?,
    ) : ActionHandler() {
        override suspend fun handle(scope: ActionScope): Any? = Message(explanation).handle(scope)
    }
}
