package com.calreren.sdk.android.ui.compose;

import androidx.compose.runtime.h0;

import com.calreren.sdk.ui.AppViewModel;
import com.calreren.sdk.ui.ThemeSpec;
import com.calreren.sdk.ui.compose.ComposeDefaults;
import com.calreren.sdk.ui.compose.ViewModelComposablesKt;

import kotlin.coroutines.EmptyCoroutineContext;

import app.lambda.LambdaInvoker;

/**
 * One class serves three composable bodies picked by kind. For kinds 0 and 1 the host must be a
 * JGOMainComposeLayout, and for any other kind an AppViewState, or the cast throws.
 */
public final class ComposeLambda implements C6.e {

    // selects which composable body this lambda runs
    public final int kind;

    public final Object host;

    public ComposeLambda(Object obj, int i) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p6.u_2 unit = p6.u_2.a;
        Object obj3 = this.host;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.i_2 rootComposer = (androidx.compose.runtime.i_2) obj;
                // If the change bits masked by 11 equal 2 and x() returns true, K() is called and
                // the body is left out. The same check opens every kind.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    androidx.compose.runtime.m_2 rootSkipComposer = (androidx.compose.runtime.m_2) rootComposer;
                    if (rootSkipComposer.x()) {
                        rootSkipComposer.K();
                        return unit;
                    }
                }
                androidx.compose.runtime.m_2 rootComposerImpl = (androidx.compose.runtime.m_2) rootComposer;
                Object rememberedScope = rootComposerImpl.G();
                androidx.compose.runtime.Q_2 empty = androidx.compose.runtime.h_2.a;
                // On first composition a scope holder is stored, so later recompositions reuse the
                // same subscription scope instead of making a new one.
                if (rememberedScope == empty) {
                    kotlinx.coroutines.CoroutineScope newScope = androidx.compose.runtime.c_2.y(EmptyCoroutineContext.INSTANCE, rootComposerImpl);
                    androidx.compose.runtime.v_2 scopeHolder = new androidx.compose.runtime.v_2(newScope);
                    rootComposerImpl.a0(scopeHolder);
                    rememberedScope = scopeHolder;
                }
                kotlinx.coroutines.CoroutineScope subscriptionScope = ((androidx.compose.runtime.v_2) rememberedScope).a;
                JGOMainComposeLayout jGOMainComposeLayout = (JGOMainComposeLayout) obj3;
                AppViewModel appViewModel = jGOMainComposeLayout.uiState;
                rootComposerImpl.Q(5004770);
                boolean changed = rootComposerImpl.f(appViewModel);
                Object rememberedState = rootComposerImpl.G();
                // A new AppViewState is built and attached only when the view model instance
                // changed or nothing was stored yet. Otherwise attach would run on every
                // recomposition.
                if (changed || rememberedState == empty) {
                    AppViewState newState = new AppViewState(jGOMainComposeLayout, subscriptionScope);
                    rememberedState = newState;
                    appViewModel.attach(newState);
                    rootComposerImpl.a0(rememberedState);
                }
                AppViewState appViewState = (AppViewState) rememberedState;
                rootComposerImpl.p(false);
                ViewModelComposablesKt.renderFontProvider(appViewModel, rootComposerImpl, 8);
                androidx.compose.material.c_2.a(null, null, null,
                        androidx.compose.runtime.internal.f_2.d(
                                751258119,
                                new ComposableContent(jGOMainComposeLayout, appViewState),
                                rootComposerImpl),
                        rootComposerImpl, 3072, 7);
                androidx.compose.runtime.c_2.c(appViewModel, new EffectLambda(jGOMainComposeLayout, 0), rootComposerImpl);
                jGOMainComposeLayout.observeSystemTheme(rootComposerImpl, 8);
                return unit;
            case 1:
                androidx.compose.runtime.i_2 providerComposer = (androidx.compose.runtime.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    androidx.compose.runtime.m_2 providerSkipComposer = (androidx.compose.runtime.m_2) providerComposer;
                    if (providerSkipComposer.x()) {
                        providerSkipComposer.K();
                        return unit;
                    }
                }
                JGOMainComposeLayout layout = (JGOMainComposeLayout) obj3;
                androidx.activity.compose.c_2.a(
                        (Boolean) androidx.compose.runtime.c_2.v(layout.uiState.eventFlow, providerComposer).getValue(),
                        new LambdaInvoker(layout, 29), providerComposer, 0, 0);
                // Kind 1 supplies the logger and compose-state values, then composes kind 0 for
                // the same layout, so kind 0 always runs inside these providers.
                androidx.compose.runtime.c_2.b(
                        new h0[]{
                                LoggerLocalHolder.loggerLocal.a(layout.imageLoaderHost),
                                ComposeDefaults.defaultState.a(layout.composeState)
                        },
                        androidx.compose.runtime.internal.f_2.d(491832667, new ComposeLambda(layout, 0), providerComposer),
                        providerComposer, 56);
                return unit;
            default:
                androidx.compose.runtime.i_2 contentComposer = (androidx.compose.runtime.i_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2) {
                    androidx.compose.runtime.m_2 contentSkipComposer = (androidx.compose.runtime.m_2) contentComposer;
                    if (contentSkipComposer.x()) {
                        contentSkipComposer.K();
                        return unit;
                    }
                }
                // The layout state is read on each pass of this body, so a new ThemeSpec is picked
                // up on the next recomposition.
                ViewModelComposablesKt.renderTransitionContent(
                        (ThemeSpec) ((AppViewState) obj3).layoutState.getValue(), contentComposer, 0);
                return unit;
        }
    }
}
