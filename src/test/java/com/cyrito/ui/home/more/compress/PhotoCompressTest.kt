package com.cyrito.ui.home.more.compress

import android.app.Activity
import android.app.AppOpsManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.View
import com.cyrito.R
import com.cyrito.ui.app.permission.StartGuideGetPermissionPage
import com.cyrito.ui.app.permission.data.PermissionType
import com.cyrito.ui.home.more.compress.database.CompressImage
import com.cyrito.ui.home.more.compress.permission.StartGetPermissionPage
import com.cyrito.utils.scanfiles.ScanFile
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

    // A photo picked from the list opens the preview, which compresses it into a smaller file. The list comes from the
    // app's image scan, whose media-store query is hidden, so the photo is handed to the page as a list row hands it.
    @Test
    fun pickedPhotoIsCompressedIntoASmallerFile() {
        val photo = placeJpeg("DCIM/Camera/beach.jpg", 160)
        val page = Robolectric.buildActivity(StartCompressImgPage::class.java).setup().get()
        page.onScanFileSelected(ScanFile(photo.name, photo.path, "image/jpeg", "", photo.length(), photo.lastModified()))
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

    // The title's sort menu orders the compressed photos: by size puts the largest first
    @Test
    fun sortMenuOrdersTheCompressedPhotosBySize() {
        val page = Robolectric.buildActivity(StartCompressImgPage::class.java).setup().get()
        val compressed = page.pagerAdapter!!.fragment
        waitFor { compressed.adapter != null }
        compressed.addImage(CompressImage("/small.jpg", 10L, 1L, 1L))
        compressed.addImage(CompressImage("/large.jpg", 90L, 1L, 1L))

        page.findViewById<View>(R.id.imgSort)!!.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvSortSize)!!.performClick()
        assertEquals(listOf("/large.jpg", "/small.jpg"), compressed.adapter!!.items.map { it.path })
    }
}
