package counting

/** A coroutine context element that sets thread state while its coroutine runs; such elements are counted. */
typealias CountedElement<S> = kotlinx.coroutines.ThreadContextElement<S>
