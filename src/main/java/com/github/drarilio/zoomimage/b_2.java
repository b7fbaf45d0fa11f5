/*
 * Captures every argument of a c_2.a call so that call can run again later as a two-argument
 * function that takes a composer and a changed value. invoke reads the twelve fields back into
 * locals and derives both bitmasks through Z. It then calls c_2.a with the composer placed between
 * zoomConfig and the masks, and returns Unit.
 */
package com.github.drarilio.zoomimage;

import app.misc.AppKoinModule;

import androidx.compose.runtime.i_2;
import androidx.compose.ui.layout.h_2;
import androidx.compose.ui.o_2;

import coil3.m_2;

import core.Unit;

public final class b_2 implements functions.BindFunction {
    /**
     * The fields keep the constructor's arguments in the same order, and invoke reads them back in
     * that order for the call.
     */
    public final String a;
    public final m_2 b;
    public final o_2 c;
    public final AppKoinModule d;
    public final androidx.compose.ui.e e;
    public final h_2 f;
    public final float g;
    public final int i;
    public final d_2 j;
    public final com.github.drarilio.zoomimage.compose.zoom.b_2 k;
    /**
     * n and r hold the caller's changed and default bitmasks; both are set at construction and
     * read only in invoke.
     */
    public final int n;
    public final int r;

    public b_2(String contentUrl, m_2 request, o_2 modifier, AppKoinModule appKoinModule, androidx.compose.ui.e layoutModifier, h_2 alignment, float scale, int flags, d_2 zoomState, com.github.drarilio.zoomimage.compose.zoom.b_2 zoomConfig, int changedFlags, int defaultFlags) {
        this.a = contentUrl;
        this.b = request;
        this.c = modifier;
        this.d = appKoinModule;
        this.e = layoutModifier;
        this.f = alignment;
        this.g = scale;
        this.i = flags;
        this.j = zoomState;
        this.k = zoomConfig;
        this.n = changedFlags;
        this.r = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i_2 composer = (i_2) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 of the stored changed mask is set before the mask goes through Z, so a stored 4
        // becomes 5 while a stored 5 stays 5.
        int $changed = androidx.compose.runtime.c_2.Z(this.n | 1);
        // The default mask goes through Z as stored, with no bit added, unlike the changed mask
        // above.
        int $default = androidx.compose.runtime.c_2.Z(this.r);
        String contentUrl = this.a;
        m_2 request = this.b;
        o_2 modifier = this.c;
        AppKoinModule appKoinModule = this.d;
        androidx.compose.ui.e layoutModifier = this.e;
        h_2 alignment = this.f;
        float scale = this.g;
        int flags = this.i;
        d_2 zoomState = this.j;
        com.github.drarilio.zoomimage.compose.zoom.b_2 zoomConfig = this.k;
        // The first ten arguments follow the constructor order, then the composer, then the
        // changed mask and the default mask last.
        c_2.a(contentUrl, request, modifier, appKoinModule, layoutModifier, alignment, scale, flags, zoomState, zoomConfig, composer, $changed, $default);
        return Unit.instance;
    }
}
