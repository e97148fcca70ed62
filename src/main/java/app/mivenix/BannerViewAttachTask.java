/*
 * Runnable that makes the given view the layout's only child: it clears the layout, detaches the
 * view from any previous parent, records it in R and adds it at index 0 with the given params.
 */
package app.mivenix;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

public final class BannerViewAttachTask implements Runnable {

    public BannerViewAttachTask(IronSourceBannerLayout banner, View view, FrameLayout.LayoutParams params) {
        this.layout = banner;
        this.view = view;
        this.params = params;
    }

    public IronSourceBannerLayout layout;
    public View view;
    public FrameLayout.LayoutParams params;

    @Override
    public final void run() {
        layout.removeAllViews();
        ViewParent parent = view.getParent();
        // Android refuses to add a view that still has a parent, so it is first removed from its
        // old ViewGroup.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        layout.R = view;
        layout.addView(view, 0, params);
    }
}
