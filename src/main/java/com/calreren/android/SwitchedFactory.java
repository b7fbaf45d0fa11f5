/*
 * Packs many unrelated single-method interfaces into one class; the int kind chooses the behaviour
 * in h, l and x, and the other methods ignore it. interpolate is a static helper that maps a value
 * through two parallel breakpoint tables. ARRAY_FACTORY_16 and ARRAY_FACTORY_17 are shared
 * instances of kinds 16 and 17. For those kinds, h returns the X3.i_2 result, l tests bytes[0] ==
 * 1 and x returns an ArrayDeque.
 */
package com.calreren.android;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.zas;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;
import com.google.android.gms.stats.zzd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.MeasureUnit;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.TreeMap;

public final class SwitchedFactory
		implements H0.f_2, O3.b_2, k3.d_2, s6.f_2, zzu, com.ibm.icu.impl.F_2, zas, Continuation, RemoteCall, zzd,
		com.google.android.material.transition.a_2, com.google.android.material.transition.platform.a_2,
		com.google.gson.internal.h_2, com.ibm.icu.util.M_2 {
    public static final SwitchedFactory ARRAY_FACTORY_16 = new SwitchedFactory(16);
    public static final SwitchedFactory ARRAY_FACTORY_17 = new SwitchedFactory(17);

    /**
     * Fixed per instance. Methods compare it against 3, 5, 11, 21, 23 and 24, and any other value
     * takes each switch's fallback.
     */
    public final int kind;

    public SwitchedFactory(int kind) {
        this.kind = kind;
	}

    // Piecewise-linear lookup of |value| in sourceValues, mapped onto targetValues; the sign of value is kept
    // and values past the last point are scaled by the last ratio.
    public static final float interpolate(float value, float[] sourceValues, float[] targetValues) {
        float absValue = Math.abs(value);
        float sign = Math.signum(value);
        // sourceValues must be non-empty and sorted ascending, as binarySearch requires, and
        // targetValues needs at least as many entries. A miss returns -(insertion point) - 1,
        // which the code below turns into upper.
        int index = Arrays.binarySearch(sourceValues, absValue);
        if (index >= 0) {
            return sign * targetValues[index];
        } else {
            // Example with sources {10, 20} and targets {100, 400}: value -15 gives index -2, then
            // upper 1, lower 0 and fraction 0.5, so the result is (300 × 0.5 + 100) × -1 = -250.
            int upper = -(index + 1);
            int lower = upper - 1;
            // Past the last breakpoint the last ratio is applied: with the tables above, value 30
            // gives lower 1 and a result of 400 / 20 × 30 = 600. Using the signed value keeps its
            // sign, and a last source of 0 yields 0 instead of dividing by zero.
            if (lower >= sourceValues.length - 1) {
                float lastSource = sourceValues[sourceValues.length - 1];
                float lastTarget = targetValues[sourceValues.length - 1];
                return lastSource == 0.0F ? 0.0F : lastTarget / lastSource * value;
            } else {
                float startSource;
                float endSource;
                float startTarget;
                float endTarget;
                // Below the first breakpoint the segment starts at the origin, so value 5 gives
                // 100 × 0.5 = 50.
                if (lower == -1) {
                    endSource = sourceValues[0];
                    endTarget = targetValues[0];
                    startSource = 0.0F;
                    startTarget = 0.0F;
                } else {
                    startSource = sourceValues[lower];
                    endSource = sourceValues[upper];
                    startTarget = targetValues[lower];
                    endTarget = targetValues[upper];
                }

                // Equal neighbouring breakpoints give a fraction of 0 instead of a division by
                // zero. The clamp keeps the result between the two targets.
                float fraction = startSource == endSource ? 0.0F : (absValue - startSource) / (endSource - startSource);
                return ((endTarget - startTarget) * Math.max(0.0F, Math.min(1.0F, fraction)) + startTarget) * sign;
            }
        }
    }

	@Override
	public com.google.android.material.transition.c_2
	e(float v, float v1, float v2) {
		float mid = com
				.google
				.android
				.gms
				.internal
				.mlkit_vision_text_common
				.w_2.m(v2, v1, 0.35f, v1);
		return new com.google.android.material.transition.c_2(
				com.google.android.material.transition.n_2.e(v1, mid, v, 255, 0),
				com.google.android.material.transition.n_2.e(mid, v2, v, 0, 255),
				false);
	}

	/**
	 * Ignores its first argument and builds an ICU Currency from the second.
	 */
	@Override
	public MeasureUnit f(String s, String s2) {
		return new Currency(s2);
	}

	@Override
	public Object h(C3.F_2 container) {
        // Kinds 3 and 5 each build an S3 object from what the container supplies. Every other
        // kind, including the shared 16 and 17 instances, falls through to X3.i_2.
        switch (kind) {
            case 3: {
                return new S3.d_2(container.e(S3.g_2.class));
            }
            case 5: {
                return new S3.i_2(container.b(Context.class));
            }
        }

        return new X3.i_2(container.b(S3.f_2.class));
	}

    @Override
    public com.google.android.material.transition.c_2
    k(float v, float v1, float v2){
        return new com.google.android.material.transition.c_2(
                com.google.android.material.transition.platform.k_2.e(v1, v2, v, 255, 0),
                com.google.android.material.transition.platform.k_2.e(v1, v2, v, 0, 255),
                false);
    }
    @Override
    public boolean l(byte[] bytes) {
        // Every case reads bytes[0], so an empty array throws ArrayIndexOutOfBoundsException, and
        // kind 24 needs at least four bytes. Kind 23 runs the same test as the fallback.
        switch (kind) {
            case 23:
                return bytes[0] == 1;
            case 24:
                // Java bytes are signed and widen with their sign, so a byte of 0x80 or above adds
                // a negative term before the sum is compared.
                return (bytes[0] << 24) + (bytes[1] << 16) + (bytes[2] << 8) + bytes[3] == 100663296;
            case 11:
                return bytes[0] == 0x05;
        }
        return bytes[0] == 1;
    }
    @Override
	public void c(int requestCode, Serializable data) {

	}
    @Override
	public Object x() {
        // Each call returns a new empty collection: a TreeMap for kind 21, otherwise an
        // ArrayDeque. The TreeMap orders keys naturally, so its keys must be Comparable.
        switch (kind) {
            case 21:
                return new TreeMap();
            default:
                return new ArrayDeque();
        }
	}
    @Override
	public Object a(Phonemetadata$PhoneMetadata metadata) {
		return metadata.getId();
	}
    @Override
	public void accept(Object o, Object o2) {
        ((zzdz) o).zzy((TaskCompletionSource) o2);
	}

	@Override
	public Object zza(Object o) {
		zzvd value = (zzvd) o;
		value.zzb();
		value.zza();
		return new W3.b_2(value);
	}

	@Override
	public Object then(Task task) {
		Api api = zzbi.zzb;
		return null;
	}
}
