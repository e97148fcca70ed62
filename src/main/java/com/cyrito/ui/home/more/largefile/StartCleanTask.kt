/*
 * Deletes each item in the page's filesToClean in list order through the shared FileSearchTask,
 * suspending on every call.
 */
package com.cyrito.ui.home.more.largefile

import com.cyrito.ui.home.more.largefile.task.FileSearchTask

class StartCleanTask(val page: StartScanLargeFilesPage) {
    suspend fun run() {
        page.filesToClean.forEach {
            FileSearchTask.INSTANCE.delete(page, it)
        }
    }
}
