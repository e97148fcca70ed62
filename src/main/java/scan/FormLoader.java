package scan;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;
import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

/**
 * Hears a {@link ScanController}'s scan: its start, each package gone over, the threats found
 * (scanned is false where a cached result was replayed) or an error code.
 */
public interface FormLoader {
    void onStarted();

    void onProgress(int current, int total, AppInfo appInfo);

    void onComplete(boolean scanned, List<VirusResult> results);

    void onError(int code);
}
