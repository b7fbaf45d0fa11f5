package elements

/** An element of a coroutine context. */
typealias Element = kotlin.coroutines.CoroutineContext.Element
