package com.cyrito.utils

import app.measurement.StringDecoder
import app.timeout.CoroutineLauncher
import app.timeout.IoDispatcher
import android.provider.MediaStore
import com.cyrito.CyriToManagerPro
import com.facebook.appevents.YQutwv_2
import java.io.File

internal class FileCompat(private  val filePath: String) {

    suspend fun delete() {
        CoroutineLauncher.run(IoDispatcher.dispatcher) {
            if (YQutwv_2.ZM7k(it)) {
                // 删除文件
                val file = File(filePath)
                if (file.exists()) {
                    file.delete()
                }

                // 删除多媒体记录
                try {
                    CyriToManagerPro.Companion.instance.contentResolver
                        .delete(
                        MediaStore.Files.getContentUri(StringDecoder.decodeString("")),
                        StringDecoder.decodeString(""), arrayOf(file.absolutePath)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
