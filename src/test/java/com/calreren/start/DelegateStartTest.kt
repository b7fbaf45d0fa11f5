package com.calreren.start

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calreren.sdk.android.JGOApplication
import com.calreren.sdk.android.ui.JGOMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** B1: the delegate's public calls open the SDK's UI. */
@RunWith(RobolectricTestRunner::class)
class DelegateStartTest {
    @Test
    fun startCalrerenStartsTheMainActivityOnTopOfANewTask() {
        val app = ApplicationProvider.getApplicationContext<JGOApplication>()
        app.jgoSDKDelegate.startCalreren(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(JGOMainActivity::class.java.name, intent.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }
}
