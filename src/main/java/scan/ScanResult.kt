package scan

import com.cyrito.utils.scanfiles.ScanFile

/** What one junk group's scan found: the total size and the files. */
class ScanResult {
    var size = 0L
    var files: List<ScanFile> = emptyList()
}
