/*
 * Creates Handlers whose messages are asynchronous, reaching the platform factory or hidden
 * constructor by reflection, and when first loaded tries to wrap a main-looper Handler as a
 * coroutine dispatcher.
 */
package app.coroutine

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {

    const val NONE = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching swallows any reflection failure, so loading the object cannot throw; the
     * dispatcher it builds is discarded.
     */
    init {
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }
            .getOrNull()
    }

    @Suppress("PrivateApi", "DiscouragedPrivateApi")
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without the three-argument constructor, falls back to an ordinary synchronous
            // Handler.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
