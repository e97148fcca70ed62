/*
 * Sends a click to one of several page actions, chosen by the integer code fixed at construction.
 * onClick casts target to the type that code expects, so a code paired with the wrong target
 * throws ClassCastException on click. Codes 0 to 2 close or back out of a page, and code 4 starts
 * a clean flow. Code 3 toggles select-all for the large-file scan: it updates the per-group
 * selected sizes held by the shared FileSearchTask.INSTANCE, then tells the adapter's listener and
 * refreshes the rows.
 */
package app.monitor.ui;

import android.view.View;

import com.cyrito.remote.monitor.func.FunMonitor;
import com.cyrito.remote.monitor.func.ui.StartFuncPopupPage;
import com.cyrito.ui.home.ex.result.StartAllResultPage;
import com.cyrito.ui.home.more.compress.StartCompressImgPage;
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage;
import com.cyrito.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.cyrito.ui.home.more.largefile.task.FileSearchTask;
import com.cyrito.ui.home.more.notify.StartCleanNotifyPage;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import torvator.TorvaTorPopup;
import largefiles.LargeFileGroup;
import largefiles.LargeFileItem;
import selection.SelectionCallback;

public final class PageActionClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Picks the branch in onClick, and with it the type that target is cast to.
     */
    public final int action;

    public PageActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any action outside 0 to 4 treats target as a TorvaTorPopup.
        switch (this.action) {
            case 0:
                {
                    StartFuncPopupPage page = (StartFuncPopupPage) this.target;
                    // The event is reported before finish, using the static actionType and this
                    // page's useAlternate.
                    FunMonitor.INSTANCE.reportEvent(StartFuncPopupPage.Companion.getActionType(), page.useAlternate);
                    page.finish();
                    return;
                }
            case 1:
                {
                    StartAllResultPage page = (StartAllResultPage) this.target;
                    page.onBackPressed();
                    return;
                }
            case 2:
                {
                    StartCompressImgPage page = (StartCompressImgPage) this.target;
                    page.onBackPressed();
                    return;
                }
            case 3:
                {
                    // Toggle select-all and adjust the selected size of every file group
                    LargeFilesAdapter adapter = ((StartScanLargeFilesPage) this.target).fileAdapter;
                    // If the page has no adapter, or the adapter has no items, nothing happens:
                    // the mode is not toggled and no callback fires.
                    if (adapter != null) {
                        ArrayList items = adapter.items;
                        if ((items != null && !items.isEmpty() ? 0 : 1) == 0) {
                            // The mode is flipped first, and the loop reads the new value to
                            // decide whether each file is being selected or deselected.
                            adapter.selectionMode ^= true;
                            // Walks every file in the static FileSearchTask.INSTANCE, not just the
                            // adapter's rows.
                            for (Map.Entry entry : FileSearchTask.INSTANCE.itemsByType.entrySet()) {
                                for (LargeFileItem fileItem : (Iterable<LargeFileItem>) entry.getValue()) {
                                    boolean selectAll = adapter.selectionMode;
                                    Long change = null;
                                    long sizeChange;
                                    // Selecting adds a file's size only if the file was
                                    // unselected, so no file is counted twice: an unselected file
                                    // of size 500 gives +500, and an already selected one gives 0.
                                    if (selectAll) {
                                        Long size = fileItem.size;
                                        size.longValue();
                                        if (!fileItem.selected) {
                                            change = size;
                                        }
                                        if (change != null) {
                                            sizeChange = change;
                                        } else {
                                            sizeChange = 0L;
                                        }
                                    } else {
                                        // Deselecting subtracts only from files that were
                                        // selected: a selected file of size 500 gives -500, and an
                                        // unselected one gives 0.
                                        Long size = -fileItem.size;
                                        size.longValue();
                                        if (fileItem.selected) {
                                            change = size;
                                        }
                                        if (change != null) {
                                            sizeChange = change;
                                        } else {
                                            sizeChange = 0L;
                                        }
                                    }
                                    // The summary is looked up with the same type key as the file
                                    // list. A type with no summary makes checkNotNull throw
                                    // NullPointerException and stops the loop partway, and groups
                                    // handled before it keep their updates.
                                    Object group = FileSearchTask.INSTANCE.summariesByType.get(entry.getKey());
                                    Intrinsics.checkNotNull(group);
                                    ((LargeFileGroup) group).selectedSize += sizeChange;
                                    // This is written after the change is computed, because that
                                    // computation reads the old flag.
                                    fileItem.selected = adapter.selectionMode;
                                    // Only files whose contribution changed are reported one by
                                    // one; unchanged files and files of size zero produce no
                                    // onItemSelected call.
                                    if (sizeChange != 0L) {
                                        SelectionCallback callback = adapter.listener;
                                        if (callback != null) {
                                            callback.onItemSelected(fileItem, true);
                                        }
                                    }
                                }
                            }
                            // Once every file has been processed, the listener receives the final
                            // mode in a single call.
                            SelectionCallback callback = adapter.listener;
                            if (callback != null) {
                                callback.onSelectionModeChanged(adapter.selectionMode);
                            }
                            Integer payload = 0;
                            // Rebinds every row from 0 to items.size() - 1, passing 0 as the
                            // payload.
                            adapter.notifyItemRangeChanged(0, adapter.items.size(), payload);
                        }
                    }
                    return;
                }
            case 4:
                ((StartCleanNotifyPage) this.target).startCleanFlow();
                return;
            default:
                {
                    // The popup's callback runs before the popup is dismissed.
                    TorvaTorPopup popup = (TorvaTorPopup) this.target;
                    popup.callback.invoke();
                    popup.dismiss();
                    return;
                }
        }
    }
}
