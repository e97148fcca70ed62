/*
 * Text view that applies a line height from its text appearance when a theme flag allows it. The
 * constructor first looks for a line height set on the view itself. Only if none is found does it
 * read the text appearance resource and hand it to applyThemeLineHeight, which setTextAppearance
 * also calls. Both paths try two attribute indexes in order and keep the first non-negative value.
 */
package app.ui.widget;

import overlay.ThemeOverlays;
import resources.AttrResolver;
import resources.AttrUtils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

public final class ThemedTextView extends AppCompatTextView {

    public ThemedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The context is wrapped with theme overlays before reaching super, so getContext
        // afterwards returns the wrapped context used for every lookup below.
        super(ThemeOverlays.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        // Theme boolean attribute that enables applying the line height from the text appearance
        if (AttrResolver.resolveBoolean(themedContext, 2130969722, true)) {
            Resources.Theme theme = themedContext.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.YHBGR, android.R.attr.textViewStyle, 0);
            // Indexes into the styleable array. The loop stops at the first non-negative value, so
            // if index 1 resolves to 24, index 2 is never read.
            int[] lineheightATt = {1, 2};
            int lineHeight = -1;
            for (int i = 0; i < 2 && lineHeight < 0; i++) {
                lineHeight = AttrUtils.resolveInt(themedContext, a, lineheightATt[i], -1);
            }
            a.recycle();
            boolean lineHeightDefined = lineHeight != -1;
            // Only fall back to the text appearance when the view itself sets no line height
            if (!lineHeightDefined) {
                TypedArray lineheightArray =
                        theme.obtainStyledAttributes(attrs, R.styleable.YHBGR, android.R.attr.textViewStyle, 0);
                // -1 means the view sets no text appearance, so no line height is applied.
                int textAppearanceId = lineheightArray.getResourceId(0, -1);
                lineheightArray.recycle();
                if (textAppearanceId != -1) {
                    applyThemeLineHeight(theme, textAppearanceId);
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(@NonNull Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The flag is read from the passed context rather than the view's own, so a per-call theme
        // can disable it.
        if (AttrResolver.resolveBoolean(context, 2130969722, true)) {
            applyThemeLineHeight(context.getTheme(), resId);
        }
    }

    public final void applyThemeLineHeight(@NonNull Resources.Theme theme, int textAppearanceId) {
        TypedArray lineheightArray = theme.obtainStyledAttributes(textAppearanceId, R.styleable.fgbCS);
        Context context = getContext();
        int[] lineheightATt = {1, 2};
        int lineHeight = -1;
        for (int i = 0; i < 2 && lineHeight < 0; i++) {
            lineHeight = AttrUtils.resolveInt(context, lineheightArray, lineheightATt[i], -1);
        }
        lineheightArray.recycle();
        // A negative value means neither attribute resolved, and the current line height is left
        // unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
