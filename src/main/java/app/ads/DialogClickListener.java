package app.ads;

import android.content.DialogInterface;

import strings.Strings;

/**
 * Dialog click listener that hands one fixed decoded choice to its DownloadConfirmationTask on
 * every click, whichever button was pressed.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadConfirmationTask task;

    public DialogClickListener(DownloadConfirmationTask downloader) {
        task = downloader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.handleChoice(Strings.decodeString(""));
    }
}
