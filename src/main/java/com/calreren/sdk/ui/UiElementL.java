package com.calreren.sdk.ui;

/**
 * Element interface joining Document and UiListenable: the Lottie box, as its layer sees it.
 */
public interface UiElementL extends Document, UiListenable, LottieViewModel {

    /**
     * The layer loaded composition (null while there is none), on a screen of densityScale pixels
     * per dp.
     */
    void setComposition(io.github.alexzhirkevich.compottie.LottieComposition composition, float densityScale);
}
