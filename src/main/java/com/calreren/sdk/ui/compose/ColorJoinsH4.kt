package com.calreren.sdk.ui.compose

import androidx.compose.ui.graphics.Color
import com.calreren.sdk.util.HexColor

/** The Compose colour of this hex colour, with its own alpha. */
internal fun HexColor.asComposeColor(): Color = Color(red = red(), green = green(), blue = blue(), alpha = alpha())
