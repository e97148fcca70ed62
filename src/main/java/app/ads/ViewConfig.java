/*
 * Immutable value holder for view display settings, filled once by the constructor with no checks
 * or conversions.
 */
package app.ads;

public final class ViewConfig {
    public final boolean isVisible;
    public final boolean isEnabled;
    public final String contentDescription;
    public final boolean isSelected;
    public final boolean isFocusable;
    public final boolean isClickable;
    public final String iconName;
    public final String tooltipText;
    public final int widthPx;
    public final int heightPx;
    public final float alpha;
    public final int gravity;
    public final int paddingPx;
    public final String styleName;

    /**
     * Parameter order differs from field order: styleName comes ninth, after tooltipText and
     * before widthPx, so callers must pass it there; alpha, sizes and padding are stored as given,
     * with no clamping.
     */
    public ViewConfig(boolean isVisible, boolean isEnabled, String contentDescription, boolean isSelected, boolean isFocusable, boolean isClickable, String iconName, String tooltipText, String styleName, int widthPx, int heightPx, float alpha, int gravity, int paddingPx) {
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.contentDescription = contentDescription;
        this.isSelected = isSelected;
        this.isFocusable = isFocusable;
        this.isClickable = isClickable;
        this.iconName = iconName;
        this.tooltipText = tooltipText;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.alpha = alpha;
        this.gravity = gravity;
        this.paddingPx = paddingPx;
        this.styleName = styleName;
    }
}
