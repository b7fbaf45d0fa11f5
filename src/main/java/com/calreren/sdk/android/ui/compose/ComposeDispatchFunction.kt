/*
 * Wraps a target object and an integer type code into a no-argument function that, when invoked,
 * casts the target to the type that code expects and returns a derived value or performs a side
 * effect. Each invocation reads the target again, so results reflect its state at call time, not
 * at construction. A code paired with a target of the wrong type fails with a ClassCastException
 * only when invoked. The codes cover Compose state reads, box scroll and press handling, creating
 * lazy list or grid state, aboutlibraries view model setup, serializer descriptors and a classpath
 * scan, and unlisted codes fall to the else branch.
 */
package com.calreren.sdk.android.ui.compose

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.JGOReplicatorBox
import com.calreren.sdk.box.JGOScrollDirection
import com.calreren.sdk.box.OnPressAction
import com.calreren.sdk.integration.acres.JGOAcresExtension
import com.calreren.sdk.ui.UiElement
import com.calreren.sdk.ui.compose.BoxHolder
import com.calreren.sdk.ui.compose.ComposeBoxModel
import com.calreren.sdk.ui.compose.ReplicatorState
import com.calreren.sdk.util.JGOLogLevel
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.mikepenz.aboutlibraries.viewmodel.LibsViewModel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.io.File
import java.io.InputStream
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import app.lambda.notInBuild
import app.box.layout.AutoScope
import org.koin.androidx.scope.RetainedScopeActivity
import org.koin.androidx.scope.createActivityRetainedScope

/**
 * The target is held untyped, and type chooses which cast and computation invoke applies; neither
 * is checked at construction.
 */
internal class ComposeDispatchFunction(
    private val target: Any,
    private val type: Int,
): () -> Any? {

    /**
     * The when is an expression, so each branch's last value is the result; branches that only
     * mutate end in Unit to return it explicitly.
     */
    override fun invoke(): Any? = when (type) {
        0 -> (target as PdfRenderer).pageCount
        1 -> (target as BaseBox).childBoxes().size
        2 -> (target as androidx.compose.foundation.pager.PagerState).currentPage
        3 -> (target as ComposeBoxModel).currentValue.value
        4 -> {
            val box = target as BaseBox
            // A box that reports itself as not scrollable yields NONE whatever its declared
            // scrollDirection is.
            val direction = if (box.isScrollable().not()) {
                JGOScrollDirection.NONE
            } else {
                when (box.scrollDirection) {
                    JGOScrollDirection.NONE -> JGOScrollDirection.NONE
                    JGOScrollDirection.VERTICAL -> {
                        // Scrolling on an axis is dropped when that axis's intrinsic size comes
                        // from an AutoScope source: VERTICAL with an AutoScope intrinsicHeight
                        // becomes NONE, while a null source keeps VERTICAL because null is never
                        // AutoScope.
                        if (box.bounds.intrinsicHeight.source?.type is AutoScope) JGOScrollDirection.NONE
                        else JGOScrollDirection.VERTICAL
                    }
                    JGOScrollDirection.HORIZONTAL -> {
                        if (box.bounds.intrinsicWidth.source?.type is AutoScope) JGOScrollDirection.NONE
                        else JGOScrollDirection.HORIZONTAL
                    }
                    JGOScrollDirection.AUTO -> {
                        // AUTO collapses to NONE only when both axes are AutoScope-sized; a single
                        // AutoScope axis leaves AUTO.
                        if (box.bounds.intrinsicHeight.source?.type is AutoScope &&
                            box.bounds.intrinsicWidth.source?.type is AutoScope) {
                            JGOScrollDirection.NONE
                        } else {
                            JGOScrollDirection.AUTO
                        }
                    }
                }.also {
                    // The logging sits in also, so the chosen direction stays the value of the
                    // when.
                    box.context.scene.services.logger.logVerbose(JGOLogLevel.DEBUG) {
                        "Scroll direction for $target: $it"
                    }
                }
            }
            direction
        }
        5 -> target as UiElement
        6 -> {
            // the extension is only null-checked; no instance is available here
            target as JGOAcresExtension
            throw NullPointerException()
        }
        7 -> {
            // The holder's box is cast to BaseBox, so a holder wrapping any other box type fails
            // here.
            val childBox = (target as BoxHolder).box as BaseBox
            // The checks run in order: no press action, then locked, then missing pressActionData.
            // The first one that matches logs at DEBUG and the press is ignored.
            if (!childBox.hasPressAction()) {
                childBox.context.scene.services.logger.logVerbose(JGOLogLevel.DEBUG) { "$childBox does not have a press action" }
            } else if (childBox.locked) {
                childBox.context.scene.services.logger.logVerbose(JGOLogLevel.DEBUG) { "$childBox is locked" }
            } else if (childBox.pressActionData == null) {
                childBox.context.scene.services.logger.logVerbose(JGOLogLevel.DEBUG) { "$childBox has no OID" }
            } else {
                val oid = childBox.pressActionData!!
                childBox.context.scene.services.logger.logVerbose(JGOLogLevel.INFO) { "Handling press event for $childBox" }

                // With no press effect, the action and then any follow-up run at once. With an
                // effect, one OnPressAction carrying the effect, data and box is enqueued instead,
                // and the follow-up is not run here.
                val action = childBox.pressEffect()
                val navigator = childBox.context.scene.services
                if (action == null) {
                    navigator.actions.run(oid)
                    childBox.followUpActionData?.let { navigator.actions.run(it) }
                } else {
                    navigator.actions.enqueue(OnPressAction(action, oid, childBox))
                }
            }
            Unit
        }
        8 -> {
            val replicator = target as ReplicatorState
            // A grid is chosen only when the layout spans more than one line: ROW with rowCount 2
            // gives LazyGridState, while ROW with rowCount 1, or COLUMN with columnCount 1, gives
            // LazyListState. Both start at item 0 with offset 0.
            if ((replicator.layout.value == JGOReplicatorBox.ReplicationLayout.ROW && replicator.rowCount.value > 1) ||
                (replicator.layout.value == JGOReplicatorBox.ReplicationLayout.COLUMN && replicator.columnCount.value > 1))
            {
                LazyGridState(0, 0)
            } else {
                LazyListState(0, 0)
            }
        }
        9 -> {
            val listState = target as LazyListState
            // The result pairs the index and pixel offset, for example (3, 40) when item 3 is
            // scrolled 40 pixels past the start.
            val firstIndex = listState.firstVisibleItemIndex
            val firstOffset = listState.firstVisibleItemScrollOffset
            firstIndex to firstOffset
        }
        // Writing through the Ref changes the value seen by every lambda that captured the same
        // variable.
        10 -> {
            (target as Ref.FloatRef).element = 0f
            Unit
        }
        11 -> {
            val fragment = target as LibsSupportFragment
            val context = fragment.requireContext().applicationContext

            // Falls back to a default LibsBuilder when there are no arguments or when "data" is
            // absent or not a LibsBuilder.
            val builder = (fragment.arguments?.getSerializable("data") as? LibsBuilder) ?: LibsBuilder()
            val libsBuilder = Libs.Builder()

            // get the json
            val resourceContext = fragment.requireContext()
            // The resource is found by name at runtime; if it is missing, getIdentifier returns 0,
            // openRawResource then throws, and control lands in the catch.
            val rawResId = resourceContext.resources.getIdentifier("aboutlibraries", "raw", resourceContext.packageName)
            try {
                val json = resourceContext.resources.openRawResource(rawResId).bufferedReader().use {
                    it.readText()
                }
                libsBuilder.withJson(json)
            } catch (t: Throwable) {
                println("Could not retrieve libraries")
            }
            LibsViewModel(context, builder, libsBuilder)
        }
        12 -> {
            val serializer = target as PolymorphicSerializer<*>
            serializer.descriptor
        }
        // Only the first element goes into the message, so an empty list throws
        // IndexOutOfBoundsException before notInBuild is reached.
        13 -> notInBuild("the library class of ${(target as ArrayList<*>)[0]}")
        14 -> {
            (target as Ref.BooleanRef).element = true
            Unit
        }
        15 -> {
            val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
            notInBuild("the element names of $descriptor (internal to kotlinx.serialization)")
        }
        16 -> {
            notInBuild("compottie (io.github.alexzhirkevich.compottie): the size of $target")
        }
        17 -> {
            notInBuild("compottie (io.github.alexzhirkevich.compottie): the frame of $target")
        }
        18 -> (target as MutableState<*>).value
        19 -> {
            notInBuild("ktor's internal response body of $target")
        }
        20 -> (target as ByteReadChannel)
        21 -> (target as KSerializer<*>).descriptor
        // A fresh iterator is created on each invocation, so every call starts again from the
        // first element.
        22 -> (target as Array<*>).iterator()
        23 -> (target as RetainedScopeActivity).createActivityRetainedScope()
        24 -> {
            // classpath roots: plain directories plus the jars found through their manifests
            val scanner = target
            val classLoader: ClassLoader = notInBuild("the class loader of the classpath scanner $scanner")
            val roots: Any = notInBuild("the roots of the classpath scanner $scanner")
            // Only file-protocol classpath roots are kept; any other URL, such as a jar URL,
            // returns null and mapNotNull drops it.
            val rootScans = classLoader.getResources("").toList().mapNotNull { root ->
                if (root.protocol != "file") return@mapNotNull null
                roots to notInBuild("the scan of ${File(root.toURI())}")
            }
            val dirEntries = classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull {
                val fileUrl = it.toString()
                // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, the text between "jar:" and "!"
                // is file:/libs/a.jar, which URI.create turns into the jar's File.
                val bangIndex = fileUrl.indexOf("!")
                val prefix = "jar:file:"
                // URLs that do not start with jar:file: or that lack "!" are skipped.
                if (!fileUrl.startsWith(prefix) || bangIndex == -1) return@mapNotNull null

                val manifestPath = fileUrl.substring("jar:".length, bangIndex)
                val manifestFile = File(URI.create(manifestPath))

                val manifestRoots: Any = notInBuild("the scan of $manifestFile")
                manifestRoots to roots
            }
            // The directory pairs come first, then the jar pairs. roots is the first element of
            // each directory pair and the second of each jar pair.
            rootScans + dirEntries
        }
        else -> notInBuild("the library class of $target")
    }
}
