package com.cyrito.ui.home.more.compress

import android.os.Environment
import android.os.Looper
import android.view.View
import com.cyrito.R
import com.cyrito.utils.scanfiles.ScanFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
}
