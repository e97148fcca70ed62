/*
 * A vertical progress widget whose children are built in code from styled attributes: a
 * ContentLoadingProgressBar with a 0 to 100 range and, unless showText is set, a text label above
 * it. The constructor reads the attributes and turns one drawable into a bitmap; half that
 * bitmap's width becomes the bar's side margins. setProgress stores the value and requests layout.
 * onMeasure then sizes the widget to the bar height plus the label height, recomputes the pixels
 * per percent and re-adds the children with the label moved to the current progress.
 */
package com.cyrito.ui.splash.views;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.cyrito.R;

import dots.CommonHelpers;

import java.util.Arrays;

public final class SplashProgressBar extends LinearLayout {
    public Bitmap background;
    public int barHeight;
    public int progress;
    public ContentLoadingProgressBar progressBar;
    public Drawable progressDrawable;
    public AppCompatTextView progressText;
    public float progressWidth;
    public boolean showText;
    public Drawable textBackground;
    public int textColor;
    public float textSize;

    public SplashProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Bitmap bitmap = null;
        // Layout direction 0 is left-to-right and orientation 1 is vertical, so children stack
        // from top to bottom.
        setLayoutDirection(0);
        setOrientation(1);
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.attributeIds);
        // The same attribute index 2 is read again below as the label background.
        Drawable drawable = typedArray.getDrawable(2);
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            StringDecoder.decodeString("");
            // A BitmapDrawable with no bitmap is skipped, leaving background null and the bar with
            // no side margins.
            if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() != null) {
                StringDecoder.decodeString("");
                // Rasterize the drawable at its intrinsic size
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    if (bitmapDrawable.getBitmap() == null) {
                        throw new IllegalArgumentException(StringDecoder.decodeString(""));
                    }
                    // Reuses the drawable's own bitmap when it already has the intrinsic size;
                    // otherwise it makes a filtered copy scaled to that size.
                    if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth() && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                        bitmap = bitmapDrawable.getBitmap();
                        CommonHelpers.checkNotNullExpressionValue(bitmap, StringDecoder.decodeString(""));
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
                        CommonHelpers.checkNotNullExpressionValue(bitmap, StringDecoder.decodeString(""));
                    }
                } else {
                    // Other drawables are drawn onto a new ARGB_8888 bitmap with their bounds set
                    // to the intrinsic size, then the old bounds are restored so the drawable is
                    // left as found. The intrinsic size must be positive, since createBitmap
                    // rejects zero or negative dimensions.
                    Rect bounds = drawable.getBounds();
                    CommonHelpers.checkNotNullExpressionValue(bounds, StringDecoder.decodeString(""));
                    int left = bounds.left;
                    int top = bounds.top;
                    int right = bounds.right;
                    int bottom = bounds.bottom;
                    bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                    drawable.draw(new Canvas(bitmap));
                    drawable.setBounds(left, top, right, bottom);
                    CommonHelpers.checkNotNullExpressionValue(bitmap, StringDecoder.decodeString(""));
                }
            }
        }
        this.background = bitmap;
        this.progressDrawable = typedArray.getDrawable(1);
        this.textBackground = typedArray.getDrawable(2);
        // Defaults when an attribute is absent: text size 20 px, label shown, text color -1
        // (opaque white), bar height 40 px.
        this.textSize = typedArray.getDimension(5, 20.0f);
        this.showText = typedArray.getBoolean(4, false);
        this.textColor = typedArray.getColor(3, -1);
        this.barHeight = typedArray.getDimensionPixelSize(0, 40);
        typedArray.recycle();
        // Both builders read the fields set above, so they must run after all attributes are read.
        this.progressBar = getProgressBar();
        this.progressText = getProgressShowTextView();
    }

    private final ContentLoadingProgressBar getProgressBar() {
        ContentLoadingProgressBar contentLoadingProgressBar = new ContentLoadingProgressBar(getContext(), null);
        contentLoadingProgressBar.setProgressDrawable(this.progressDrawable);
        contentLoadingProgressBar.setMax(100);
        // Width -1 is MATCH_PARENT, so the bar spans the widget minus its margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-1, this.barHeight);
        Bitmap bitmap = this.background;
        // A 60 px wide background bitmap gives 30 px margins on each side; with no bitmap both
        // margins are 0.
        int width = bitmap != null ? bitmap.getWidth() / 2 : 0;
        marginLayoutParams.setMarginStart(width);
        marginLayoutParams.setMarginEnd(width);
        contentLoadingProgressBar.setLayoutParams(marginLayoutParams);
        return contentLoadingProgressBar;
    }

    private final AppCompatTextView getProgressShowTextView() {
        AppCompatTextView appCompatTextView = new AppCompatTextView(getContext(), null);
        appCompatTextView.setBackground(this.textBackground);
        // Gravity 17 is center, and text size unit 0 is pixels, matching the pixel dimension read
        // for textSize.
        appCompatTextView.setGravity(17);
        appCompatTextView.setTextColor(this.textColor);
        appCompatTextView.setTextSize(0, this.textSize);
        // Both dimensions are -2, WRAP_CONTENT, so the label is only as big as its text.
        appCompatTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        return appCompatTextView;
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = this.progressBar;
        Integer barHeightValue = view != null ? Integer.valueOf(view.getMeasuredHeight()) : null;
        CommonHelpers.checkNotNullSimple(barHeightValue);
        int measuredBarHeight = barHeightValue.intValue();
        View view2 = this.progressText;
        Integer textHeightValue = view2 != null ? Integer.valueOf(view2.getMeasuredHeight()) : null;
        CommonHelpers.checkNotNullSimple(textHeightValue);
        setMeasuredDimension(widthMeasureSpec, measuredBarHeight + textHeightValue.intValue());
        View view3 = this.progressBar;
        // Pixels per percent: a bar measured 300 px wide gives 3.0, so progress 40 shifts the
        // label by 120 px.
        this.progressWidth = view3 != null ? view3.getMeasuredWidth() / 100.0f : 0.0f;
        // Children are detached and re-added on every measure pass, label first, so the label
        // stays above the bar.
        removeAllViews();
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(this.progress);
        }
        // The label is updated and added only when showText is false; when it is true, the label
        // is never attached.
        if (!this.showText && this.progressText != null) {
            AppCompatTextView appCompatTextView = this.progressText;
            // Move the label along with the current progress
            appCompatTextView.setTranslationX(this.progressWidth * this.progress);
            int currentProgress = this.progress;
            // The pattern is decoded at run time, and the current progress is passed as its single
            // argument.
            String text = String.format(StringDecoder.decodeString(""), Arrays.copyOf(new Object[]{Integer.valueOf(currentProgress)}, 1));
            CommonHelpers.checkNotNullExpressionValue(text, StringDecoder.decodeString(""));
            appCompatTextView.setText(text);
        }
        if (!this.showText) {
            addView(this.progressText);
        }
        addView(this.progressBar);
    }

    /**
     * The value is not range-checked. ProgressBar clamps it to 0..100, but the label offset uses
     * the raw value, so 120 shows a full bar with the label shifted 120 times progressWidth.
     */
    public final void setProgress(int i) {
        this.progress = i;
        requestLayout();
    }
}
