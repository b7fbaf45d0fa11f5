/*
 * Composes a modal drawer and its scrim for Compose. `a` resolves defaults, remembers a
 * composition-scoped coroutine scope and lays out the drawer inside a full-size box with
 * constraints, handing everything to `i_2`; `b` draws the full-size scrim and, with gestures on,
 * adds pointer input and semantics that dismiss the drawer. Both follow the restart-group
 * protocol: they compare inputs into a dirty mask, skip when nothing changed, and register `b_2`
 * or `d_2` so a restart replays the same arguments. `b` holds a 256 ms fast-out-slow-in tween with
 * no delay.
 */
package androidx.compose.material.fork;

import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.Shapes;
import androidx.compose.material.ShapesKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import app.lambda.DispatchLambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.graphics.Shape;

public abstract class j_2 {
    public static final float a = 400;
    public static final TweenSpec<Float> b = new TweenSpec<>(256, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing());
    public static final float c = 56;

    public static final void b(boolean gesturesEnabled, e dismissAction, Function0 alphaProvider, long scrimColor, Composer composer, int changed) {
        int flag;
        int actionFlag;
        Composer composerImpl = composer;
        composerImpl = composerImpl.startRestartGroup(-976886928);
        flag = composerImpl.changed(gesturesEnabled) ? 4 : 2;
        actionFlag = composerImpl.changedInstance(dismissAction) ? 32 : 16;
        // Each input takes a bit pair: a changed value sets the upper bit (4, 32, 256, 2048) and
        // an unchanged one the lower (2, 16, 128, 1024).
        int dirty = changed | flag | actionFlag | (composerImpl.changedInstance(alphaProvider) ? 256 : 128) | (composerImpl.changed(scrimColor) ? 2048 : 1024);
        // Skip when no input changed and the composer allows skipping.
        if ((dirty & 5851) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startReplaceGroup(1809505020);
            Modifier modifierOf = Modifier.Companion;
            Object empty = Composer.Companion.getEmpty();
            // Without gestures, the modifier stays empty, so the scrim gets neither the
            // pointer-input nor the semantics wrapper.
            if (gesturesEnabled) {
                composerImpl.startReplaceGroup(5004770);
                // A changed dismiss action, bit 32 within the mask 112, forces a new dismiss
                // block; otherwise the remembered block is reused.
                flag = (dirty & 112) == 32 ? 1 : 0;
                Object dismissBlock = composerImpl.rememberedValue();
                if (flag != 0 || dismissBlock == empty) {
                    dismissBlock = new ModalDrawerWithModifierKt$Scrim$dismissDrawer$1$1(dismissAction, null);
                    composerImpl.updateRememberedValue(dismissBlock);
                }
                Function2 bindFunction = (Function2) dismissBlock;
                composerImpl.endReplaceGroup();
                // Keying the pointer input on the dismiss action restarts its gesture handler
                // whenever the action instance changes.
                Modifier element = SuspendingPointerInputFilterKt.pointerInput(Modifier.Companion, dismissAction, bindFunction);
                composerImpl.startReplaceGroup(5004770);
                actionFlag = (dirty & 112) == 32 ? 1 : 0;
                Object semanticsBlock = composerImpl.rememberedValue();
                if (actionFlag != 0 || semanticsBlock == empty) {
                    semanticsBlock = new DispatchLambda(dismissAction, 5);
                    composerImpl.updateRememberedValue(semanticsBlock);
                }
                Function1 transform = (Function1) semanticsBlock;
                composerImpl.endReplaceGroup();
                modifierOf = SemanticsModifierKt.semantics(element, true, transform);

            }
            composerImpl.endReplaceGroup();
            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1f).then(modifierOf);
            composerImpl.startReplaceGroup(-1633490746);
            // The draw block is rebuilt when the alpha provider (bit 256) or the scrim color (bit
            // 2048) changed.
            flag = ((dirty & 896) != 256 ? 0 : 1) | ((dirty & 7168) == 2048 ? 1 : 0);
            Object drawBlock = composerImpl.rememberedValue();
            if (flag != 0 || drawBlock == empty) {
                drawBlock = new c_2(scrimColor, alphaProvider);
                composerImpl.updateRememberedValue(drawBlock);
            }
            Function1 onDraw = (Function1) drawBlock;
            composerImpl.endReplaceGroup();
            androidx.compose.foundation.CanvasKt.Canvas(fillModifier, onDraw, composerImpl, 0);
        }
        // The restart scope is null when nothing in this group can trigger a restart, so
        // registration is skipped.
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope(new d_2(gesturesEnabled, dismissAction, alphaProvider, scrimColor, changed));
        }
    }

    public static final void a(androidx.compose.runtime.internal.ComposableLambda content, Modifier modifier, a_2 drawerState, boolean gesturesEnabled, Shape drawerShape,
            float drawerElevation, long drawerBackgroundColor, long drawerContentColor, float scrimOpacity, long scrimColor, androidx.compose.runtime.internal.ComposableLambda drawerContent, Composer composer, int changed) {
        Composer composerImpl = composer.startRestartGroup(-731088554);
        // Drawer state and gesture flag are really compared; the shape, elevation, both drawer
        // colors and scrim color get the unchanged bit without comparison.
        int dirty = changed | 48 | (composerImpl.changed(drawerState) ? 256 : 128) | (composerImpl.changed(gesturesEnabled) ? 2048 : 1024) | 0x492000;
        int opacityFlag = composerImpl.changed(scrimOpacity) ? 67108864 : 33554432;

        // Scrim opacity is compared into its own pair (1<<26 changed, 1<<25 unchanged), and
        // 0x12492492 (306783378) is the value when every pair says unchanged.
        int allFlags = dirty | opacityFlag | 268435456;
        if ((allFlags & 0x5b6db6db) != 306783378 || !composerImpl.getSkipping()) {
            composerImpl.startDefaults();
            Object empty = Composer.Companion.getEmpty();
            int defaultsFlag = changed & 1;
            // Bit 0 of `changed` with valid defaults keeps the passed arguments; otherwise
            // modifier, shape, elevation and the three colors are overwritten with defaults, the
            // scrim from `ModalDrawerDefaults.scrim` with 0.32f.
            if (defaultsFlag != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();

            } else {
                modifier = Modifier.Companion;
                drawerShape = ((Shapes) composerImpl.consume(ShapesKt.getLocalShapes())).getLarge();
                drawerElevation = ModalDrawerDefaults.elevation();
                CompositionLocal localColors = androidx.compose.material.ColorsKt.getLocalColors();

                drawerBackgroundColor = ModalDrawerDefaults.surface((androidx.compose.material.Colors) composerImpl.consume(localColors));
                drawerContentColor = ModalDrawerDefaults.contentColorFor(drawerBackgroundColor, composerImpl);
                scrimColor = ModalDrawerDefaults.scrim((androidx.compose.material.Colors) composerImpl.consume(localColors), 0.32f);

            }
            composerImpl.endDefaults();
            // The scope is created once and remembered, the same pattern as
            // rememberCoroutineScope, so it lasts as long as this call stays in the composition
            // and is shared by later recompositions.
            Object remembered = composerImpl.rememberedValue();
            if (remembered == empty) {
                CompositionScopedCoroutineScopeCanceller scopeHolder = new CompositionScopedCoroutineScopeCanceller(androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composerImpl));
                composerImpl.updateRememberedValue(scopeHolder);
                remembered = scopeHolder;
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) remembered).getCoroutineScope();
            // The content lambda `i_2` gets every resolved argument plus the scope, and the box
            // fills the available size.
            androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxSize(modifier, 1f), null, false, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composerImpl, -1292898388, true,
                    new i_2(drawerState, gesturesEnabled, scrimColor, scrimOpacity, drawerShape, drawerBackgroundColor, drawerContentColor, drawerElevation, drawerContent, scope, content)), composerImpl, 3072, 6);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Registers `b_2` with the original arguments and `changed`, so a restart resolves
        // defaults again in the same way.
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope(new b_2(content, modifier, drawerState, gesturesEnabled, drawerShape, drawerElevation, drawerBackgroundColor, drawerContentColor, scrimOpacity, scrimColor, drawerContent, changed));
        }
    }
}
