package subscriptions

import com.calreren.sdk.util.Subscription

/**
 * Holds subscriptions so that they can all be cancelled at once.
 */
open class SubscriptionManager {
    private val subscriptions = mutableListOf<Subscription>()

    /**
     * Keeps [subscription] until the next unsubscribeAll.
     */
    fun addSubscription(subscription: Subscription) {
        synchronized(subscriptions) {
            subscriptions.add(subscription)
        }
    }

    /**
     * Cancels every subscription held, in the order they were added, and forgets them.
     */
    open fun unsubscribeAll() {
        val cancelled = synchronized(subscriptions) {
            subscriptions.toList().also { subscriptions.clear() }
        }
        cancelled.forEach { it.cancel() }
    }
}
