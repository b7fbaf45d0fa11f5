package com.calreren.sdk.android.ui.compose

import android.content.Context
import com.calreren.sdk.android.ui.view.BarcodeImageView
import com.calreren.sdk.box.JGOBarcodeFormat

// type 0 creates an empty QR barcode view, type 1 returns its Int argument, others do nothing
class ContextLambda(val type: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                // p1 must be a Context here; any other value throws ClassCastException.
                val view = BarcodeImageView(p1 as Context, null)
                view.format = JGOBarcodeFormat.QR
                view.content = ""
                view
            }

            // p1 must be an Int for this type, or the cast throws.
            1 -> p1 as Int

            else -> Unit
        }
    }
}
