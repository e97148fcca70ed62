/*
 * Compresses one scanned image in two steps that share state through the scanFile and
 * convertStream fields. getConvertSize decodes the file upright using its EXIF rotation. It
 * re-encodes the image at quality 50, in a format chosen from its MIME type, into a fresh
 * in-memory stream, and returns the encoded byte count. compress then writes those bytes into an
 * album folder under Pictures with the source file name, asks the media scanner to index the file,
 * and returns a CompressImage record. So getConvertSize must run before compress, and both run on
 * the IO dispatcher.
 */
package com.cyrito.ui.home.more.compress.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Environment
import com.cyrito.CyriToManagerPro
import com.cyrito.ui.home.more.compress.database.CompressImage
import com.cyrito.utils.scanfiles.ScanFile
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringTable

class ImageCompressHelper {
    private val albumDir = StringTable.decode("")
    var scanFile: ScanFile? = null
    /**
     * Holds the encoded bytes between getConvertSize and compress; if null, compress writes no
     * file contents.
     */
    var convertStream: ByteArrayOutputStream? = null

    private companion object {
        fun decodeRotatedBitmap(filePath: String): Bitmap? {
            val file = File(filePath)
            if (file.exists()) {
                val fis = FileInputStream(file)
                val bitmap = fis.use {
                    val originalBitmap = BitmapFactory.decodeStream(fis)

                    val exifInterface = ExifInterface(filePath)
                    var rotationDegrees = 0f
                    // A failed orientation read is only logged and leaves the rotation at 0.
                    try {
                        val orientation =
                            exifInterface.getAttributeInt(StringTable.decode(""), 0)
                        // EXIF orientation values: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
                        when (orientation) {
                            6 -> rotationDegrees = 90f
                            3 -> rotationDegrees =
                                180f

                            8 -> rotationDegrees =
                                270f
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // With orientation 6 the matrix turns 90 degrees, so a 4000x3000 source
                    // becomes a 3000x4000 bitmap; any other value keeps 0 and gives an unrotated
                    // copy.
                    val matrix = Matrix().apply { postRotate(rotationDegrees) }
                    Bitmap.createBitmap(
                        originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true
                    )
                }

                return bitmap
            } else {
                return null
            }
        }
    }

    suspend fun getConvertSize() = withContext(Dispatchers.IO) {
        convertStream = ByteArrayOutputStream()
        scanFile?.let {
            var bitmap: Bitmap? = null
            try {
                // Decode failures are swallowed, leaving bitmap null, so nothing is encoded and
                // the returned size is 0.
                bitmap = decodeRotatedBitmap(it.path)
            } catch (_: Exception) {
            }
            if (bitmap != null) {
                val compressFormat = when (it.mimeType) {
                    StringTable.decode("") -> Bitmap.CompressFormat.WEBP
                    StringTable.decode("") -> Bitmap.CompressFormat.PNG
                    else -> Bitmap.CompressFormat.JPEG
                }
                // Quality 50 affects JPEG and WEBP; PNG is lossless and ignores the quality value.
                bitmap.compress(compressFormat, 50, convertStream!!)
            }
        }
        return@withContext convertStream?.size()?.toLong() ?: 0L
    }

    suspend fun compress(): CompressImage? = withContext(Dispatchers.IO) {
        scanFile?.let {
            val dirFile = File(
                Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES
            )
            val appAlbumDir = File(dirFile, albumDir)
            if (!appAlbumDir.exists()) {
                appAlbumDir.mkdirs()
            }
            // Reuses the source name, so compressing a second image with the same name overwrites
            // the earlier output.
            val newFile = File(appAlbumDir, it.name)
            convertStream?.use { output ->
                newFile.writeBytes(output.toByteArray())
            }
            val path = newFile.path
            val compressSize = newFile.length()
            val size = it.size
            val time = System.currentTimeMillis()

            MediaScannerConnection.scanFile(
                CyriToManagerPro.HOLDER.application, arrayOf(newFile.absolutePath), null
            ) { _, _ -> }

            return@withContext CompressImage(path, compressSize, size, time, true)
        }
        return@withContext null
    }
}
