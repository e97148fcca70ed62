package com.cyrito.ui.home.main.junk

import android.app.Activity
import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import com.cyrito.R
import com.cyrito.databinding.ActivityTallaLiaBinding
import com.cyrito.ui.home.ex.result.StartAllResultPage
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage
import com.cyrito.utils.JunkRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

// The test device runs Android 15 and has given the app access to all files. There the scan asks the
// usage stats and the media store by names that are hidden strings, so it finds nothing, and the files
// placed in shared storage stay.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JunkCleanTest {
    private lateinit var junk: File

    @Before
    fun device() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        junk = File(Environment.getExternalStorageDirectory(), "Download/old.tmp")
        junk.parentFile!!.mkdirs()
        junk.writeBytes(ByteArray(4096))
    }

    // The groups come in from the IO threads a second apart; the page hears them on the main looper.
    private fun scanned(page: Activity, binding: ActivityTallaLiaBinding) {
        val end = System.currentTimeMillis() + 20_000
        while (binding.header.tvStatus.text.toString() != page.getString(R.string.scan_completed) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(page.getString(R.string.scan_completed), binding.header.tvStatus.text.toString())
    }

    private fun cleanOpensTheResult(page: Activity, binding: ActivityTallaLiaBinding) {
        binding.layoutJunkList.btnJunk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(StartAllResultPage::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing && junk.exists())
    }

    @Test
    fun newJunkPageFromTheRouterScansAndOpensTheResult() {
        @Suppress("UNCHECKED_CAST")
        val pageClass = JunkRouter.getJunkPageClass() as Class<Activity>
        val page = Robolectric.buildActivity(pageClass).setup().get() as StartNewTallaLiaPage
        val binding = page.binding as ActivityTallaLiaBinding
        scanned(page, binding)
        assertEquals(0L, page.junkAdapter!!.totalJunkSize)
        cleanOpensTheResult(page, binding)
    }

    // JunkRouter opens this page for channel users (a stored install source), which the reminder state
    // can't hold while its layout is hidden, so the test opens it directly; with no install source
    // the page runs its full scan.
    @Test
    fun oldJunkPageScansAndOpensTheResult() {
        val page = Robolectric.buildActivity(StartJunkPage::class.java).setup().get()
        val binding = page.binding as ActivityTallaLiaBinding
        scanned(page, binding)
        assertEquals(0L, page.junkAdapter!!.totalSize)
        cleanOpensTheResult(page, binding)
    }
}
