/*
 * Builds an image box from a JGOImageBoxModel. It turns the model's fields into typed, enum and
 * computed attributes that getAttributeParam exposes by key. Layout reads the natural size through
 * a fallback chain: the explicit attribute first, then image info loaded for the resolved source
 * URL, then 0. That size feeds measurement, the aspect ratio and the bindings for natural width
 * and height. The source string becomes either a QR code image or a URL image.
 */
package com.calreren.sdk.box

import com.calreren.android.EnumValueType
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOImageBoxModel
import com.calreren.sdk.util.ObjectWrapper
import com.calreren.sdk.util.ScaleType
import com.calreren.sdk.util.ScaleTypes
import app.modules.ExpressionContext
import app.box.layout.AttrValueType
import layout.AttributeBinding
import app.box.layout.AutoScope
import layout.NumberType
import urls.UrlParser

/**
 * parameters.spec must be a JGOImageBoxModel, or construction fails on the casts below.
 */
abstract class ImageBox(parameters: BoxParameters) : BaseBox(parameters) {
    val naturalWidth =
        AttrValueType.typedAttribute(
            this,
            JGONodeAttributeKey.IMAGEBOX_NATURAL_WIDTH,
            ObjectWrapper(NumberType.INT),
            (parameters.spec as JGOImageBoxModel).naturalWidth
        )

    val naturalHeight =
        AttrValueType.typedAttribute(
            this,
            JGONodeAttributeKey.IMAGEBOX_NATURAL_HEIGHT,
            ObjectWrapper(NumberType.INT),
            (parameters.spec as JGOImageBoxModel).naturalHeight
        )

    /**
     * The aspect ratio is natural width divided by natural height, using the same fallback chain.
     * For example, 400 by 200 gives 2.0. A height of 0 gives Infinity, or NaN when both are 0,
     * because the division is done in Double.
     */
    val naturalAspectRatio =
        AttrValueType.computedAttribute(
            this,
            JGONodeAttributeKey.IMAGEBOX_NATURAL_ASPECT_RATIO,
            NumberType.DOUBLE.of(1.0)
        ) { box, context -> box.resolveNaturalWidth(context).toDouble() / box.resolveNaturalHeight(context) }

    val zoomable =
        attribute(
            (parameters.spec as JGOImageBoxModel).zoomable,
            JGONodeAttributeKey.IMAGEBOX_ZOOMABLE,
            AttrValueType.BOOLEAN,
            false
        )

    val imageSource =
        AttrValueType.modelAttribute(
            this,
            (parameters.spec as JGOImageBoxModel).imgSrc,
            JGONodeAttributeKey.IMAGEBOX_IMAGE_SOURCE,
            AttrValueType.STRING,
            null
        )

    val imagePosition =
        AttrValueType.modelAttribute(
            this,
            (parameters.spec as JGOImageBoxModel).imgPosition,
            JGONodeAttributeKey.IMAGEBOX_IMAGE_POSITION,
            AttrValueType.STRING,
            "left top"
        )

    val imageSize =
        AttrValueType.enumAttribute(
            this, (parameters.spec as JGOImageBoxModel).imgSize, JGONodeAttributeKey.IMAGEBOX_IMAGE_SIZE, IMAGE_SIZE_TYPE
        )

    val imageRepeat =
        AttrValueType.enumAttribute(
            this, (parameters.spec as JGOImageBoxModel).imgRepeat, JGONodeAttributeKey.IMAGEBOX_IMAGE_REPEAT, IMG_REPEAT_TYPE
        )

    /** The size its layer measured, in pixels, and whether the box keeps its own size instead. */
    val measuredWidth = attribute(JGONodeAttributeKey.BOX_VIEW_WIDTH, AttrValueType.INTEGER, 0)
    val measuredHeight = attribute(JGONodeAttributeKey.BOX_VIEW_HEIGHT, AttrValueType.INTEGER, 0)
    /**
     * A dimension counts as fixed when its source type is not AutoScope. A null source also counts
     * as fixed, since null !is AutoScope is true.
     */
    val isSizeFixed: Boolean
        get() = bounds.intrinsicWidth.source?.type !is AutoScope && bounds.intrinsicHeight.source?.type !is AutoScope

    /**
     * Always true, so layout relies on measureWidth and measureHeight below.
     */
    final override fun hasIntrinsicSize(): Boolean = true

    /**
     * Only an AutoScope width takes the natural width, so a 640-pixel image measures 640f. Any
     * other width measures 0f.
     */
    final override fun measureWidth(size: JGOContentSize, context: ExpressionContext): Float =
        if (bounds.intrinsicWidth.source?.type is AutoScope) resolveNaturalWidth(context).toFloat() else 0f

    final override fun measureHeight(size: JGOContentSize, context: ExpressionContext): Float =
        if (bounds.intrinsicHeight.source?.type is AutoScope) resolveNaturalHeight(context).toFloat() else 0f

    /**
     * Returns FIT_CENTER whatever the context, including null.
     */
    final override fun getFitMode(context: ExpressionContext?): ScaleType {
        return ScaleTypes.FIT_CENTER
    }

    /**
     * Reads currentValue() with no expression context, unlike loadImageInfo, which resolves the
     * source against a context.
     */
    fun resolveImageSource(): Image? {
        val raw = imageSource.currentValue() as String?
        return when {
            // A null, empty or whitespace-only source yields no image.
            raw.isNullOrBlank() -> null
            // QR code sources carry their text in the path and their size in the query
            raw.startsWith("joingoqr") -> raw.toQrCode()
            else -> raw.toUrlImage()
        }
    }

    /**
     * The QR text comes from the encoded path. The width and height query parameters must both
     * parse as Int. A blank path, or a missing or non-integer size, logs a message and returns
     * null.
     */
    private fun String.toQrCode(): Image? {
        val uri = UrlParser.parse(this)
        if (uri.encodedPath.isBlank()) {
            parameters.scene.context.logger.logMessage("text required for joingoqr:///")
            return null
        }
        val width = uri.parameters["width"]?.toIntOrNull()
        val height = uri.parameters["height"]?.toIntOrNull()
        if (width != null && height != null) {
            return QrCode(
                text = uri.encodedPath,
                width = width,
                height = height
            )
        } else {
            parameters.scene.context.logger.logMessage("width and height required for joingoqr:///")
            return null
        }
    }

    private fun String.toUrlImage(): Image? {
        // The raw string goes through performancemonitor.resolve before it is wrapped.
        // loadImageInfo applies the same step, so both look up the same resolved URL.
        return ImageLoaded(
            url = parameters.scene.context.performancemonitor.resolve(this)
        )
    }

    /**
     * Returns null when the source resolves to null. Otherwise the configstore lookup for the
     * resolved URL supplies the image's size.
     */
    fun loadImageInfo(context: ExpressionContext?): ImageSize? {
        val source = imageSource.resolve(context) as String? ?: return null
        val resolvedUrl = parameters.scene.context.performancemonitor.resolve(source)
        return parameters.scene.context.configstore.load(resolvedUrl)
    }

    fun resolveNaturalHeight(context: ExpressionContext): Int {
        // Precedence is the explicit naturalHeight, then the loaded info's height, then 0.
        return naturalHeight.resolve(context) as Int? ?: loadImageInfo(context)?.height ?: 0
    }

    fun resolveNaturalWidth(context: ExpressionContext): Int {
        return naturalWidth.resolve(context) as Int? ?: loadImageInfo(context)?.width ?: 0
    }

    final override fun update() {
        // Does nothing once the box is disposed. The method is final, so subclasses cannot skip
        // this check.
        if (disposed) return
        super.update()
    }

    /**
     * Image keys map to this class's attributes; every other key goes to the superclass.
     */
    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.IMAGEBOX_IMAGE_POSITION -> imagePosition
        JGONodeAttributeKey.IMAGEBOX_IMAGE_REPEAT -> imageRepeat
        JGONodeAttributeKey.IMAGEBOX_IMAGE_SIZE -> imageSize
        JGONodeAttributeKey.IMAGEBOX_IMAGE_SOURCE -> imageSource
        JGONodeAttributeKey.IMAGEBOX_NATURAL_ASPECT_RATIO -> naturalAspectRatio
        JGONodeAttributeKey.IMAGEBOX_NATURAL_WIDTH -> naturalWidth
        JGONodeAttributeKey.IMAGEBOX_NATURAL_HEIGHT -> naturalHeight
        JGONodeAttributeKey.IMAGEBOX_ZOOMABLE -> zoomable
        else -> super.getAttributeParam(attrKey)
    }

    final override fun createBinding(attrKey: JGONodeAttributeKey): AttributeBinding? =
        when (attrKey) {
            // Bindings for the natural width and height go through the fallback chain, so bound
            // expressions see the loaded image size rather than only the attribute's own value.
            JGONodeAttributeKey.IMAGEBOX_NATURAL_WIDTH -> AttributeBinding { resolveNaturalWidth(it) }
            JGONodeAttributeKey.IMAGEBOX_NATURAL_HEIGHT -> AttributeBinding { resolveNaturalHeight(it) }
            else -> super.createBinding(attrKey)
        }

    companion object {
        val RETINA_SUFFIX_REGEX = Regex(".+@(\\d\\.?\\d?)x\\.\\w+")

        /**
         * Maps enum values through jsonValue, with NATURAL given as the default for image size and
         * NONE for repeat.
         */
        val IMAGE_SIZE_TYPE =
            EnumValueType(JGOImageGravity.values(), JGOImageGravity::jsonValue, JGOImageGravity.NATURAL)
        val IMG_REPEAT_TYPE =
            EnumValueType(JGOImageBox.ImageRepeat.values(), JGOImageBox.ImageRepeat::jsonValue, JGOImageBox.ImageRepeat.NONE)
    }
}
