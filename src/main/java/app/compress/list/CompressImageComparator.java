/*
 * Sorts CompressImage records for display, using one descending key picked once by the mode field.
 */
package app.compress.list;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.Comparator;

/** mode=1: size giảm dần · mode=2: dateTaken giảm dần · khác: path giảm dần. */
public final class CompressImageComparator implements Comparator<CompressImage> {
    public final int mode;

    public CompressImageComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(CompressImage a, CompressImage b) {
        switch (mode) {
            case 1:
                // Passing b before a reverses the order: sizes 5 and 9 give Long.compare(9, 5) =
                // 1, so the 9 sorts first.
                return Long.compare(b.size, a.size);
            case 2:
                return Long.compare(b.dateTaken, a.dateTaken);
            default:
                return b.path.compareTo(a.path);
        }
    }
}
