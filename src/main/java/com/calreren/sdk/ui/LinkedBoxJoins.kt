package com.calreren.sdk.ui

import app.modules.ExpressionContext
import com.calreren.android.AndroidRawResourceResolver
import com.calreren.sdk.box.BoxServices
import com.calreren.sdk.box.JGOPDFBox
import com.calreren.sdk.box.NamedBox
import com.calreren.sdk.box.RadialGradientNode
import com.calreren.sdk.box.TextParams
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`

/*
 * The box attributes that [LinkedBoxBinder] copies into compose state, under the names it reads
 * them by.
 */

/** What a text box shows in [context]: its text with the font and colours it is drawn in. */
internal fun NamedBox.getDisplayShape(context: ExpressionContext): TextParams = buildTextParams(context)

/** The horizontal offset of the text's shadow. */
internal val NamedBox.shadowOffsetX get() = shadowX

/** The vertical offset of the text's shadow. */
internal val NamedBox.shadowOffsetY get() = shadowY

/** The blur radius of the text's shadow. */
internal val NamedBox.shadowBlur get() = shadowRadius

/** The colour at the centre of the radial gradient: its start colour. */
internal val RadialGradientNode.centerColor get() = startColor

/** The opacity of the centre colour. */
internal val RadialGradientNode.centerOpacity get() = startOpacity

/** The colour at the rim of the radial gradient: its end colour. */
internal val RadialGradientNode.outerColor get() = endColor

/** The opacity of the rim colour. */
internal val RadialGradientNode.outerOpacity get() = endOpacity

/** Where the gradient's centre sits across the box. */
internal val RadialGradientNode.offsetX get() = startX

/** Where the gradient's centre sits down the box. */
internal val RadialGradientNode.offsetY get() = startY

/** The direction the pages of the document follow. */
internal val JGOPDFBox.layoutDirection get() = orientation

/** The cache of the files the property's startup lists. */
internal val BoxServices.fileCache: FileMediaCache get() = apiClient

/** Where the files bundled with the app are looked up. */
internal val BoxServices.resourceResolver get() = assets

/** The local path [source] is cached under in [scope]. */
internal fun FileMediaCache.cachedPathFor(source: String, scope: `JGOEagerFileCache$Scope`): String? =
    getItemPath(source, scope)

/** The path recorded for [source] among the items of [scope], null when none is. */
internal fun FileMediaCache.localPathFor(source: String, scope: `JGOEagerFileCache$Scope`): String? =
    getCachedValue(source, scope)

/** The URI of the raw resource bundled under the name [source], null when there is none. */
internal fun AndroidRawResourceResolver.resolve(source: String, scope: `JGOEagerFileCache$Scope`): String? =
    getRawResourceUri(source, scope)
