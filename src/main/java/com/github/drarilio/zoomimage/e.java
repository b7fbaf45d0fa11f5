/*
 * Stores the arguments of a c_2.b call so it can run again later given only a composer and a
 * changed value. invoke copies nine fields into locals and forms the changed mask from h. It calls
 * c_2.b with the composer and that mask after zoomConfig, then returns Unit.
 */
package com.github.drarilio.zoomimage;

import app.misc.AppKoinModule;

import androidx.compose.ui.i_2;
import androidx.compose.ui.layout.f_2;
import androidx.compose.ui.o_2;

import core.Unit;

public final class e implements functions.BindFunction {
    public final String a;
    public final o_2 b;
    public final AppKoinModule c;
    public final i_2 d;
    public final f_2 e;
    public final float f;
    public final int g;
    /**
     * h is the only private field, and it is read only in invoke to form the changed mask.
     */
    private final int h;
    public final d_2 i;
    public final com.github.drarilio.zoomimage.compose.zoom.b_2 j;

    public e(String contentUrl, o_2 modifier, AppKoinModule appKoinModule, i_2 alignment, f_2 contentScale, float scale, int flags, d_2 zoomState, com.github.drarilio.zoomimage.compose.zoom.b_2 zoomConfig, int changedFlags) {
        this.a = contentUrl;
        this.b = modifier;
        this.c = appKoinModule;
        this.d = alignment;
        this.e = contentScale;
        this.f = scale;
        this.g = flags;
        this.h = changedFlags;
        this.i = zoomState;
        this.j = zoomConfig;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.i_2 composer = (androidx.compose.runtime.i_2) composerArg;
        ((Integer) changedArg).intValue();
        // The stored changed flags are passed, with the lowest bit set, so each call sends its
        // caller's value.
        int $changed = androidx.compose.runtime.c_2.Z(this.h | 1);
        String contentUrl = this.a;
        o_2 modifier = this.b;
        AppKoinModule appKoinModule = this.c;
        i_2 alignment = this.d;
        f_2 contentScale = this.e;
        float scale = this.f;
        int flags = this.g;
        d_2 zoomState = this.i;
        com.github.drarilio.zoomimage.compose.zoom.b_2 zoomConfig = this.j;
        // Arguments keep the constructor order, with the composer and the changed mask last; no
        // default mask is passed here, unlike the c_2.a wrapper.
        c_2.b(contentUrl, modifier, appKoinModule, alignment, contentScale, scale, flags, zoomState, zoomConfig, composer, $changed);
        return Unit.instance;
    }
}
