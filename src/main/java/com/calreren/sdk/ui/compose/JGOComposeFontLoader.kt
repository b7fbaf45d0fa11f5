/*
 * Supplies Compose fonts for the SDK's font descriptors: a subclass lists the bundled
 * descriptor/font pairs and creates fonts, while this class groups them into families, finds exact
 * matches and preloads the rest. Reading families fetches the entries once under the lock, records
 * each font by descriptor and rebuilds its family into familyFonts. findFont reads those families,
 * and preload answers from them before handing a missing font to PreloadFontLambda through the
 * runner. preloadFont wraps preload so that only cancellation escapes to the caller.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.AndroidFont
import co.touchlab.stately.collections.ConcurrentMutableMap
import co.touchlab.stately.collections.ConcurrentMutableSet
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.assets.`JGOFontLoader$Source`
import com.calreren.sdk.infra.ErrorLogger
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.DistinctTaskRunner
import com.calreren.sdk.util.JGOLogLevel
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.cancellation.CancellationException

private typealias EntryList = List<String>

private typealias FontMap = Map<String, FontListFontFamily>

internal abstract class JGOComposeFontLoader(
    tasks: TaskExecutor,
    val platform: ErrorLogger,
    val network: FileMediaCache,
) {
    // Returns the bundled descriptor/font pairs; null leaves the family map unset, so the next
    // read of families calls this again.
    abstract fun fetchEntries(): ArrayList<Pair<JGOFontDescriptor, Font>>?

    abstract fun createFont(
        family: String,
        descriptor: JGOFontDescriptor,
    ): AndroidFont?

    var entries: EntryList = emptyList()
    // Null until fetchEntries returns a list; it is set only under lock.
    private var familyMap: FontMap? = null

    val runner: DistinctTaskRunner<JGOFontDescriptor, `JGOFontLoader$Source`> = DistinctTaskRunner(tasks.scope)

    val lock = ReentrantLock()

    val fontByDescriptor = ConcurrentMutableMap<JGOFontDescriptor, Font>()
    val pendingFonts = ConcurrentMutableMap<JGOFontDescriptor, Result<Font>>()
    internal val failedFonts = ConcurrentMutableMap<JGOFontDescriptor, Font>()
    val loadedSources = ConcurrentMutableSet<JGOFontDescriptor>()
    // Families rebuilt for each loaded descriptor and sorted by weight, kept apart from the map
    // that families returns.
    val familyFonts = ConcurrentMutableMap<String, FontListFontFamily>()

    val families: FontMap
        get() {
            lock.withLock {
                if (familyMap == null) {
                    val fetched = fetchEntries()
                    // One family per name, holding each descriptor's font once.
                    familyMap = fetched
                        ?.groupBy { it.first.family }
                        ?.mapValues { (_, familyEntries) ->
                            FontFamily(familyEntries.distinctBy { it.first }.map { it.second }) as FontListFontFamily
                        }
                    // Each fetched font is recorded by descriptor and its family rebuilt;
                    // updateCacheAfterSuccessfulFontLoad takes the same lock again, which the
                    // reentrant lock allows.
                    fetched?.forEach { (descriptor, font) ->
                        fontByDescriptor[descriptor] = font
                        updateCacheAfterSuccessfulFontLoad(descriptor)
                    }
                }
            }
            return familyMap ?: emptyMap()
        }

    fun findFont(descriptor: JGOFontDescriptor): Font? {
        // Reading families may trigger the one-time fetch; an unknown family gives null.
        val family = families[descriptor.family] ?: return null

        // Search for a font matching both the weight and the style of the descriptor.
        val exact = family.fonts.firstOrNull { font ->
            font.weight == descriptor.weight.toFontWeight() && font.style.value == if (descriptor.italic) 1 else 0
        }

        // Only an exact weight and style match counts: asking for weight 700 italic in a family
        // that has only 700 upright gives null, with no nearest-weight fallback.
        if (exact != null) {
            return exact
        }

        return null
    }

    // Rebuilds the descriptor's whole family from FamilyFontsLambda's pairs, rather than adding
    // one font, then marks the descriptor as loaded.
    private fun updateCacheAfterSuccessfulFontLoad(descriptor: JGOFontDescriptor) {
        lock.withLock {
            // Regenerate the family
            val familyFonts = sequence {
                with(FamilyFontsLambda(this@JGOComposeFontLoader)) { invoke() }
            }
                .filter { (key, _) -> key.family == descriptor.family }
                .map { (_, font) -> font }
                .sortedBy { it.weight }
                .toList()
            this.familyFonts[descriptor.family] = FontFamily(familyFonts) as FontListFontFamily

            loadedSources.add(descriptor)
        }
    }

    open suspend fun preload(descriptor: JGOFontDescriptor): `JGOFontLoader$Source` {
        if (descriptor.family.isBlank()) {
            // A blank family can't be loaded.
            return `JGOFontLoader$Source`.NOT_FOUND
        }

        // Work goes through the runner keyed by descriptor; a font already in the bundled families
        // answers BUNDLE, and any other goes to PreloadFontLambda.
        return runner.getOrStartAsync(descriptor) {
            if (findFont(descriptor) != null) {
                `JGOFontLoader$Source`.BUNDLE
            } else {
                PreloadFontLambda(descriptor, this).invoke()
            }
        }.await()
    }

    /**
     * Preloads [descriptor] and logs where its font came from. A failure (a font provider that can't be
     * reached, say) is only logged, never rethrown, so the scene's preload goes on and the text takes its
     * fallback family.
     */
    suspend fun preloadFont(descriptor: JGOFontDescriptor) {
        try {
            val source = preload(descriptor)
            // NOT_FOUND is logged as a warning; any other source is logged only at verbose level.
            platform.log(if (source == `JGOFontLoader$Source`.NOT_FOUND) JGOLogLevel.WARN else JGOLogLevel.VERBOSE) {
                "$descriptor loaded from $source"
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; only other failures
            // are swallowed.
            throw e
        } catch (t: Throwable) {
            platform.log(JGOLogLevel.WARN) { "Failed to preload font $descriptor: $t" }
        }
    }

    /** The media cache that the startup's fonts are downloaded into, by name. */
    val fileCache: FileMediaCache get() = network

    /** The asset font of [descriptor]: see [findFont]. */
    fun byDescriptor(descriptor: JGOFontDescriptor): Font? = findFont(descriptor)

    /** Adds [descriptor]'s font, just loaded, to its family: see [updateCacheAfterSuccessfulFontLoad]. */
    fun updateCache(descriptor: JGOFontDescriptor) = updateCacheAfterSuccessfulFontLoad(descriptor)

    companion object
}
