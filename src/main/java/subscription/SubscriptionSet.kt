package subscription

/** The subscriptions of one owner, cancelled together; see [lifecycle.Disposables]. */
typealias SubscriptionSet = lifecycle.Disposables
