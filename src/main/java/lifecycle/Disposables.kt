package lifecycle

import com.calreren.sdk.util.Subscription

/**
 * The subscriptions that live as long as their owner (a scene): each is cancelled when the owner is
 * disposed, and one added after that is cancelled at once.
 */
class Disposables {
    private val subscriptions = ArrayList<Subscription>()
    private var disposed = false

    fun add(subscription: Subscription) {
        val cancelNow = synchronized(this) {
            if (!disposed) subscriptions.add(subscription)
            disposed
        }
        if (cancelNow) subscription.cancel()
    }

    /**
     * Cancels every subscription, in the order they were added. Later calls do nothing.
     */
    fun dispose() {
        val toCancel = synchronized(this) {
            if (disposed) return
            disposed = true
            subscriptions.toList().also { subscriptions.clear() }
        }
        toCancel.forEach { it.cancel() }
    }
}
