package com.calreren.sdk.network

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Creates the Android view that a composable hosts, by [kind]: 28 is the empty container that a
 * native view box fills on each update.
 */
class ViewFactoryCallback(val kind: Int) : (Context) -> View {
    override fun invoke(context: Context): View = when (kind) {
        28 -> FrameLayout(context)
        else -> throw IllegalArgumentException("no view of kind $kind")
    }
}
