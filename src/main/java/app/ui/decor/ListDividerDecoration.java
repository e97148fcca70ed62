/*
 * Draws thin horizontal dividers under the items of a RecyclerView, inset from both sides, with a
 * paint colored from the list_divider resource of the application held by CyriToManagerPro.HOLDER.
 */
package app.ui.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.CyriToManagerPro;
import com.cyrito.R;

import app.util.TimeUtils;

import androidx.core.content.ContextCompat;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;

    public final float startInset;

    public final float endInset;

    public final float dividerHeight;

    public ListDividerDecoration() {
        var paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(CyriToManagerPro.HOLDER.getApplication(),
                R.color.list_divider));
        this.paint = paint;
        this.startInset = TimeUtils.dpToPx(74.0f);
        this.endInset = TimeUtils.dpToPx(14.0f);
        this.dividerHeight = TimeUtils.dpToPx(0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        int width = parent.getMeasuredWidth();
        // One less than the child count, so no divider is drawn under the last attached child.
        int childCount = parent.getChildCount() - 1;
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            int top = child.getBottom();
            // With width 1080, endInset 42 and dividerHeight 1.5, a child ending at 200 gets a
            // rect from x startInset to 1038 and from y 198.5 to 200.
            canvas.drawRect(
                    startInset,                // левый отступ
                    top - dividerHeight,        // верх = нижняя граница childView − толщина линии
                    width - endInset,           // правый отступ
                    top,                        // нижняя граница = нижняя граница childView
                    paint
            );
        }
    }
}
