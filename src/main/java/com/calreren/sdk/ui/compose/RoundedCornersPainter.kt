/*
 * Paints a box border whose four sides can each have their own width and color, with rounded
 * corners, and then draws the box's content clipped to the area inside that border. Invoked as a
 * draw function with a ContentDrawScope, it converts the dp widths and radii to pixels, builds an
 * outer and an inner rectangle plus a pair of corner ovals at each corner, then fills one closed
 * path per colored side before clipping and drawing the content. Sides without a color are not
 * painted, but the content clip is built and applied either way.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import app.box.layout.Corners
import com.calreren.sdk.ui.JGOBorderParams
import kotlin.math.min

/**
 * outside chooses whether the border grows outward from the content bounds or takes space inside
 * them; alpha is applied to every side color.
 */
class RoundedCornersPainter(
    val borderParams: JGOBorderParams,
    val outside: Boolean,
    val radii: Corners,
    val alpha: Double
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        val params = borderParams
        val left = params.left
        val top = params.top
        val right = params.right
        val bottom = params.bottom
        // Widths arrive in dp and are converted with the scope's density, so a 2 dp border is 4 px
        // at density 2.
        val widthLeft = with(scope) { left.dp.toPx() }
        val widthTop = with(scope) { top.dp.toPx() }
        val widthRight = with(scope) { right.dp.toPx() }
        val widthBottom = with(scope) { bottom.dp.toPx() }

        val size = scope.size
        // When drawn outside, the border extends beyond the content bounds.
        val canvasSize = if (outside) {
            Rect(-widthLeft, -widthTop, size.width + widthRight, size.height + widthBottom)
        } else {
            Rect(0f, 0f, size.width, size.height)
        }

        // Inner edge of the border: the canvas rectangle moved in by each side's own width, so
        // when outside is set it matches the content bounds exactly.
        val insetRect = Rect(canvasSize.left + widthLeft, canvasSize.top + widthTop, canvasSize.right - widthRight, canvasSize.bottom - widthBottom)
        // Despite the name, this is half the shorter canvas side, so a 100 x 40 px canvas caps
        // every radius at 20 px and two corners on one side never need more than its length.
        val maxRadiusHorizontal = min(canvasSize.width / 2f, canvasSize.height / 2f)
        val innerTopLeft = min(with(scope) { radii.topLeft.dp.toPx() }, maxRadiusHorizontal)
        val innerTopRight = min(with(scope) { radii.topRight.dp.toPx() }, maxRadiusHorizontal)
        val innerBottomLeft = min(with(scope) { radii.bottomLeft.dp.toPx() }, maxRadiusHorizontal)
        val innerBottomRight = min(with(scope) { radii.bottomRight.dp.toPx() }, maxRadiusHorizontal)

        // Each corner is split between the two adjoining borders in proportion to their widths.
        val angleStartLeftTop = widthLeft / (widthTop + widthLeft) * 90
        val angleStartTopRight = widthTop / (widthTop + widthRight) * 90
        val angleStartRightBottom = widthRight / (widthRight + widthBottom) * 90
        val angleStartBottomLeft = widthBottom / (widthBottom + widthLeft) * 90
        // Each corner gets an outer oval on the canvas edge with the clamped radius and an inner
        // oval on the inset edge, which is passed that radius minus each adjoining width. For
        // instance, left 2 px and top 6 px give angleStartLeftTop = 2 / 8 * 90 = 22.5, so the left
        // side owns the top-left arc from 180° to 202.5° and the top side owns the rest up to
        // 270°.
        val outerTopLeft = expandBottomRight(canvasSize, innerTopLeft, innerTopLeft)
        val innerTopLeftRing = expandBottomRight(insetRect, innerTopLeft - widthLeft, innerTopLeft - widthTop)

        val outerTopRight = shrinkRightExpandDown(canvasSize, innerTopRight, innerTopRight)
        val innerTopRightRing = shrinkRightExpandDown(insetRect, innerTopRight - widthRight, innerTopRight - widthTop)

        val outerBottomLeft = shrinkTop(canvasSize, innerBottomLeft, innerBottomLeft)
        val innerBottomLeftRing = shrinkTop(insetRect, innerBottomLeft - widthLeft, innerBottomLeft - widthBottom)

        val outerBottomRight = shrinkBottomRight(canvasSize, innerBottomRight, innerBottomRight)
        val innerBottomRightRing = shrinkBottomRight(insetRect, innerBottomRight - widthRight, innerBottomRight - widthBottom)

        // Angles follow Compose's arcTo: degrees clockwise from the positive x axis with y
        // pointing down, so 0° is right, 90° bottom, 180° left and 270° top.
        with(scope) {
            val leftColor = params.leftColor
            if (leftColor != null) {
                val path = Path()
                // The left side is one closed contour: up the outer edge from the bottom-left
                // split point to the top-left split, across to the inner edge, then back down the
                // inner edge; forceMoveTo true on the first arc starts the contour there.
                if (innerBottomLeft > 0f) {
                    path.arcTo(outerBottomLeft, angleStartBottomLeft + 90f, 90f - angleStartBottomLeft, true)
                } else {
                    // A corner with no radius is a sharp point, so the corner point itself is used
                    // instead of an arc.
                    drawOffsetStroke(path, Offset(canvasSize.left, canvasSize.bottom))
                }
                if (innerTopLeft > 0f) {
                    path.arcTo(outerTopLeft, 180f, angleStartLeftTop, false)
                    path.arcTo(innerTopLeftRing, angleStartLeftTop + 180f, -angleStartLeftTop, false)
                } else {
                    drawOffsetFill(path, canvasSize.topLeft)
                    drawOffsetFill(path, insetRect.topLeft)
                }

                if (innerBottomLeft > 0f) {
                    // The negative sweep runs counter-clockwise from 180° back to the split angle,
                    // and close() then joins this inner split point to the outer one, forming the
                    // diagonal seam with the bottom side.
                    path.arcTo(
                        innerBottomLeftRing,
                        180f,
                        -90f + angleStartBottomLeft,
                        false
                    )
                } else {
                    drawOffsetFill(path, Offset(insetRect.left, insetRect.bottom))
                }
                path.close()

                drawPath(
                    path,
                    color = toComposeColorWithAlpha(leftColor, alpha)
                )
            }
        }

        with(scope) {
            val rightColor = params.rightColor
            if (rightColor != null) {
                val path = Path()
                // Mirror of the left side: it starts at the top-right split on the outer edge and
                // runs down to the bottom-right split, with sharp corners handled the same way.
                if (innerTopRight > 0f) {
                    val angle = angleStartTopRight
                    // With a split angle of 30 the arc starts at 300° and sweeps 60° to 360°, the
                    // rightmost point of the oval.
                    path.arcTo(outerTopRight, angle + 270f, 90f - angle, true)
                } else {
                    drawOffsetStroke(path, Offset(canvasSize.right, canvasSize.top))
                }
                if (innerBottomRight > 0f) {
                    path.arcTo(outerBottomRight, 0f, angleStartRightBottom, false)
                    path.arcTo(innerBottomRightRing, angleStartRightBottom, -angleStartRightBottom, false)
                } else {
                    drawOffsetFill(path, canvasSize.bottomRight)
                    drawOffsetFill(path, insetRect.bottomRight)
                }

                if (innerTopRight > 0f) {
                    path.arcTo(
                        innerTopRightRing,
                        0f,
                        -90f + angleStartTopRight,
                        false
                    )
                } else {
                    drawOffsetFill(path, Offset(insetRect.right, insetRect.top))
                }
                path.close()
                drawPath(
                    path,
                    color = toComposeColorWithAlpha(rightColor, alpha)
                )
            }
        }

        with(scope) {
            val topColor = params.topColor
            if (topColor != null) {
                val path = Path()
                // The top side takes the part of each top corner arc that the left and right paths
                // leave free, from the left split angle to 270° and from 270° to the right split
                // angle.
                if (innerTopLeft > 0f) {
                    path.arcTo(outerTopLeft, angleStartLeftTop + 180f, 90f - angleStartLeftTop, true)
                } else {
                    drawOffsetStroke(path, canvasSize.topLeft)
                }
                if (innerTopRight > 0f) {
                    path.arcTo(
                        outerTopRight,
                        270f,
                        angleStartTopRight,
                        false
                    )
                    path.arcTo(innerTopRightRing, angleStartTopRight + 270f, -angleStartTopRight, false)
                } else {
                    drawOffsetFill(path, Offset(canvasSize.right, canvasSize.top))
                    drawOffsetFill(path, Offset(insetRect.right, insetRect.top))
                }
                if (innerTopLeft > 0f) {
                    path.arcTo(innerTopLeftRing, 270f, -90f + angleStartLeftTop, false)
                } else {
                    drawOffsetFill(path, insetRect.topLeft)
                }

                path.close()

                drawPath(
                    path,
                    color = toComposeColorWithAlpha(topColor, alpha)
                )
            }
        }

        with(scope) {
            val bottomColor = params.bottomColor
            if (bottomColor != null) {
                val path = Path()
                // The bottom side does the same for the bottom corners, between each split angle
                // and 90°.
                if (innerBottomRight > 0f) {
                    path.arcTo(outerBottomRight, angleStartRightBottom, 90f - angleStartRightBottom, true)
                } else {
                    drawOffsetStroke(path, canvasSize.bottomRight)
                }
                if (innerBottomLeft > 0f) {
                    path.arcTo(
                        outerBottomLeft,
                        90f,
                        angleStartBottomLeft,
                        false
                    )
                    path.arcTo(innerBottomLeftRing, angleStartBottomLeft + 90f, -angleStartBottomLeft, false)
                } else {
                    drawOffsetFill(path, Offset(canvasSize.left, canvasSize.bottom))
                    drawOffsetFill(path, Offset(insetRect.left, insetRect.bottom))
                }
                if (innerBottomRight > 0f) {
                    path.arcTo(innerBottomRightRing, 90f, -90f + angleStartRightBottom, false)
                } else {
                    drawOffsetFill(path, insetRect.bottomRight)
                }

                path.close()

                drawPath(
                    path,
                    color = toComposeColorWithAlpha(bottomColor, alpha)
                )
            }
        }

        // The content is clipped to the area inside the border.
        val insetPath = Path()
        // The clip runs clockwise along the inner edge only, using full quarter arcs of each inner
        // oval, so the content is cut to the rounded inner shape.
        if (innerTopLeft > 0f) {
            insetPath.arcTo(innerTopLeftRing, 180f, 90f, true)
        } else {
            drawOffsetStroke(insetPath, insetRect.topLeft)
        }
        if (innerTopRight > 0f) {
            insetPath.arcTo(innerTopRightRing, 270f, 90f, false)
        } else {
            drawOffsetFill(insetPath, Offset(insetRect.right, insetRect.top))
        }
        if (innerBottomRight > 0f) {
            insetPath.arcTo(innerBottomRightRing, 0f, 90f, false)
        } else {
            drawOffsetFill(insetPath, insetRect.bottomRight)
        }
        if (innerBottomLeft > 0f) {
            insetPath.arcTo(innerBottomLeftRing, 90f, 90f, false)
        } else {
            drawOffsetFill(insetPath, Offset(insetRect.left, insetRect.bottom))
        }
        insetPath.close()
        // Content is drawn after the four sides and clipped to the inner edge, so it never covers
        // the border.
        scope.clipPath(insetPath) {
            scope.drawContent()
        }
    }
}
