@file:JvmName("ModalDrawerDefaults")

package androidx.compose.material.fork

import androidx.compose.material.Colors
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.calreren.sdk.android.ui.compose.invokeComposableValue

/*
 * Material's drawer defaults for the fork's drawer (j_2.a), which Java can't read: Compose's colour and
 * size getters have mangled JVM names. A colour is its packed value.
 */

fun elevation(): Float = DrawerDefaults.Elevation.value

fun surface(colors: Colors): Long = colors.surface.value.toLong()

fun contentColorFor(background: Long, composer: Composer): Long =
    invokeComposableValue(composer, 0) { contentColorFor(Color(background.toULong())) }.value.toLong()

fun scrim(colors: Colors, alpha: Float): Long = colors.onSurface.copy(alpha = alpha).value.toLong()
