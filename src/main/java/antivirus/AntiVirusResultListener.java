/*
 * Implements the result callback on top of AntiVirusResultPage. A button tap opens a CleanDialog
 * whose title, message and confirm label follow the delete flag, and whose confirm action goes to
 * VirusResultActionListener. Each count update rewrites the page header, and when the count
 * reaches zero the page opens StartAllResultPage with a bundle describing the source and action,
 * then finishes itself.
 */
package antivirus;

import app.measurement.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

import com.cyrito.R;
import com.cyrito.data.enums.ActionType;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.main.antivirus.data.VirusResult;
import com.cyrito.ui.home.main.antivirus.result.AntiVirusResultPage;
import com.cyrito.ui.home.main.antivirus.result.VirusResultActionListener;

import java.util.Objects;

import dialog.CleanDialog;

public final class AntiVirusResultListener implements AntiVirusResultCallback {
    public final AntiVirusResultPage page;

    public AntiVirusResultListener(AntiVirusResultPage page) {
        this.page = page;
    }

    @Override
    public void showResultDialog(boolean delete, VirusResult result) {
        AntiVirusResultPage page = this.page;
        Objects.requireNonNull(page);
        CleanDialog dialog = new CleanDialog(page);
        dialog.setTitleRes(delete ? R.string.delete_file_title : R.string.uninstall_app_title);
        int messageRes = delete ? R.string.delete_apk_message : R.string.uninstall_app_message;
        // The message is set on the field as an already resolved string, while the title is passed
        // as a resource id.
        dialog.message = dialog.getContext().getString(messageRes);
        dialog.setButtons(R.string.cancel, delete ? R.string.delete : R.string.uninstall,
                new VirusResultActionListener(page, result, delete, dialog));
        dialog.show();
    }

    @Override
    public void showThreatCount(int count) {
        AntiVirusResultPage page = this.page;
        page.getBinding().tvThreat.setText(this.page.getString(R.string.txt_antivirus_result_list, Integer.valueOf(count)));
        // Zero means no threats are left, so the result screen is replaced by the completion page;
        // any other count only updates the text.
        if (count == 0) {
            AntiVirusResultPage page2 = this.page;
            Objects.requireNonNull(page2);
            Bundle bundle = new Bundle();

            bundle.putSerializable(StringDecoder.decodeString(""), page2.getOperateSource());
            bundle.putSerializable(StringDecoder.decodeString(""), ActionType.ANTI_VIRUS);
            bundle.putBoolean(StringDecoder.decodeString(""), true);

            // The source string comes from the launching intent's extras when present; with no
            // extras, or no value under that key, the page's own toString is used instead.
            Bundle args = page2.getIntent().getExtras();
            String source = "";
            if (args != null) {
                String v = args.getString(StringDecoder.decodeString(""));
                if (v != null) {
                    source = v;
                } else {
                    source = page2.toString();
                }
            } else {
                source = page2.toString();
            }

            bundle.putString(StringDecoder.decodeString(""), source);
            page2.startActivity(new Intent(page2, StartAllResultPage.class).putExtras(bundle));
            // Finishing removes this page from the back stack, so going back from the completion
            // page does not return to an empty result list.
            page2.finish();
        }
    }
}
