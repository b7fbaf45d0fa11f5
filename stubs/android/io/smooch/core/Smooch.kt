// Stand-in for the Smooch (Sunshine Conversations) SDK's set-up (no registry serves the SDK here): init takes the
// app's integration settings and answers its callback; an integration without an id is refused, as Smooch's cloud
// refuses an unknown integration. The real init also takes the application, which nothing here needs.
package io.smooch.core

class Settings(val integrationId: String?)

/** The answer of a Smooch call: [error] says why it failed, null when it succeeded. */
class Response<T>(val data: T?, val error: String?)

fun interface SmoochCallback<T> {
    fun run(response: Response<T>)
}

object Smooch {
    /** The integration the SDK was set up with, once init succeeded. */
    @JvmStatic
    var settings: Settings? = null
        private set

    @JvmStatic
    fun init(settings: Settings, callback: SmoochCallback<Settings>) {
        if (settings.integrationId.isNullOrBlank()) {
            callback.run(Response(null, "No integration id"))
            return
        }
        this.settings = settings
        callback.run(Response(settings, null))
    }
}
