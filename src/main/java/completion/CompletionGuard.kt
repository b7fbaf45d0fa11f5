package completion

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * A once-only flag: [value] is 0 until the first caller sets it to 1 through [completed].
 */
class CompletionGuard {
    @Volatile
    @JvmField
    var value: Int = 0

    companion object {
        /** Moves [value] from 0 to 1 atomically, so only one delivery passes. */
        @JvmField
        val completed: AtomicIntegerFieldUpdater<CompletionGuard> =
            AtomicIntegerFieldUpdater.newUpdater(CompletionGuard::class.java, "value")
    }
}
