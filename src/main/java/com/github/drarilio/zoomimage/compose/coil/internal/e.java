/*
 * Converts arbitrary image data into an ImageInterceptorChain during composition, and also holds
 * two constants: a Constraints value and an int of 0.
 */
package com.github.drarilio.zoomimage.compose.coil.internal;

import android.content.Context;

import androidx.compose.runtime.m_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import imaging.ImageInterceptorChain;
import imaging.ImageInterceptorChainBuilder;

import units.ConstraintsFactory;

public abstract class e {
    /**
     * Built once, when the class loads, from four zero arguments to ConstraintsFactory.create.
     */
    public static final long a = ConstraintsFactory.create(0, 0, 0, 0);
    public static final int b = 0;

    // Returns the model unchanged if it already is a request, otherwise builds one with the current Context
    public static final ImageInterceptorChain a(Object data, androidx.compose.runtime.i_2 composer) {
        // The two branches pass different keys to Q, and each calls p(false) before it returns, so
        // they differ only in key and result.
        if (data instanceof ImageInterceptorChain) {
            m_2 composerImpl = (m_2) composer;
            composerImpl.Q(-1022369715);
            ImageInterceptorChain imageInterceptorChain = (ImageInterceptorChain) data;
            composerImpl.p(false);
            return imageInterceptorChain;
        }
        m_2 composerImpl = (m_2) composer;
        composerImpl.Q(-1022333972);
        // The Context comes from the composer through the local held in
        // AndroidCompositionLocals_androidKt.b and is cast before the builder is created.
        ImageInterceptorChainBuilder builder = new ImageInterceptorChainBuilder((Context) composerImpl.k(AndroidCompositionLocals_androidKt.b));
        // Every model that is not already a chain lands here, null included, since instanceof is
        // false for null; it is stored as the builder's data as is.
        builder.data = data;
        ImageInterceptorChain result = builder.build();
        composerImpl.p(false);
        return result;
    }
}
