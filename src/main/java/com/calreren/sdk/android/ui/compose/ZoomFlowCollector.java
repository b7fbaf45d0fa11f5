package com.calreren.sdk.android.ui.compose;

import androidx.compose.runtime.X_2;
import androidx.compose.ui.layout.U_2;

import com.calreren.sdk.box.ContentId;
import com.calreren.sdk.box.Scene;
import com.calreren.sdk.box.ZoomableImageBox;
import com.calreren.sdk.infra.SceneStackHelpers;
import com.calreren.sdk.report.SdkReporter;
import com.calreren.sdk.ui.TrayController;
import com.calreren.sdk.ui.ZoomableElement;

import app.box.layout.v0_2;

import kotlin.Pair;

/**
 * Which variant is used fixes the collector and subject types. For 0, they are P.b_2 and X_2. For
 * 1, P.b_2 and ZoomableImageBox. Otherwise, a focus h_2 and JGOMainComposeLayout.
 */
public final class ZoomFlowCollector implements kotlinx.coroutines.flow.h_2 {
    public final int variant;
    public final Object collector;
    public final Object subject;

    public ZoomFlowCollector(int variant, Object l, Object r) {
        this.variant = variant;
        this.collector = l;
        this.subject = r;
    }

    @Override
    public final Object emit(Object value, s6.b_2 continuation) {
        switch (variant) {
            case 0:
                {
                    Pair pair = (Pair) value;
                    x.g_2 firstSize = (x.g_2) pair.component1();
                    x.g_2 secondSize = (x.g_2) pair.component2();
                    float fl;
                    // If either size is missing, the scale falls back to 1.0.
                    if (firstSize != null && secondSize != null) {
                        long first = firstSize.a;
                        long second = secondSize.a;
                        // Takes the smaller of the two s_2 results and applies it to both axes, so
                        // the scale stays uniform.
                        float min = Math.min(androidx.compose.ui.layout.s_2.g(first, second),
                                androidx.compose.ui.layout.s_2.f(first, second));
                        fl = ((P.b_2) collector).J(U_2.a(androidx.compose.ui.layout.s_2.a(min, min)));
                    } else {
                        fl = 1.0F;
                    }
                    ((X_2) subject).setValue(fl);
                    return p6.u_2.a;
                }
            case 1:
                {
                    Pair pair = (Pair) value;
                    float baseScale = ((Number) pair.component1()).floatValue();
                    final com.github.drarilio.zoomimage.compose.zoom.c_2 transform = (com.github.drarilio.zoomimage.compose.zoom.c_2) pair.component2();
                    // Both translations pass through collector.J before they are applied.
                    float translationX = ((P.b_2) collector).J(x.d_2.e(transform.b));
                    float translationY = ((P.b_2) collector).J(x.d_2.f(transform.b));
                    float scale = U_2.a(transform.a);
                    ((ZoomableImageBox) subject).applyState(translationX, translationY, baseScale * scale);
                    return p6.u_2.a;
                }
            default:
                {
                    boolean isVisible = ((Boolean) value).booleanValue();
                    final JGOMainComposeLayout layout = (JGOMainComposeLayout) this.subject;
                    if (isVisible) {
                        androidx.compose.ui.focus.i_2.a((androidx.compose.ui.focus.h_2) collector);
                        // The tray is opened before any reporting, even when it has no scene.
                        TrayController tray = layout.uiState.trayVisible;
                        tray.setOpen(true);
                        Scene scene = tray.box;
                        // Both pending fields are set together, and only when the tray has a
                        // scene. A null box leaves earlier values unchanged.
                        if (scene != null) {
                            ContentId contentId = scene.contentId;
                            v0_2 transition = K5.a_2.a(scene.templateId, contentId, null, null, 12);
                            SdkReporter reporter = tray.reporter;
                            reporter.pendingScene = transition;
                            reporter.pendingSceneTimer = SceneStackHelpers.currentTimestamp(reporter.host);
                        }
                    } else {
                        TrayController tray = layout.uiState.trayVisible;
                        tray.setOpen(false);
                        // Runs after the tray closes, whether or not a pending scene was ever
                        // recorded.
                        tray.reporter.flushSceneView();
                    }
                    return p6.u_2.a;
                }
        }
    }

    /**
     * This constructor always selects variant 1. The zoomState argument is not stored.
     */
    public ZoomFlowCollector(com.github.drarilio.zoomimage.d_2 zoomState, ZoomableElement subject, P.b_2 collector) {
        this.variant = 1;
        this.subject = subject;
        this.collector = collector;
    }
}
