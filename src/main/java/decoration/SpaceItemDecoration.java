package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.TimeUtils;

/** Leaves a small gap around each row of a list. */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) TimeUtils.dpToPx(5.0f);
        outRect.set(space, space, space, space);
    }
}
