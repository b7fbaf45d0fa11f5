package io.github.joelkanyi.sain

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.unit.IntSize
import com.google.firebase.appcheck.FirebaseAppCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The signature pad and App Check stand-ins (stubs/android). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignatureStandInTest {

    @Test
    fun strokesRenderIntoAPictureAndClearingEmptiesThePad() {
        val state = SignatureState()
        assertNull(state.render(IntSize(20, 20), Color.Black, 2f))
        state.signatureLines.add(SignatureLine(Offset(0f, 10f), Offset(20f, 10f)))
        val picture = state.render(IntSize(20, 20), Color.Black, 2f)!!
        val pixels = picture.toPixelMap()
        assertEquals(Color.Black.toArgb(), pixels[10, 10].toArgb())
        assertEquals(0, pixels[10, 1].toArgb())
        state.signatureLines.clear()
        assertNull(state.render(IntSize(20, 20), Color.Black, 2f))
    }

    @Test
    fun appCheckKeepsItsTokenUntilAskedToRefresh() {
        val appCheck = FirebaseAppCheck.getInstance()
        val first = appCheck.getAppCheckToken(false).result.token
        assertEquals(first, appCheck.getAppCheckToken(false).result.token)
        assertNotEquals(first, appCheck.getAppCheckToken(true).result.token)
    }
}
