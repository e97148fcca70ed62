/*
 * Wraps an ad content view in a FrameLayout, sizes it from the ad definition's first size entry,
 * and adds optional top and bottom text labels read from the definition's JSON. create is the
 * entry point: it builds the view, sets its size, adds the content view, registers the overlay as
 * its own global-layout and scroll-changed listener, then stacks a RelativeLayout of labels over
 * the content. Both listener callbacks shift the content view up by the overlay's window y
 * coordinate, so the content keeps a fixed window position while the overlay moves.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class AdOverlayView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener
{
    public final Context context;
    public View contentView;

    /**
     * Creates an overlay hosting the given content view with optional top and bottom labels.
     *
     * @param context      Context instance
     * @param contentView  content view
     * @param adDefinition ad definition
     */
    public static AdOverlayView create(final Context context, final View contentView, final com.google.android.gms.internal.ads.jb_2 adDefinition)
    {
        final AdOverlayView overlay = new AdOverlayView(context);
        // With no size entry, no layout params are set here and the overlay keeps whatever its
        // future parent assigns.
        if (!adDefinition.dwlT2.isEmpty())
        {
            Resources resources = overlay.context.getResources();

            if (resources != null)
            {
                DisplayMetrics metrics = resources.getDisplayMetrics();

                if (metrics != null)
                {
                    AdDimensions size = (AdDimensions) adDefinition.dwlT2.get(0);
                    float density = metrics.density;
                    // Sizes are multiplied by display density and truncated, so dp become pixels;
                    // e.g. 320 x 50 at density 2.75 gives 880 x 137.
                    int width = (int) (size.width * density);
                    int height = (int) (size.height * density);
                    LayoutParams contentLayout = new LayoutParams(width, height);
                    overlay.setLayoutParams(contentLayout);
                }
            }
        }

        // add content view
        overlay.contentView = contentView;
        // The content view has to be in place before the listeners below are registered, since
        // both callbacks dereference contentView.
        overlay.addView(overlay.contentView);

        zzt.zzx();
        // The overlay is both the view whose tree is observed and the listener that reacts.
        ViewTreeHelper.addGlobalLayoutListener(overlay, overlay);
        zzt.zzx();
        ViewTreeHelper.addScrollChangedListener(overlay, overlay);

        // add top and bottom labels
        JSONObject adText = adDefinition.Adm;
        // One RelativeLayout holds both labels so the ALIGN_PARENT rules pin them to the overlay's
        // edges; it is added after the content view, so it draws on top of it.
        RelativeLayout overlayContainer = new RelativeLayout(overlay.context);
        // A missing key yields null, and that label is skipped.
        JSONObject top = adText.optJSONObject(StringDecoder.decode(""));

        if (top != null)
        {
            overlay.addLabel(top, overlayContainer, RelativeLayout.ALIGN_PARENT_TOP);
        }

        JSONObject bottom = adText.optJSONObject(StringDecoder.decode(""));

        if (bottom != null)
        {
            overlay.addLabel(bottom, overlayContainer, RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        overlay.addView(overlayContainer);

        return overlay;
    }

    public AdOverlayView(final Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Implementation of {@link android.view.ViewTreeObserver.OnGlobalLayoutListener}.
     *
     * <p>Offsets the content view by this view's vertical position in the window.
     */
    @Override
    public void onGlobalLayout()
    {
        int[] coords = new int[2];
        this.getLocationInWindow(coords);
        // Negating the y offset lifts the content by as much as the overlay sits below the window
        // top; e.g. an overlay at y = 400 puts the content at -400, level with the window's top
        // edge.
        this.contentView.setY(-coords[1]);
    }

    /**
     * Implementation of {@link android.view.ViewTreeObserver.OnScrollChangedListener}.
     *
     * <p>Offsets the content view by this view's vertical position in the window.
     */
    @Override
    public void onScrollChanged()
    {
        int[] coords = new int[2];
        this.getLocationInWindow(coords);
        // Rerun on every scroll so the content keeps its window position as the overlay scrolls.
        this.contentView.setY(-coords[1]);
    }

    /**
     * Adds label to the overlay.
     *
     * @param label     configuration to apply
     * @param container overlay container layout to draw label on
     * @param alignment label alignment, i.e. top or bottom
     */
    public void addLabel(final JSONObject label, final RelativeLayout container, final int alignment)
    {
        Context context = this.context;
        TextView labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setBackgroundColor(Color.BLACK);
        labelView.setGravity(Gravity.CENTER);
        // Each attribute falls back to a default when absent: no text, size 11, padding 0 dp and
        // height 15 dp.
        labelView.setText(label.optString(StringDecoder.decode(""), ""));
        labelView.setTextSize((float) label.optDouble(StringDecoder.decode(""), 11d));
        // Padding and height are truncated to whole dp before conversion to pixels; e.g. 4.7
        // becomes 4 dp.
        Double padding = label.optDouble(StringDecoder.decode(""), 0d);
        zzay.zzb();
        padding = (double) AdUtils.dpToPixels(this.context, padding.intValue());
        // Padding is vertical only; width comes from MATCH_PARENT below, and the text is centered
        // in it.
        labelView.setPadding(0, padding.intValue(), 0, padding.intValue());
        Double height = label.optDouble(StringDecoder.decode(""), 15d);
        zzay.zzb();
        height = (double) AdUtils.dpToPixels(this.context, height.intValue());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.intValue());
        // alignment is a RelativeLayout rule such as ALIGN_PARENT_TOP, pinning the label to that
        // edge of the container.
        layoutParams.addRule(alignment);
        container.addView(labelView, layoutParams);
    }
}
