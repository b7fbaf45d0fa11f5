// Stand-in for the Zendesk messaging screen (the Zendesk Chat SDK is served by no registry here): the builder
// makes the intent of the screen with the engines it talks through; the screen itself is an empty activity.
package zendesk.classic.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent

/** An engine the messaging screen talks through, named by its id. */
interface Engine {
    val id: String
}

class MessagingActivity : Activity() {
    companion object {
        /** The engines' ids the screen's intent carries. */
        const val EXTRA_ENGINES = "zendesk.classic.messaging.ENGINES"

        @JvmStatic
        fun builder() = MessagingActivityIntentBuilder()
    }
}

class MessagingActivityIntentBuilder {
    private val engines = mutableListOf<Engine>()

    fun withEngines(vararg engines: Engine) = apply { this.engines += engines }

    /** The intent that opens the messaging screen with the engines given. */
    fun intent(context: Context): Intent =
        Intent(context, MessagingActivity::class.java).putExtra(MessagingActivity.EXTRA_ENGINES, engines.map { it.id }.toTypedArray())
}
