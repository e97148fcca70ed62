package com.cyrito.utils.scanfiles

/** What FileScanTask looks for: a media-store query by type, or a walk of one folder (BY_PATH). */
enum class FileType {
    APK,
    PDF,
    IMAGE,
    VIDEO,
    APP_OTHER_EXTENSION,
    APP_FILE_RUBBISH,
    APP_VIDEO,
    BY_PATH;

    companion object {
        // The junk scans' names for the same scans: the cache folder walk, temporary and log files
        @JvmField
        val CACHE = BY_PATH
        @JvmField
        val TEMP = APP_FILE_RUBBISH
        @JvmField
        val LOG = APP_OTHER_EXTENSION
    }
}
