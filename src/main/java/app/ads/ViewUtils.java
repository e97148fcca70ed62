/*
 * Helpers that build text views in code. setLayoutSize replaces a view's layout params with
 * LinearLayout params of the given size. createTextView uses it, then swaps in margin params and
 * applies the style, color and text. createSmallTextView calls createTextView with the small-text
 * style, a fixed color constant and no bottom margin.
 */
package app.ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public final class ViewUtils {

    /**
     * The parameters are height then width. A view with no params yet starts from fresh
     * TableRow.LayoutParams, which are copied into the new LinearLayout params.
     */
    public static void setLayoutSize(final View view, final int height, final int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new TableRow.LayoutParams();
        }
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static TextView createTextView(final Context context, final String text, final int style, final int color, final float bottomMarginDp, final String label) {
        final TextView textView = new TextView(context);
        textView.setTag(label);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both height and width.
        setLayoutSize(textView, -2, -2);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params == null) {
            params = new TableRow.LayoutParams();
        }
        // These MarginLayoutParams copy the wrap-content width and height from the params set just
        // above and then replace them, so the view ends up with plain margin params.
        final ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. For example, 8.5 dp at density 1.5 gives 12.75
        // px, and the cast truncates it to 12.
        marginParams.bottomMargin = (int) TypedValue.applyDimension(1, bottomMarginDp, textView.getResources().getDisplayMetrics());
        textView.setLayoutParams(marginParams);
        textView.setTextAppearance(context, style);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    public static TextView createSmallTextView(final Context context, final String text, final String label) {
        // A bottom margin of 0.0f leaves no extra space below the text.
        return createTextView(context, text, android.R.style.TextAppearance_Small, -9210245, 0.0f, label);
    }
}
