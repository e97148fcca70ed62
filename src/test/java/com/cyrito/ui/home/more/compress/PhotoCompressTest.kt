package com.cyrito.ui.home.more.compress

import android.app.Activity
import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrito.R
import com.cyrito.ui.app.permission.StartGuideGetPermissionPage
import com.cyrito.ui.app.permission.data.PermissionType
import com.cyrito.ui.home.more.compress.permission.StartGetPermissionPage
import com.cyrito.utils.scanfiles.ScanFile
import gallery.PhotoAdapter
import app.measurement.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.util.Random
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PhotoCompressTest {

    // A noisy JPEG saved at full quality, so that compressing it saves space
    private fun placeJpeg(path: String, size: Int): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val random = Random(7)
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, random.nextInt(0xFFFFFF))
        val writer = ImageIO.getImageWritersByFormatName("jpg").next()
        val param = writer.defaultWriteParam.apply {
            compressionMode = ImageWriteParam.MODE_EXPLICIT
            compressionQuality = 1f
        }
        ImageIO.createImageOutputStream(file).use {
            writer.output = it
            writer.write(null, IIOImage(image, null, null), param)
        }
        return file
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun photoAdapter(page: StartCompressImgPage): PhotoAdapter {
        waitFor { page.pagerAdapter?.photoFragment?.adapter?.items?.isNotEmpty() == true }
        return page.pagerAdapter!!.photoFragment.adapter!!
    }

    // The photo list shows the placed photo; picking it opens the preview, which compresses it into a smaller file.
    @Test
    fun pickedPhotoIsCompressedIntoASmallerFile() {
        val photo = placeJpeg("DCIM/Camera/beach.jpg", 160)
        val page = Robolectric.buildActivity(StartCompressImgPage::class.java).setup().get()
        val adapter = photoAdapter(page)
        assertEquals(listOf(photo.path), adapter.items.map { it.path })

        val rv = page.findViewById<View>(R.id.viewPager2)!!.rootView.findViewById<RecyclerView>(R.id.rvPhoto)!!
        rv.measure(1080, 1920); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(StartCompressImgPreviewPage::class.java.name, intent.component!!.className)
        assertEquals(photo.path, (intent.getSerializableExtra(StartCompressImgPreviewPage.EXTRA_IMAGE) as ScanFile).path)

        val preview = Robolectric.buildActivity(StartCompressImgPreviewPage::class.java, intent).setup().get()
        val button = preview.findViewById<View>(R.id.btnCompress)!!
        waitFor { button.isEnabled }
        assertTrue(button.isEnabled)
        button.performClick()

        // The compressed copy goes to the pictures folder (its album folder's name is hidden)
        val compressed = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/beach.jpg")
        waitFor { compressed.length() > 0 }
        assertTrue(compressed.exists())
        assertTrue(compressed.length() < photo.length())
        assertTrue(photo.exists())
    }

    // Only JPEG and PNG files in any folder are listed; the sort menu orders them by size, date or name.
    @Test
    fun listingKeepsPhotosOnlyAndTheSortMenuOrdersThem() {
        val small = placeJpeg("DCIM/a_small.jpg", 40).apply { setLastModified(3_000_000L) }
        val big = placeJpeg("Download/deep/b_big.JPEG", 120).apply { setLastModified(1_000_000L) }
        val png = File(Environment.getExternalStorageDirectory(), "Pictures/c_icon.png").apply {
            parentFile!!.mkdirs(); writeBytes(ByteArray(10)); setLastModified(2_000_000L)
        }
        File(Environment.getExternalStorageDirectory(), "Download/notes.txt").writeText("not a photo")

        val page = Robolectric.buildActivity(StartCompressImgPage::class.java).setup().get()
        val adapter = photoAdapter(page)
        // first sort: newest first
        assertEquals(listOf(small.name, png.name, big.name), adapter.items.map { it.name })
        assertEquals(listOf("image/jpeg", "image/png", "image/jpeg"), adapter.items.map { it.mimeType })

        fun sortBy(option: Int) {
            page.findViewById<View>(R.id.imgSort)!!.performClick()
            shadowOf(page.application).latestPopupWindow.contentView.findViewById<View>(option)!!.performClick()
        }
        sortBy(R.id.tvSortSize)
        assertEquals(listOf(big.name, small.name, png.name), adapter.items.map { it.name })
        sortBy(R.id.tvSortName)
        assertEquals(listOf(png.name, big.name, small.name), adapter.items.map { it.name })
    }

    // Without access to all files the permission page asks for it: the system screen with the guide over it,
    // and once the user has given it the photo list opens. (Home and the result page open this page with
    // other extras under the same hidden key, where its read of the function fails.)
    @Test
    fun permissionPageOpensThePhotoListOnceAccessIsGiven() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("sdcard")
        fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val page = Robolectric.buildActivity(StartGetPermissionPage::class.java).setup().get()
        assertEquals(null, shadowOf(page).nextStartedActivity)

        page.findViewById<View>(R.id.btnGrant)!!.performClick()
        val settings = shadowOf(page).nextStartedActivityForResult.intent
        shadowOf(Looper.getMainLooper()).idle()
        val guide = shadowOf(page).nextStartedActivity
        assertEquals(StartGuideGetPermissionPage::class.java.name, guide.component!!.className)
        assertEquals(PermissionType.STORAGE, guide.getSerializableExtra(StringDecoder.decodeString("")))

        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null)
        assertEquals(StartCompressImgPage::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
