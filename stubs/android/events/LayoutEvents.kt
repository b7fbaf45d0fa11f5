// Stand-in for the Yoga flex layout engine: layout pass events and the counts of one pass.
package events

import com.calreren.yoga.internal.event.LayoutPassReason

/** Published at the start and at the end of every layout pass. */
class LayoutPassEvent

/** Delivers each published event to the listeners subscribed at that time. */
object LayoutEvents {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<(LayoutPassEvent) -> Unit>()

    fun subscribe(listener: (LayoutPassEvent) -> Unit) {
        listeners.add(listener)
    }

    fun publish(event: LayoutPassEvent) {
        listeners.forEach { it(event) }
    }
}

/** Counts of one layout pass: node layouts by reason, calls of measure functions, answers from the cache. */
class LayoutData {
    val layouts = IntArray(LayoutPassReason.values().size)
    var measureCallbacks = 0
    var cachedMeasures = 0
}
