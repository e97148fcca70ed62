package com.cyrito.ui.home.more.largefile

import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import android.view.View
import com.cyrito.R
import com.cyrito.ui.home.StartHomePage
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
class StartScanLargeFilesPageTest {

    // The device has its shared storage and has given the app access to all files. The media-store
    // query (its columns and selection) is made of hidden strings, so the scan finds nothing.
    @Test
    fun homesLargeFileCardScansShowsTheEmptyResultAndACleanEndsOnTheResultPage() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val home = Robolectric.buildActivity(StartHomePage::class.java).setup().get()
        home.binding.layoutMoreTool.cardLargeFile.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(StartScanLargeFilesPage::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(StartScanLargeFilesPage::class.java, next).setup().get()
        for (i in 0 until 200) {
            if (page.binding.layoutEmpty.visibility == View.VISIBLE) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, page.binding.layoutEmpty.visibility)
        assertEquals(View.GONE, page.binding.layoutScan.visibility)

        // Confirming the clean plays the clean animation: its start closes the dialog, its loaded
        // composition shows the clean layout and its end hands the page over to the result page.
        // Robolectric keeps the window hidden, where Lottie pauses: show it as the device would
        page.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        page.binding.btnDelete.performClick()
        val dialog = page.cleanDialog!!
        assertEquals(page.getString(R.string.largeFileDeleteMessage), dialog.message)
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
