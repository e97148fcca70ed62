/*
 * Gives DiffUtil the sizes of two ScanFile list snapshots and matches entries between them by
 * path.
 */
package app.compress.list;

import androidx.recyclerview.widget.DiffUtil;

import com.cyrito.utils.scanfiles.ScanFile;

import java.util.List;

public final class ScanFileDiffCallback extends DiffUtil.Callback {
    public final List<ScanFile> oldList;
    public final List<ScanFile> newList;

    public ScanFileDiffCallback(List<ScanFile> oldList, List<ScanFile> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        return oldList.get(oldPos).path.equals(newList.get(newPos).path);
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        // Content equality is also just path equality, so a file whose size or modification time
        // changed keeps its row without a rebind.
        return oldList.get(oldPos).path.equals(newList.get(newPos).path);
    }
}
