/*
 * Flow collector whose variant picks one of three handlers. Variant 0 turns a pair of optional
 * sizes into a fit scale stored in a MutableState. Variant 1 applies a zoom transform's
 * translation and scale to a zoomable image box. Any other variant reacts to a visibility flag by
 * opening or closing the tray router and logging scene views. The collector and subject fields are
 * untyped and cast on every emit, so the objects passed in must match the variant or emit throws
 * ClassCastException. Each emit finishes synchronously and returns Unit without suspending.
 */
package com.calreren.sdk.android.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Density;

import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.JGOScene;
import com.calreren.sdk.box.ZoomableImageBox;
import com.calreren.sdk.infra.SceneStackHelpers;
import com.calreren.sdk.report.SdkReporter;
import com.calreren.sdk.ui.TrayController;
import com.calreren.sdk.ui.ZoomableImageUiElement;
import com.github.panpf.zoomimage.compose.ZoomState;
import com.github.panpf.zoomimage.compose.zoom.Transform;

import app.box.layout.SceneDataValue;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Which variant is used fixes the collector and subject types. For 0, they are Density and
 * MutableState. For 1, Density and ZoomableImageBox. Otherwise, a FocusManager and
 * JGOMainComposeLayout.
 */
public final class ZoomFlowCollector implements FlowCollector<Object> {
    public final int variant;
    public final Object collector;
    public final Object subject;

    public ZoomFlowCollector(int variant, Object l, Object r) {
        this.variant = variant;
        this.collector = l;
        this.subject = r;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (variant) {
            case 0:
                {
                    Pair pair = (Pair) value;
                    Size firstSize = (Size) pair.component1();
                    Size secondSize = (Size) pair.component2();
                    float fl;
                    // If either size is still null, the scale falls back to 1.0 and is not
                    // computed.
                    if (firstSize != null && secondSize != null) {
                        // Takes the smaller of the width and height ratios and applies it to both
                        // axes, so the scale stays uniform (ContentScale.Fit).
                        float min = ZoomFlowCollectorJoins.fitScale(firstSize, secondSize);
                        fl = ZoomFlowCollectorJoins.toDp((Density) collector, min);
                    } else {
                        fl = 1.0F;
                    }
                    ((MutableState<Float>) subject).setValue(fl);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Pair pair = (Pair) value;
                    // The first pair element is the base scale and the second is the current
                    // transform; only the transform's horizontal scale factor is read.
                    float baseScale = ((Number) pair.component1()).floatValue();
                    final Transform transform = (Transform) pair.component2();
                    // Both translations pass through collector's toDp before they are applied.
                    float translationX = ZoomFlowCollectorJoins.toDp((Density) collector, transform.getOffsetX());
                    float translationY = ZoomFlowCollectorJoins.toDp((Density) collector, transform.getOffsetY());
                    // The final scale is the product of the two: a base of 2.0 with a transform
                    // scale of 1.5 gives 3.0.
                    float scale = transform.getScaleX();
                    ((ZoomableImageBox) subject).applyState(translationX, translationY, baseScale * scale);
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean isVisible = ((Boolean) value).booleanValue();
                    final JGOMainComposeLayout layout = (JGOMainComposeLayout) this.subject;
                    // Showing first clears focus without forcing it, then opens the router; a
                    // pending scene view is logged only when the router holds a scene.
                    if (isVisible) {
                        ((FocusManager) collector).clearFocus(false);
                        TrayController tray = layout.uiState.getRouter();
                        tray.setOpen(true);
                        JGOScene scene = tray.box;
                        if (scene != null) {
                            ContentId contentId = scene.getContentId();
                            // The scene's template and content ids identify the view, and the last
                            // two arguments are always null here.
                            SceneDataValue transition = new SceneDataValue(scene.getTemplateId(), contentId, null, null);
                            SdkReporter reporter = tray.reporter;
                            reporter.logPendingSceneView(transition, false);
                        }
                    } else {
                        TrayController tray = layout.uiState.getRouter();
                        tray.setOpen(false);
                        // Hiding closes the router before flushing the pending scene view.
                        tray.reporter.flushSceneView();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes variant 1, storing the UI element as the subject and the density as the collector.
     */
    public ZoomFlowCollector(ZoomState zoomState, ZoomableImageUiElement subject, Density collector) {
        this.variant = 1;
        this.subject = subject;
        this.collector = collector;
    }
}
