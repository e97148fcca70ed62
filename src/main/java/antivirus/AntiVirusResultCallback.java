package antivirus;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

public interface AntiVirusResultCallback {
    void showResultDialog(boolean ignore, VirusResult virusResult);

    void showThreatCount(int count);
}
