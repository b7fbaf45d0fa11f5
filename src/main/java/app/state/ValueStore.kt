package app.state

import app.keys.StoreKey
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Holds values looked up by [StoreKey].
 */
class ValueStore {
    @Volatile
    private var current: Any = emptyMap<StoreKey, Any?>()

    @Suppress("UNCHECKED_CAST")
    operator fun get(key: StoreKey): Any? = (current as Map<StoreKey, Any?>)[key]

    companion object {
        /**
         * The updater finds the field by the name "current", so renaming that property makes this
         * initializer throw.
         */
        init {
            // Field updater over [current], looked up by its name.
            AtomicReferenceFieldUpdater.newUpdater(ValueStore::class.java, Any::class.java, "current")
        }
    }
}
