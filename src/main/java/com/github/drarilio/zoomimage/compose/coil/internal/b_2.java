/*
 * Holds the arguments of a ListUtils.renderImage call so it can run again later with only a
 * composer and a changed value. invoke reads the nine fields back and builds the changed mask from
 * j with bit 0 set, passed through Z. It then forwards everything along with the composer and
 * returns Unit. No default mask is stored or passed.
 */
package com.github.drarilio.zoomimage.compose.coil.internal;

import app.misc.AppKoinModule;

import androidx.compose.ui.o_2;

import coil3.m_2;

import core.Unit;

import imaging.ImageInterceptorChain;

import util.ListUtils;

public final class b_2 implements functions.BindFunction {
    public final ImageInterceptorChain a;
    public final m_2 b;
    public final o_2 c;
    public final AppKoinModule d;
    public final functions.Transform e;
    public final androidx.compose.ui.layout.h_2 f;
    public final float g;
    /**
     * i and j are separate ints: i goes to renderImage as flags, and j is only the base for the
     * changed mask.
     */
    public final int i;
    public final int j;

    public b_2(ImageInterceptorChain key, m_2 request, o_2 modifier, AppKoinModule appKoinModule, functions.Transform transform, androidx.compose.ui.layout.h_2 alignment, float scale, int flags, int changedFlags) {
        this.a = key;
        this.b = request;
        this.c = modifier;
        this.d = appKoinModule;
        this.e = transform;
        this.f = alignment;
        this.g = scale;
        this.i = flags;
        this.j = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.i_2 composer = (androidx.compose.runtime.i_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before Z, so a stored 0 becomes 1 and a stored 6 becomes 7.
        int $changed = androidx.compose.runtime.c_2.Z(this.j | 1);
        ImageInterceptorChain imageInterceptorChain = this.a;
        m_2 request = this.b;
        o_2 modifier = this.c;
        AppKoinModule appKoinModule = this.d;
        functions.Transform transform = this.e;
        androidx.compose.ui.layout.h_2 alignment = this.f;
        float scale = this.g;
        int flags = this.i;
        // The composer goes after flags and before the changed mask; the other arguments keep the
        // constructor order.
        ListUtils.renderImage(imageInterceptorChain, request, modifier, appKoinModule, transform, alignment, scale, flags, composer, $changed);
        return Unit.instance;
    }
}
