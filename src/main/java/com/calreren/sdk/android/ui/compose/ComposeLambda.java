/*
 * Runs one of three composable bodies, chosen by kind, each taking a Composer and an int of
 * changed flags. Kind 1 wires the back handler and composition locals for a JGOMainComposeLayout,
 * then nests a kind 0 lambda over the same layout as its content. Kind 0 remembers a coroutine
 * scope and an AppViewState, then draws fonts, the Material theme, a disposable effect and the
 * system theme observer for that layout. Any other kind draws the transition content of an
 * AppViewState under a left-to-right layout direction. Every path returns Unit.
 */
package com.calreren.sdk.android.ui.compose;

import androidx.compose.runtime.ProvidedValue;

import com.calreren.sdk.ui.AppViewModel;
import com.calreren.sdk.ui.ThemeSpec;
import com.calreren.sdk.ui.compose.ComposeDefaults;
import com.calreren.sdk.ui.compose.ViewModelComposablesKt;

import kotlin.coroutines.EmptyCoroutineContext;


public final class ComposeLambda implements kotlin.jvm.functions.Function2 {

    // selects which composable body this lambda runs
    public final int kind;

    /**
     * Cast inside invoke to a JGOMainComposeLayout for kinds 0 and 1, and to an AppViewState for
     * any other kind; a host of the wrong type throws ClassCastException.
     */
    public final Object host;

    /**
     * Nothing here checks that kind and host match; the only check is the casts inside invoke.
     */
    public ComposeLambda(Object obj, int i) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj3 = this.host;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer rootComposer = (androidx.compose.runtime.Composer) obj;
                // When the flags masked with 11 give 2 and the composer reports skipping, the
                // earlier output is kept and the body does not run; e.g. flags 2 can skip, while
                // flags 3 (3 & 11 = 3) always runs the body.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    androidx.compose.runtime.Composer rootSkipComposer = (androidx.compose.runtime.Composer) rootComposer;
                    if (rootSkipComposer.getSkipping()) {
                        rootSkipComposer.skipToGroupEnd();
                        return unit;
                    }
                }
                androidx.compose.runtime.Composer rootComposerImpl = (androidx.compose.runtime.Composer) rootComposer;
                // On first composition the slot holds the Empty marker, so a composition-bound
                // scope is created and remembered inside its holder; later recompositions reuse
                // that scope, and the holder cancels it when it leaves composition.
                Object rememberedScope = rootComposerImpl.rememberedValue();
                Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                if (rememberedScope == empty) {
                    kotlinx.coroutines.CoroutineScope newScope = androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, rootComposerImpl);
                    androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller scopeHolder = new androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(newScope);
                    rootComposerImpl.updateRememberedValue(scopeHolder);
                    rememberedScope = scopeHolder;
                }
                kotlinx.coroutines.CoroutineScope subscriptionScope = ((androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller) rememberedScope).getCoroutineScope();
                JGOMainComposeLayout jGOMainComposeLayout = (JGOMainComposeLayout) obj3;
                AppViewModel appViewModel = jGOMainComposeLayout.uiState;
                // This group must close at endReplaceGroup before the next calls, or the
                // remembered slots would not line up across recompositions.
                rootComposerImpl.startReplaceGroup(5004770);
                boolean changed = rootComposerImpl.changed(appViewModel);
                Object rememberedState = rootComposerImpl.rememberedValue();
                // A new AppViewState is built and attached on first composition or when uiState is
                // a different object; otherwise the stored state is reused and attach is not
                // called again.
                if (changed || rememberedState == empty) {
                    AppViewState newState = new AppViewState(jGOMainComposeLayout, subscriptionScope);
                    rememberedState = newState;
                    appViewModel.attach(newState);
                    rootComposerImpl.updateRememberedValue(rememberedState);
                }
                AppViewState appViewState = (AppViewState) rememberedState;
                rootComposerImpl.endReplaceGroup();
                ViewModelComposablesKt.renderFontProvider(appViewModel, rootComposerImpl, 8);
                // The three nulls and the mask 7 leave the theme's first three parameters at their
                // defaults; the content is a remembered ComposableContent over the layout and the
                // view state.
                androidx.compose.material.MaterialThemeKt.MaterialTheme(null, null, null,
                        (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                                751258119, true,
                                new ComposableContent(jGOMainComposeLayout, appViewState),
                                rootComposerImpl, 54),
                        rootComposerImpl, 3072, 7);
                // Keyed on the view model, so the effect from EffectLambda kind 0 is disposed and
                // run again whenever uiState becomes a different object.
                androidx.compose.runtime.EffectsKt.DisposableEffect(appViewModel, (kotlin.jvm.functions.Function1) new EffectLambda(jGOMainComposeLayout, 0), rootComposerImpl, 0);
                jGOMainComposeLayout.observeSystemTheme(rootComposerImpl, 8);
                return unit;
            case 1:
                androidx.compose.runtime.Composer providerComposer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    androidx.compose.runtime.Composer providerSkipComposer = (androidx.compose.runtime.Composer) providerComposer;
                    if (providerSkipComposer.getSkipping()) {
                        providerSkipComposer.skipToGroupEnd();
                        return unit;
                    }
                }
                JGOMainComposeLayout layout = (JGOMainComposeLayout) obj3;
                // The enabled flag follows the event flow and starts as false, so back presses
                // reach MainBackHandler only after the flow has emitted true.
                androidx.activity.compose.BackHandlerKt.BackHandler(
                        (Boolean) androidx.compose.runtime.SnapshotStateKt.collectAsState(layout.uiState.getEventFlow(), Boolean.FALSE, null, providerComposer, 8, 2).getValue(),
                        new MainBackHandler(layout), providerComposer, 0, 0);
                // Provides the image loader host under the logger local, and the compose state as
                // both the default state and the font provider, then runs a kind 0 lambda over the
                // same layout so that body can read these locals.
                androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(
                        new ProvidedValue[]{
                                LoggerLocalHolder.loggerLocal.provides(layout.imageLoaderHost),
                                ComposeDefaults.defaultState.provides(layout.composeState),
                                com.calreren.sdk.ui.compose.ComposeBridgesKt.getLocalFontProvider().provides(layout.composeState)
                        },
                        (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(491832667, true, new ComposeLambda(layout, 0), providerComposer, 54),
                        providerComposer, 56);
                return unit;
            default:
                androidx.compose.runtime.Composer contentComposer = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    androidx.compose.runtime.Composer contentSkipComposer = (androidx.compose.runtime.Composer) contentComposer;
                    if (contentSkipComposer.getSkipping()) {
                        contentSkipComposer.skipToGroupEnd();
                        return unit;
                    }
                }
                // Under a drawer laid out right to left (a RIGHT tray's), the scene is laid out left to right.
                contentComposer.startProviders(new ProvidedValue[]{
                        androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection().provides(androidx.compose.ui.unit.LayoutDirection.Ltr)});
                // The value of layoutState is cast to ThemeSpec and drawn while the left-to-right
                // direction provided above is in force.
                ViewModelComposablesKt.renderTransitionContent(
                        (ThemeSpec) ((AppViewState) obj3).layoutState.getValue(), contentComposer, 0);
                // Closes the providers opened above; leaving this out would leave the composer's
                // provider stack unbalanced.
                contentComposer.endProviders();
                return unit;
        }
    }
}
