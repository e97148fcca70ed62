package app.compress.list;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Singleton trống cho MediaScannerConnection (không cần báo kết quả). */
public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final NoOpScanListener INSTANCE = new NoOpScanListener();

    @Override public void onScanCompleted(String s, Uri uri) {
    }
}
