package com.cyrito.ui.home.main.junk

import android.app.Activity
import android.os.Build
import android.os.Environment
import android.os.Looper
import com.cyrito.R
import com.cyrito.databinding.ActivityTallaLiaBinding
import com.cyrito.ui.home.ex.result.StartAllResultPage
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage
import com.cyrito.utils.JunkRouter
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

// On Android 11 and later the scan asks the usage stats and the media store by names that are hidden
// strings, and finds nothing; before Android 11 its cache group walks the shared storage. These tests
// run the pages as on an Android 10 device, with the (hidden) storage permission granted.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JunkCleanTest {
    private lateinit var junk: File
    private lateinit var other: File

    @Before
    fun device() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        junk = place("Download/old.tmp", 4096)
        other = place("Android/data/com.example/cache/c.bin", 1024)
    }

    private fun place(path: String, size: Int): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(size))
        return file
    }

    // The groups come in from the IO threads a second apart; the page hears them on the main looper.
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun cleanAndOpenResult(page: Activity, binding: ActivityTallaLiaBinding) {
        binding.layoutJunkList.btnJunk.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        waitFor { page.isFinishing && !junk.exists() && !other.exists() }
        assertFalse(junk.exists() || other.exists())
        assertEquals(StartAllResultPage::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun newJunkPageFromTheRouterListsDeletesAndOpensTheResult() {
        @Suppress("UNCHECKED_CAST")
        val pageClass = JunkRouter.getJunkPageClass() as Class<Activity>
        val page = Robolectric.buildActivity(pageClass).setup().get() as StartNewTallaLiaPage
        val binding = page.binding as ActivityTallaLiaBinding
        waitFor { binding.header.tvStatus.text.toString() == page.getString(R.string.scan_completed) }
        val adapter = page.junkAdapter!!
        assertEquals(mapOf(junk.path to 4096L, other.path to 1024L), adapter.selectedChildren.associate { it.file.path to it.file.size })
        assertEquals(5120L, adapter.totalJunkSize)
        cleanAndOpenResult(page, binding)
    }

    // JunkRouter opens this page for channel users (a stored install source), which the reminder state
    // can't hold while its layout is hidden, so the test opens it directly; with no install source
    // the page runs its full scan.
    @Test
    fun oldJunkPageListsDeletesAndOpensTheResult() {
        val page = Robolectric.buildActivity(StartJunkPage::class.java).setup().get()
        val binding = page.binding as ActivityTallaLiaBinding
        waitFor { binding.header.tvStatus.text.toString() == page.getString(R.string.scan_completed) }
        val adapter = page.junkAdapter!!
        assertEquals(mapOf(junk.path to 4096L, other.path to 1024L), adapter.files.associate { it.path to it.size })
        assertEquals(5120L, adapter.totalSize)
        cleanAndOpenResult(page, binding)
    }
}
