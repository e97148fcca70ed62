/*
 * Before each test, all-files access is set to errored. The tests then check the storage dialog
 * that StartNewTallaLiaPage, StartJunkPage and StartScanLargeFilesPage show on opening. Confirming
 * it starts the settings screen and, after 500 ms of looper time, StartGuideGetPermissionPage,
 * while the page itself stays open. For large files, the test then grants access and returns
 * RESULT_OK for the settings intent. The page should then scan and end on its empty layout.
 */
package com.cyrito.ui.app.permission

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.TextView
import com.cyrito.R
import com.cyrito.ui.home.main.junk.StartJunkPage
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/** The storage dialogs of the junk and large-file pages on a device where all-files access is not given yet. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StorageAccessTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Goes through the AppOpsManager shadow, so each call replaces the mode for this app's uid and
     * package.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)

    // The device's shared storage, without all-files access for the app
    @Before
    fun noAccess() {
        ShadowEnvironment.addExternalDir("sdcard")
        allFilesAccess(AppOpsManager.MODE_ERRORED)
    }

    /**
     * Reads the latest dialog shown. The !! makes a missing button fail here rather than at the
     * click.
     */
    private fun dialogButton(id: Int): TextView = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!

    // The settings screen opens at once; the permission guide follows over it
    private fun assertSettingsThenGuide(page: Activity): Intent {
        // Taken before idling, so this is the settings start. The guide is recorded only after the
        // looper has run its delay.
        val settings = shadowOf(page).nextStartedActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val guide = shadowOf(page).nextStartedActivity
        assertEquals(StartGuideGetPermissionPage::class.java.name, guide.component!!.className)
        // The page stays open behind the guide, which it needs in order to receive the settings
        // result later.
        assertFalse(page.isFinishing)
        // The settings intent is returned so that a caller can hand it back to the page through
        // receiveResult.
        return settings
    }

    @Test
    fun allowOnTheJunkPagesStorageDialogOpensThePermissionGuide() {
        // Both junk pages run in one test, one after the other. Each pass takes its own settings
        // and guide starts off the queue before the next page is built.
        for (pageClass in listOf(StartNewTallaLiaPage::class.java, StartJunkPage::class.java)) {
            // Building the page with setup() is enough to bring up the storage dialog.
            val page = Robolectric.buildActivity(pageClass).setup().get()
            dialogButton(R.id.btnConfirm).performClick()
            assertSettingsThenGuide(page)
        }
    }

    @Test
    fun largeFilesAllowOpensTheSettingsAndThePageScansOnReturn() {
        val page = Robolectric.buildActivity(StartScanLargeFilesPage::class.java).setup().get()
        // Both button labels are checked, cancel first, before the confirm button is clicked.
        assertEquals(app.getString(R.string.notAllow), dialogButton(R.id.btnCancel).text.toString())
        val allow = dialogButton(R.id.btnConfirm)
        assertEquals(app.getString(R.string.allow), allow.text.toString())
        allow.performClick()
        val settings = assertSettingsThenGuide(page)

        // Access given in the settings: back on the page, it scans (the hidden media-store query finds nothing)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // receiveResult delivers RESULT_OK with no data for the settings intent, the same intent
        // the page started.
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null)
        // The scan runs off the main thread. The loop idles the main looper and sleeps 20 ms, up
        // to 200 times (about 4 seconds), until the empty layout shows.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.binding.layoutEmpty.visibility == View.VISIBLE) break
            Thread.sleep(20)
        }
        // If the loop ran out without the empty layout, these assertions fail. Otherwise the scan
        // layout is gone and the page is still open.
        assertEquals(View.GONE, page.binding.layoutScan.visibility)
        assertEquals(View.VISIBLE, page.binding.layoutEmpty.visibility)
        assertFalse(page.isFinishing)
    }
}
