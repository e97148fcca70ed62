/*
 * Keeps the state for showing an ad web view in a popup and for putting it back. The popup window,
 * layout, original parent and container live in fields guarded by lock. closePopup dismisses the
 * window and takes the web view out of the popup layout. It then swaps the web view back into its
 * saved parent in place of the placeholder and restores its saved size kind. Finally it may report
 * a close and notify the signal cache's handler, then clears the popup fields.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.Set;

public final class OverlayAdController extends ReportingHandler {
    public final Activity activity;
    public final AdWebView adWebView;
    public final SignalCache signalCache;
    /**
     * closePopup holds this lock for its whole run, so the null check, the view moves and the
     * clearing of fields happen as one step.
     */
    public final Object lock = new Object();
    public String anchor = Strings.decode("");
    public boolean enabled = true;
    public int width = 0;
    public int height = 0;
    public int maxWidth = -1;
    public int offsetX = 0;
    public int offsetY = 0;
    public int maxHeight = -1;
    public LinearLayout container;
    public ImageView placeholderView;
    public RelativeLayout popupLayout;
    public PopupWindow popupWindow;
    public ViewGroup parentView;
    public AdSizeKind sizeKind;

    static {
        String[] strArr = {Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode("")};
        Set set = ContextHolder.SetFactory.withCapacity(7);
        Collections.addAll(set, strArr);
        Collections.unmodifiableSet(set);
    }

    public OverlayAdController(AdWebView adWebView, SignalCache signalCache) {
        super(adWebView, Strings.decode(""));
        this.adWebView = adWebView;
        this.activity = adWebView.getActivity();
        this.signalCache = signalCache;
    }

    /**
     * z true also reports the close and notifies the handler; z false puts the view back without
     * either.
     */
    public final void closePopup(boolean z) {
        synchronized (this.lock) {
            PopupWindow popupWindow = this.popupWindow;
            // A null window means no popup is open, so every call after the first one that closes
            // it does nothing.
            if (popupWindow != null) {
                popupWindow.dismiss();
                // The web view must leave the popup layout before it is added to another parent,
                // because an Android view can have only one parent at a time.
                this.popupLayout.removeView((View) this.adWebView);
                // Put the web view back into its original parent
                ViewGroup viewGroup = this.parentView;
                if (viewGroup != null) {
                    // The placeholder stood in the parent while the web view was in the popup, so
                    // it comes out as the web view goes back.
                    viewGroup.removeView(this.placeholderView);
                    this.parentView.addView((View) this.adWebView);
                    this.adWebView.setSizeKind(this.sizeKind);
                }
                if (z) {
                    reportString(Strings.decode(""));
                    SignalCache signalCache = this.signalCache;
                    // With no signal cache, the close is still reported but no handler is
                    // notified.
                    if (signalCache != null) {
                        ((AdComponent) signalCache.component).handler.notifyEvent(Primitive2.CLOSED);
                    }
                }
                // Clearing these fields marks the popup closed; placeholderView and sizeKind keep
                // their values.
                this.popupWindow = null;
                this.popupLayout = null;
                this.parentView = null;
                this.container = null;
            }
        }
    }
}
