package clicks

/**
 * Click handlers that capture nothing, picked by [kind]. Kind 29 is the loading overlay's: it takes
 * the tap and does nothing with it, so the screen below gets no tap while the overlay shows.
 */
class ClickCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            29 -> Unit
            else -> throw IllegalArgumentException("No click handler of kind $kind")
        }
    }
}
