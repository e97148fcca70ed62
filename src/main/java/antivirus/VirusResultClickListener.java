/*
 * Click handler for one row's button that forwards the bound result to the adapter's callback.
 */
package antivirus;

import android.view.View;

import com.cyrito.ui.home.main.antivirus.data.VirusResult;

public final class VirusResultClickListener implements View.OnClickListener {
    public final AntiVirusResultAdapter adapter;
    public final VirusResult result;

    public VirusResultClickListener(AntiVirusResultAdapter adapter, VirusResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // The delete flag is the inverse of ignored: a file result asks to delete, an app result
        // asks to uninstall.
        this.adapter.listener.showResultDialog(!this.result.ignored, this.result);
    }
}
