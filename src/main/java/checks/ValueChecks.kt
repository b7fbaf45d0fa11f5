package checks

/** Argument checks of the layout helpers. */
object ValueChecks {
    /** Fails with [IllegalArgumentException] when [value] is negative. */
    fun check(value: Int) {
        require(value >= 0) { "value must not be negative: $value" }
    }
}
