package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.range.IndexRange;

import com.cyrito.R;

/** The photo lists' sort menu: by size, by date or by name; the choice goes to the callback as its start. */
public final class SortPopupWindow extends PopupWindow {
    public OnSortListener callback;

    public SortPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_sort, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tvSortSize).setOnClickListener(v -> choose(1));
        getContentView().findViewById(R.id.tvSortDate).setOnClickListener(v -> choose(2));
        getContentView().findViewById(R.id.tvSortName).setOnClickListener(v -> choose(0));
    }

    private void choose(int mode) {
        dismiss();
        if (callback != null) {
            callback.onComplete(new IndexRange(mode, mode));
        }
    }

    public interface OnSortListener {
        void onComplete(IndexRange range);
    }
}
