package app.ranges

/** A span of animation progress, from start to its inclusive end: Kotlin's closed float range. */
typealias FloatInterval = ClosedFloatingPointRange<Float>

/** The inclusive end of the span. */
val ClosedFloatingPointRange<Float>.end: Float get() = endInclusive
