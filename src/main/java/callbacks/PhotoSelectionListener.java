package callbacks;

import com.cyrito.ui.home.more.compress.database.CompressImage;
import com.cyrito.utils.scanfiles.ScanFile;

/** The photo compression page: a photo or a compressed image was picked in its lists. */
public interface PhotoSelectionListener {
    void onPhotoSelected(CompressImage image);

    void onScanFileSelected(ScanFile file);
}
