/*
 * Sends a view click to one of four actions chosen by kind, casting the shared target to the type
 * that action needs. Kind 0 reports an analytics event and then opens the antivirus page from the
 * home page. Kind 1 shows a sort popup on the compress-image page, and kind 2 builds and shows a
 * delete confirmation dialog on the large-file page. Any other kind passes a cancel to a dialog's
 * listener. Whoever creates the listener must pair each kind with the right target type, since a
 * mismatch fails with ClassCastException only when the view is clicked.
 */
package app.listeners;

import app.measurement.StringDecoder;

import android.view.Gravity;
import android.view.View;

import com.applovin.exoplayer2.events.CompressImgSortListener;
import com.cyrito.R;
import com.cyrito.databinding.ActivityCompressBinding;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.StartHomePage;
import com.cyrito.ui.home.main.antivirus.AntiVirusPage;
import com.cyrito.ui.home.more.compress.StartCompressImgPage;
import com.cyrito.ui.home.more.largefile.CleanStartListener;
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage;

import java.util.Locale;
import java.util.Objects;

import dialog.CleanDialog;

import popup.SortPopupWindow;

import ui.base.BaseViewBindingActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1 and 2 have their own cases, and every other value,
     * negatives included, reaches the dialog-cancel branch.
     */
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StartHomePage startHomePage = (StartHomePage) this.target;
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                startHomePage.startPage(AntiVirusPage.class);
                return;
            case 1:
                BaseViewBindingActivity startCompressImgPage = (StartCompressImgPage) this.target;
                Objects.requireNonNull(startCompressImgPage);
                SortPopupWindow sortPopupWindow = new SortPopupWindow(startCompressImgPage);
                // The callback is set before the popup is shown, so a sort choice made in the
                // popup reaches the page through CompressImgSortListener.
                sortPopupWindow.callback = new CompressImgSortListener(startCompressImgPage);
                View imgSort = ((ActivityCompressBinding) startCompressImgPage.getBinding()).viewTitle.imgSort;
                // The horizontal offset flips sign depending on the locale
                sortPopupWindow.showAsDropDown(imgSort, new Locale(StringDecoder.decodeString("")).equals(Locale.getDefault()) ? imgSort.getMeasuredWidth() / 2 : -imgSort.getMeasuredWidth() / 2, 0, Gravity.END);
                return;
            case 2:
                final StartScanLargeFilesPage startScanLargeFilesPage = (StartScanLargeFilesPage) this.target;
                Objects.requireNonNull(startScanLargeFilesPage);
                final CleanDialog cleanDialog = new CleanDialog(startScanLargeFilesPage);
                cleanDialog.setTitleRes(R.string.delete_file_title);
                cleanDialog.message = cleanDialog.getContext().getString(2131951940);
                cleanDialog.setCancelable(true);
                // The page and the dialog both go to CleanStartListener, so the delete button's
                // handler can reach the page and the dialog that raised it.
                cleanDialog.setButtons(R.string.cancel, R.string.delete, new CleanStartListener(startScanLargeFilesPage, cleanDialog));
                cleanDialog.show();
                // The dialog is stored on the page only after show(), and it replaces any earlier
                // dialog reference the page held.
                startScanLargeFilesPage.cleanDialog = cleanDialog;
                return;
            default:
                CleanDialog.DialogActionListener dialogActionListener = ((CleanDialog) this.target).listener;
                // With no listener set the click does nothing, and this branch does not dismiss
                // the dialog itself.
                if (dialogActionListener != null) {
                    dialogActionListener.onCancel();
                    return;
                }
                return;
        }
    }
}
