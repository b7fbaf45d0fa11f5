package com.calreren.sdk.util

import android.widget.ImageView

/** How a box's image is fitted into its frame. */
typealias ScaleType = ImageView.ScaleType

/** The fit modes, by the name boxes pick them from. */
typealias ScaleTypes = ImageView.ScaleType
