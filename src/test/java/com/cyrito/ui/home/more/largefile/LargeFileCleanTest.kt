package com.cyrito.ui.home.more.largefile

import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import android.view.View
import com.cyrito.ui.home.ex.result.StartAllResultPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LargeFileCleanTest {

    // Confirming the clean plays the clean animation: its start closes the dialog, its loaded
    // composition shows the clean layout and its end hands the page over to the result page.
    @Test
    fun confirmedCleanEndsOnTheResultPage() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val page = Robolectric.buildActivity(StartScanLargeFilesPage::class.java).setup().get()
        // Robolectric keeps the window hidden, where Lottie pauses: show it as the device would
        page.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        for (i in 0 until 200) {
            if (page.binding.layoutEmpty.visibility == View.VISIBLE) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        page.binding.btnDelete.performClick()
        val dialog = page.cleanDialog!!
        dialog.binding.btnConfirm.performClick()
        for (i in 0 until 300) {
            if (page.isFinishing) break
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        assertEquals(View.VISIBLE, page.binding.layoutClean.visibility)
        assertTrue(!dialog.isShowing)
        assertEquals(StartAllResultPage::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
