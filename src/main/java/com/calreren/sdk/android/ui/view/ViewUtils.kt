package com.calreren.sdk.android.ui.view

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal object ViewUtils {
    /**
     * Prefers the view tree's owner, then the first LifecycleOwner among view.context.all().
     * Throws IllegalStateException when there is none.
     */
    fun findLifecycleOwner(view: ViewGroup): LifecycleOwner {
        // Check if view already has a lifecycle owner (e.g., AppCompatActivity).
        view.findViewTreeLifecycleOwner()?.let {
            return it
        }

        // Otherwise look for a lifecycle owner among the view's contexts.
        val contextView =
            view.context.all().filter { it is LifecycleOwner }.firstOrNull() as LifecycleOwner?

        return contextView
            ?: error("Requires LifecycleOwner but context is ${view.context}")
    }
}
