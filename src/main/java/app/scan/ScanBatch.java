/*
 * Collects scanned files as JunkFileItem entries tagged with one capacity value.
 */
package app.scan;

import com.cyrito.utils.scanfiles.ScanFile;

import junk.scan.JunkFileItem;

import java.util.ArrayList;
import java.util.List;

public final class ScanBatch {
    public final int capacity;
    public long totalBytes;
    public ArrayList<JunkFileItem> files;

    public ScanBatch(int capacity) {
        this.capacity = capacity;
        System.currentTimeMillis();
        this.files = new ArrayList<>();
    }

    /**
     * Replaces the current list and keeps only files with positive size. For example, sizes 0, 10
     * and -1 leave one item, and an empty list leaves the batch empty.
     */
    public final void setFiles(List<ScanFile> list) {
        this.files.clear();
        for (ScanFile scanFile : list) {
            if (scanFile.size > 0) {
                this.files.add(new JunkFileItem(scanFile, this.capacity));
            }
        }
    }
}
