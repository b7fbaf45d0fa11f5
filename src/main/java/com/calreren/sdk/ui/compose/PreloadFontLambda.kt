/*
 * Works out where a font descriptor can be loaded from and returns URL, GOOGLE, ASSETS or
 * NOT_FOUND. It first asks the owner's file cache to prefetch every URL of the descriptor. Then,
 * under the owner's lock, it tries to build a font from URL data already in the cache. If that
 * gives no font and the family is listed in owner.entries, it asks the Google Play services font
 * provider and records the outcome in pendingFonts. Every other path ends in a bundled-asset check
 * through byDescriptor.
 */
package com.calreren.sdk.ui.compose

import android.os.Handler
import android.os.Looper
import com.calreren.android.AndroidComposeFontLoader
import com.calreren.android.FontFetchCallback
import com.calreren.android.LoadedFont
import com.calreren.sdk.R
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.assets.`JGOFontLoader$Source`
import com.calreren.sdk.box.params.`JGOFontParams$FontWeight`
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`
import kotlin.Result
import kotlin.concurrent.withLock
import kotlin.coroutines.suspendCoroutine
import androidx.core.os.ExecutorCompat
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

internal class PreloadFontLambda(
    private val font: JGOFontDescriptor,
    private val owner: JGOComposeFontLoader,
) {

    @Suppress("NestedBlockDepth")
    suspend operator fun invoke(): `JGOFontLoader$Source` {
        // Prefetching happens outside the lock, and the loop below only peeks at the cache, so
        // data that has not arrived yet just counts as absent.
        for (url in font.urls()) {
            owner.fileCache.prefetchDataOfUrl(url, `JGOEagerFileCache$Scope`.FONTS)
        }
        val cache = owner.fileCache
        owner.lock.withLock {
            // An existing failedFonts entry means a URL font was already built for this
            // descriptor, so URL is returned without reading the cache again.
            if (owner.failedFonts[font] == null) {
                loop@ for (url in font.urls()) {
                    when (val data = cache.peekDataOfUrl(url, `JGOEagerFileCache$Scope`.FONTS)) {
                        // When there is no data but an entry exists for this URL, the scan stops
                        // and falls through to the provider and asset checks.
                        null -> if (cache.peekEntryOfUrl(url, `JGOEagerFileCache$Scope`.FONTS) != null) break@loop
                        else -> {
                            val entry = owner.createFont(data, font)
                            // A null from createFont also ends the scan instead of trying the next
                            // URL.
                            if (entry == null) {
                                break@loop
                            } else {
                                owner.failedFonts[font] = entry
                                owner.updateCache(font)
                                return `JGOFontLoader$Source`.URL
                            }
                        }
                    }
                }
            } else {
                return `JGOFontLoader$Source`.URL
            }
        }

        if (owner.entries.contains(font.family)) {
            // An earlier provider result is reused instead of making a new request. A stored
            // failure goes straight to the asset check.
            val cachedFont = owner.pendingFonts[font]
            if (cachedFont != null) {
                if (cachedFont.isSuccess) {
                    return `JGOFontLoader$Source`.GOOGLE
                }
                return when {
                    owner.byDescriptor(font) != null -> `JGOFontLoader$Source`.ASSETS
                    else -> `JGOFontLoader$Source`.NOT_FOUND
                }
            }
            // This branch needs the owner to be an AndroidComposeFontLoader, otherwise the cast
            // throws ClassCastException.
            val androidLoader = owner as AndroidComposeFontLoader
            val result = suspendCoroutine<LoadedFont?> { continuation ->
                val params = buildList<Pair<String, String>> {
                    add("name" to font.family)
                    if (font.weight != `JGOFontParams$FontWeight`.NORMAL) {
                        add("weight" to font.weight.value.toString())
                    }
                    if (font.italic) {
                        add("italic" to "1")
                    }
                    add("besteffort" to "true")
                }.joinToString(
                    separator = "&",
                    transform = {
                        it.first + "=" + it.second
                    }
                ).replace("%20", " ")
                val request = FontRequest("com.google.android.gms.fonts", "com.google.android.gms", params, R.array.com_google_android_gms_fonts_certs)
                // Handler() needs a looper on the current thread, so when there is none the main
                // looper takes the callbacks.
                val handler = when (Looper.myLooper() == null) {
                    true -> Handler(Looper.getMainLooper())
                    false -> Handler()
                }
                // The fetch runs on the loader's fontHandler, and FontFetchCallback, which holds
                // the continuation, is called through the chosen handler.
                FontsContractCompat.requestFontWithFallbackChain(
                    androidLoader.application.applicationContext,
                    listOf(request),
                    0,
                    ExecutorCompat.create(androidLoader.fontHandler),
                    ExecutorCompat.create(handler),
                    FontFetchCallback(continuation, font, params)
                )
            }
            // A null result is stored as a failure, so later calls take the cached branch above
            // instead of asking the provider again.
            owner.pendingFonts[font] = result?.let { Result.success(it) } ?: Result.failure(
                RuntimeException("Null from fetchGoogleFont")
            )
            if (result != null) {
                owner.updateCache(font)
                return `JGOFontLoader$Source`.GOOGLE
            }
            return when {
                owner.byDescriptor(font) != null -> `JGOFontLoader$Source`.ASSETS
                else -> `JGOFontLoader$Source`.NOT_FOUND
            }
        }

        // Families not listed in entries never reach the provider, so only bundled assets are
        // checked for them.
        return when {
            owner.byDescriptor(font) != null -> `JGOFontLoader$Source`.ASSETS
            else -> `JGOFontLoader$Source`.NOT_FOUND
        }
    }
}
