/*
 * Binds a modifier, an image holder, an alignment and a scale so that ListUtils.renderContent can
 * run again later given only a composer and a changed value. invoke reads the four values back and
 * passes them on, together with the stored flags with bit 0 set, passed through Z.
 */
package com.github.drarilio.zoomimage.compose.coil.internal;

import androidx.compose.ui.o_2;

import coil3.compose.l;

import core.Unit;

import util.ListUtils;

public final class c_2 implements functions.BindFunction {
    public final o_2 a;
    public final l b;
    public final androidx.compose.ui.i_2 c;
    public final float d;
    public final int e;

    public c_2(o_2 modifier, l imageLoaderHolder, androidx.compose.ui.i_2 alignment, float scale, int flags) {
        this.a = modifier;
        this.b = imageLoaderHolder;
        this.c = alignment;
        this.d = scale;
        this.e = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.i_2 composer = (androidx.compose.runtime.i_2) composerArg;
        ((Integer) changedArg).intValue();
        // With e equal to 2, Z receives 3; with e equal to 3, it receives 3 as well.
        int $changed = androidx.compose.runtime.c_2.Z(this.e | 1);
        o_2 modifier = this.a;
        l imageLoaderHolder = this.b;
        androidx.compose.ui.i_2 alignment = this.c;
        float scale = this.d;
        ListUtils.renderContent(modifier, imageLoaderHolder, alignment, scale, composer, $changed);
        return Unit.instance;
    }
}
