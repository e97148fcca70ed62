/*
 * Places native ad views into host layouts and can float an overlay frame over an activity window.
 * attachView moves either the secondary view or the body view into a container, detaching it from
 * any earlier parent and sizing it by a runtime flag. showOverlay adds the holder's frame to the
 * window manager only when a zzbx check on the renderer's overlay settings passes, the context is
 * an Activity, and both the factory and the frame exist. setLayoutRule pins a layout to one corner
 * of its parent.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzcet;

import java.util.concurrent.Executor;

public final class OverlayController2 {
    @Nullable
    public final OverlayCallback listener;
    public final OverlayRenderer renderer;
    public final zzg clientContext;
    public final AdConfig adConfig;
    public final NativeAdData viewHolder;
    public final NativeAdOptionsParcel adParams;
    public final Executor mainExecutor;
    public final Executor backgroundExecutor;
    public final EventSink eventSink;
    @Nullable
    public final WindowManagerFactory windowManagerFactory;
    public static final ImageView.ScaleType CENTER_INSIDE_SCALE;

    public OverlayController2(zzg clientContext, AdConfig adConfig, OverlayRenderer renderer, NativeAdData viewHolder, @Nullable OverlayCallback listener, @Nullable WindowManagerFactory windowManagerFactory, Executor mainExecutor, Executor backgroundExecutor, EventSink eventSink) {
        this.clientContext = clientContext;
        this.adConfig = adConfig;
        this.adParams = adConfig.adOptions;
        this.renderer = renderer;
        this.viewHolder = viewHolder;
        this.listener = listener;
        this.windowManagerFactory = windowManagerFactory;
        this.mainExecutor = mainExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.eventSink = eventSink;
    }

    /**
     * Uses the RelativeLayout parent-alignment rules (9 left, 10 top, 11 right, 12 bottom): 0 is
     * top-left, 2 bottom-right, 3 bottom-left, and 1 or any other value, such as 7, top-right.
     */
    public static void setLayoutRule(RelativeLayout.LayoutParams params, int gravity) {
        switch(gravity) {
            case 0:
                params.addRule(10);
                params.addRule(9);
                break;
            case 1:
            default:
                params.addRule(10);
                params.addRule(11);
                break;
            case 2:
                params.addRule(12);
                params.addRule(11);
                break;
            case 3:
                params.addRule(12);
                params.addRule(9);
                break;
        }

    }

    public final boolean attachView(@NonNull ViewGroup container, boolean fromSession) {
        View view;
        // In session mode the holder's secondary view is used; otherwise bodyView is read inside a
        // block synchronized on the holder.
        if (fromSession) {
            view = this.viewHolder.getSecondaryView();
        } else {
            NativeAdData holder = this.viewHolder;
            synchronized (holder) {
                view = holder.bodyView;
            }
        }
        // With no view the container is left untouched and false is returned.
        if (view == null) {
            return false;
        } else {
            container.removeAllViews();
            // A view can have only one parent and addView throws if it already has one, so it is
            // first removed from its old ViewGroup.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            AdFlag flag = AdSettingsKt.FLAG;
            Object isFlagOn = zzba.zzc().e0nA(flag);
            // The flag value is cast to Boolean; when on, the view fills the container
            // (MATCH_PARENT, -1), when off it wraps its content (WRAP_CONTENT, -2), centred either
            // way.
            container.addView(view, ((Boolean)isFlagOn).booleanValue() ?
                    new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER) :
                    new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)
            );
            return true;
        }
    }

    public final void showOverlay(@Nullable OverlayHolder overlayHolder) {
        if (overlayHolder != null) {
            Context context = overlayHolder.getView().getContext();
            // Nothing happens for a null holder or when this check fails; a non-Activity context
            // is only logged.
            if (zzbx.zzh(context, this.renderer.overlaySettings)) {
                if (!(context instanceof Activity)) {
                    AdLog.log(Strings.Strings.decode(""));
                } else {
                    if (this.windowManagerFactory != null) {
                        if (overlayHolder.getFrameLayout() != null) {
                            try {
                                WindowManager windowManager = (WindowManager)context.getSystemService(Strings.Strings.decode(""));
                                FrameLayout frameLayout = overlayHolder.getFrameLayout();
                                View overlayView = this.windowManagerFactory.create(frameLayout, windowManager);
                                // The factory builds the view that is added with parameters from
                                // zzbx.zzb(); a zzcet thrown while building or adding is logged
                                // and the overlay is skipped.
                                windowManager.addView(overlayView, zzbx.zzb());
                            } catch (zzcet e) {
                                zze.zzb(Strings.Strings.decode(""), e);
                                return;
                            }

                        }
                    }
                }
            }
        }
    }

    static {
        CENTER_INSIDE_SCALE = ImageView.ScaleType.CENTER_INSIDE;
    }
}
