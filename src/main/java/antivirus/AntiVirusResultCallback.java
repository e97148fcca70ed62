/*
 * Host-side hooks for confirming an action on one result and for showing the threat count.
 */
package antivirus;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

public interface AntiVirusResultCallback {
    void showResultDialog(boolean delete, VirusResult virusResult);

    void showThreatCount(int count);
}
