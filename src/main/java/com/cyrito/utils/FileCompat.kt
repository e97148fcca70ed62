/*
 * Deletes a file from disk and then asks the content resolver to delete matching rows under a
 * MediaStore Files URI, using the path given at construction, all on the IO dispatcher; delete
 * suspends until both steps finish.
 */
package com.cyrito.utils

import app.measurement.StringDecoder
import android.provider.MediaStore
import com.cyrito.CyriToManagerPro
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

internal class FileCompat(private  val filePath: String) {

    suspend fun delete() {
        withContext(Dispatchers.IO) {
            // If the coroutine is already cancelled when the IO block starts, neither the file nor
            // the resolver rows are touched.
            if (isActive) {
                // 删除文件
                val file = File(filePath)
                // The resolver delete below runs even when the file is already gone, so media rows
                // can be removed on their own.
                if (file.exists()) {
                    // The Boolean result is not checked, so the resolver call runs whether or not
                    // the disk delete succeeded.
                    file.delete()
                }

                // 删除多媒体记录
                try {
                    CyriToManagerPro.instance.contentResolver
                        .delete(
                        MediaStore.Files.getContentUri(StringDecoder.decodeString("")),
                        StringDecoder.decodeString(""), arrayOf(file.absolutePath)
                    )
                } catch (e: Exception) {
                    // Resolver errors are printed here and not rethrown, so the caller of delete
                    // never sees them.
                    e.printStackTrace()
                }
            }
        }
    }
}
