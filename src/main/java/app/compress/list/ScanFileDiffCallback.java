package app.compress.list;

import androidx.recyclerview.widget.EG0Bxd_2;

import com.cyrito.utils.scanfiles.ScanFile;

import java.util.List;

public final class ScanFileDiffCallback extends EG0Bxd_2.xQ_2 {
    public final List<ScanFile> oldList;
    public final List<ScanFile> newList;

    public ScanFileDiffCallback(List<ScanFile> oldList, List<ScanFile> newList) {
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
        return oldList.get(oldPos).path.equals(newList.get(newPos).path);
    }

    @Override
    public boolean xQ(int oldPos, int newPos) {
        return oldList.get(oldPos).path.equals(newList.get(newPos).path);
    }
}
