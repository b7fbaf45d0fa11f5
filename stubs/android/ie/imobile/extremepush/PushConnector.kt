package ie.imobile.extremepush

import java.util.concurrent.CopyOnWriteArrayList

/*
 * Stand-in for Xtremepush's SDK, which no registry here serves: hitEvent keeps each event's title and value, in
 * order, where Xtremepush's SDK would send them to its servers.
 */
class PushConnector {
    /** The events hit so far, oldest first. */
    val hitEvents = CopyOnWriteArrayList<Pair<String, String?>>()

    fun hitEvent(title: String, value: String?) {
        hitEvents += title to value
    }

    companion object {
        @JvmField
        val mPushConnector = PushConnector()
    }
}
