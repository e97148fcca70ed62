/*
 * Lets DiffUtil compute list updates between an old and a new snapshot of CompressImage records,
 * using the path as identity.
 */
package app.compress.list;

import androidx.recyclerview.widget.DiffUtil;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.List;

public final class CompressImageDiffCallback extends DiffUtil.Callback {
    public final List<CompressImage> oldList;
    public final List<CompressImage> newList;

    public CompressImageDiffCallback(List<CompressImage> oldList, List<CompressImage> newList) {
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
        // Only the path is compared here too, so an item whose size or date changed but kept its
        // path counts as unchanged and is not rebound.
        return oldList.get(oldPos).path.equals(newList.get(newPos).path);
    }
}
