package com.calreren.start

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/*
 * Q3 (stubs/backend/device): the watch monitor the app builds at its start asks Wear OS for the connected
 * nodes, and the app's requests to the stand-in send x-calreren-watch-paired: "true" with a watch connected; where the
 * Wearable API is not available (no Wear OS app on the phone), the node client fails with an ApiException, the
 * code's own path for it, and the requests send "false". Wear OS comes from Play services, which Robolectric does not
 * have: these shadows of Wearable give the node client such a phone has.
 */

private val nodesAsked = AtomicInteger()

/** A node client whose connected nodes are [connectedNodes]; the app asks nothing else of it. */
private fun nodeClient(context: Context, connectedNodes: () -> Task<List<Node>>): NodeClient =
    object : NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun getConnectedNodes(): Task<List<Node>> = connectedNodes().also { nodesAsked.incrementAndGet() }
        override fun getLocalNode(): Task<Node> = Tasks.forException(UnsupportedOperationException())
        override fun getCompanionPackageForNode(nodeId: String): Task<String> = Tasks.forException(UnsupportedOperationException())
        override fun getNodeId(nodeId: String): Task<String> = Tasks.forException(UnsupportedOperationException())
    }

/** Wear OS with one watch connected. */
@Implements(Wearable::class)
class PairedWatch {
    companion object {
        @JvmStatic
        @Implementation
        fun getNodeClient(context: Context): NodeClient = nodeClient(context) {
            Tasks.forResult(listOf(object : Node {
                override fun getDisplayName() = "Watch"
                override fun getId() = "watch-1"
                override fun isNearby() = true
            }))
        }
    }
}

/** A phone without the Wearable API. */
@Implements(Wearable::class)
class NoWearableApi {
    companion object {
        @JvmStatic
        @Implementation
        fun getNodeClient(context: Context): NodeClient = nodeClient(context) {
            Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED)))
        }
    }
}

/** Once the monitor has asked Wear OS, the headers of the next requests (the scene's variable is polled each second). */
private fun watchPairedHeaders(): Set<String?> {
    var sent = emptySet<String?>()
    runApp(File("stubs/backend/device")) { stub, activity ->
        awaitShowing(activity.window.decorView, "Greeting Hello")
        awaitValue { nodesAsked.get().takeIf { it > 0 } }
        val asked = stub.requests.size
        awaitValue { stub.requests.size.takeIf { it > asked + 1 } }
        sent = stub.requests.drop(asked + 1).map { it.headers["x-calreren-watch-paired"] }.toSet()
    }
    return sent
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PairedWatch::class])
class WatchPairedTest {
    @Test
    fun aConnectedWatchIsSentAsPaired() = assertEquals(setOf("true"), watchPairedHeaders())
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NoWearableApi::class])
class WatchNotPairedTest {
    @Test
    fun withoutTheWearableApiNoWatchIsPaired() = assertEquals(setOf("false"), watchPairedHeaders())
}
