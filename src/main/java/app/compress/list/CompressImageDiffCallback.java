package app.compress.list;

import androidx.recyclerview.widget.EG0Bxd_2;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import java.util.List;

public final class CompressImageDiffCallback extends EG0Bxd_2.xQ_2 {
    public final List<CompressImage> oldList;
    public final List<CompressImage> newList;

    public CompressImageDiffCallback(List<CompressImage> oldList, List<CompressImage> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int IiKaXw() {
        return oldList.size();
    }

    @Override
    public int R() {
        return newList.size();
    }

    @Override
    public boolean e0nA(int oldPos, int newPos) {
        return oldList.get(oldPos).name.equals(newList.get(newPos).name);
    }

    @Override
    public boolean xQ(int oldPos, int newPos) {
        return oldList.get(oldPos).name.equals(newList.get(newPos).name);
    }
}
