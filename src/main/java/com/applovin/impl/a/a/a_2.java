/*
 * Tracks up to ten recently recorded ads, newest first, and opens the debugger activity with a
 * snapshot of them through b(). A sequence of d() and e() callbacks briefly shows a round button
 * whose click calls b(). Entries are added and copied under entriesLock before the copy goes to
 * debuggerStore. The static activity reference and launch flag make b() refuse to start a second
 * debugger while one is starting or open. An entry can also be turned into a text report and sent
 * through a chooser, or through a targeted send intent first when only email is wanted.
 */
package com.applovin.impl.a.a;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.applovin.creative.MaxCreativeDebuggerActivity;
import com.applovin.impl.a.a.b.a.b_2;
import com.applovin.impl.mediation.events.c_2;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.g_2;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.h_2;
import com.applovin.impl.sdk.utils.j_2;
import com.applovin.impl.sdk.utils.l;
import com.applovin.impl.sdk.utils.p;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class a_2
        implements j_2.a_2 {

    /**
     * Static and weak, so it is shared by every instance and does not keep a destroyed debugger
     * activity in memory; it is set and cleared only by the lifecycle callbacks registered in
     * registerActivityCallbacks().
     */
    private static WeakReference<MaxCreativeDebuggerActivity> debuggerActivityRef;
    /**
     * Set by b() when a launch starts and cleared in onActivityCreated, so a second call made
     * between startActivity and creation returns early.
     */
    private static final AtomicBoolean isLaunching = new AtomicBoolean();
    private final Context context;
    private final com.applovin.impl.sdk.p sdk;
    private final b_2 debuggerStore;
    /**
     * Newest entry at index 0, at most ten entries; guard every read and write with entriesLock
     * because entries may be added from threads other than the one that launches the debugger.
     */
    private final List<com.applovin.impl.a.a.a.a_2> recentEntries = new ArrayList<>( 10 );
    private final Object entriesLock = new Object();
    private j_2 shakeDetector;
    /**
     * Even values mean no half-finished gesture; an odd value means d() was seen and e() is
     * awaited to complete the pair.
     */
    private int tapCount;
    private p hideTimer;
    private boolean callbacksRegistered;
    /**
     * Holds the view while the button is on screen and an empty reference otherwise, which
     * showDebugButton() uses to avoid adding a second button.
     */
    private WeakReference<View> debugButtonRef = new WeakReference<>( null );

    public a_2(final com.applovin.impl.sdk.p sdk) {
        this.sdk = sdk;
        this.context = com.applovin.impl.sdk.p.y();
        debuggerStore = new b_2( context );
    }

    /**
     * Does nothing unless c() reports the debugger enabled, and creates the j_2 at most once per
     * instance, passing this object as its j_2.a_2 listener.
     */
    public void a() {
        if ( !c() ) {
            return;
        }

        if ( shakeDetector == null ) {
            shakeDetector = new j_2( sdk, this );
            shakeDetector.a();
        }
    }

    // Two complete gestures within three seconds show the debug button
    @Override
    public void d() {
        // The first step of a sequence creates hideTimer with a three second delay and a runnable
        // that resets the count, so an unfinished sequence starts over.
        if ( tapCount == 0 ) {
            hideTimer = p.a( TimeUnit.SECONDS.toMillis( 3 ), sdk, new Runnable() {
                @Override
                public void run() {
                    tapCount = 0;
                }
            } );
        }

        // Only an even count advances, so repeated d() calls without an e() between them count
        // once.
        if ( tapCount % 2 == 0 ) {
            tapCount++;
        }
    }

    @Override
    public void e() {
        // Advances only after a d(); a lone e() leaves the count unchanged.
        if ( tapCount % 2 == 1 ) {
            tapCount++;
        }

        // The count reaches four after two d-then-e pairs, for example 0 to 1 to 2 to 3 to 4, and
        // 4 / 2 == 2 triggers the button on the UI thread, resets the count and calls d() on
        // hideTimer.
        if ( tapCount / 2 == 2 ) {
            AppLovinSdkUtils.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    showDebugButton();
                }
            } );

            tapCount = 0;
            hideTimer.d();
        }
    }

    /**
     * Records an ad for the debugger after two filters: an ad for which c_2.a is true is kept only
     * if fullscreen, and one for which c_2.b is true is kept only if not fullscreen.
     */
    public void a(final Object ad) {
        if ( !c() ) {
            return;
        }

        if ( ad == null ) {
            return;
        }

        if ( c_2.a( ad ) && !isFullscreenAd( ad ) ) {
            return;
        }

        if ( c_2.b( ad ) && isFullscreenAd( ad ) ) {
            return;
        }

        synchronized ( entriesLock ) {
            // Inserting at the front and dropping the last element keeps the list newest-first
            // with a cap of ten; the eleventh add removes the oldest.
            recentEntries.add( 0, new com.applovin.impl.a.a.a.a_2( ad, System.currentTimeMillis() ) );

            if ( recentEntries.size() > 10 ) {
                recentEntries.remove( recentEntries.size() - 1 );
            }
        }
    }

    @Nullable
    public String b(final Object ad) {
        if ( ad instanceof e ) {
            return ( (e) ad ).getOriginalFullResponse().toString();
        }

        if ( ad instanceof com.applovin.impl.mediation.a.a_2 ) {
            final String response = ( (com.applovin.impl.mediation.a.a_2) ad ).l();
            if ( c_2.b( ad ) ) {
                final JSONObject responseJson = new com.applovin.impl.sdk.ad.c_2( response, sdk ).d();
                if ( responseJson != null ) {
                    return responseJson.toString();
                }
            }

            return response;
        }

        return null;
    }

    public void b() {
        // Bails out if a debugger activity is already alive or another launch has set isLaunching;
        // compareAndSet makes only one concurrent caller proceed.
        if ( isDebuggerActivityAlive() || !isLaunching.compareAndSet( false, true ) ) {
            y.i( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
            return;
        }

        List<com.applovin.impl.a.a.a.a_2> adsSnapshot;
        synchronized ( entriesLock ) {
            // The copy lets debuggerStore work on a stable list while a(Object) keeps adding
            // entries.
            adsSnapshot = new ArrayList<>( recentEntries );
        }

        debuggerStore.a( adsSnapshot, sdk );

        // Registers the lifecycle callbacks once per instance, before the first launch, so the
        // activity created by this intent is seen in onActivityCreated.
        if ( !callbacksRegistered ) {
            registerActivityCallbacks();
            callbacksRegistered = true;
        }

        Intent intent = new Intent( context, MaxCreativeDebuggerActivity.class );
        // Android needs this flag to start an activity from a context that is not an Activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        y.f( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
        context.startActivity( intent );
    }

    private void showDebugButton() {
        // Skips when a button is already shown or the debugger is open, so repeated gestures do
        // not stack buttons.
        if ( debugButtonRef.get() != null || isDebuggerActivityAlive() ) {
            return;
        }

        final Activity activity = sdk.w().a();
        if ( activity == null ) {
            sdk.L();
            if ( y.a() ) {
                sdk.L()
                   .e( StringDecoder.decode( "" ),
                       StringDecoder.decode( "" ) );
            }
            return;
        }

        final View contentView = activity.findViewById( android.R.id.content );
        // The button is added as a child of the content view, which works only when that view is a
        // FrameLayout; otherwise nothing is shown.
        if ( !( contentView instanceof FrameLayout ) ) {
            return;
        }

        final FrameLayout frameLayout = (FrameLayout) contentView;
        final View debugButton = createDebugButton( activity );
        frameLayout.addView( debugButton );

        Animation fadeInAnimation = new AlphaAnimation( 0, 1 );
        fadeInAnimation.setDuration( 150 );
        debugButton.startAnimation( fadeInAnimation );

        final ViewTreeObserver observer = contentView.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Re-attaches the button if a layout pass finds it detached while it is still
                // tracked; clearing debugButtonRef in the removal runnable stops this.
                if ( debugButton.getParent() == null && debugButtonRef.get() != null ) {
                    frameLayout.addView( debugButton );
                }
            }
        };
        observer.addOnGlobalLayoutListener( layoutListener );

        // Removes the button five seconds after it appears, clears the tracked reference so a
        // later gesture can show it again, and unregisters the layout listener only while the
        // observer is alive, because a dead observer cannot be used.
        AppLovinSdkUtils.runOnUiThreadDelayed( new Runnable() {
            @Override
            public void run() {
                frameLayout.removeView( debugButton );
                debugButtonRef = new WeakReference<>( null );
                if ( observer.isAlive() ) {
                    observer.removeOnGlobalLayoutListener( layoutListener );
                }
            }
        }, TimeUnit.SECONDS.toMillis( 5 ) );

        // Keep weak reference for tracking
        debugButtonRef = new WeakReference<>( debugButton );
    }

    private View createDebugButton(final Activity activity) {
        // The padding is a tenth of the 40dp size; at density 2.0 that is 80px and an 8px margin
        // on every side, with the image's bottom padding doubled to 16px.
        final int minSize = AppLovinSdkUtils.dpToPx( activity, 40 );
        final int padding = minSize / 10;
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( minSize, minSize,
                                                                              Gravity.CENTER_VERTICAL | Gravity.END );
        params.setMargins( padding, padding, padding, padding );

        View button;
        // Use image button with fallback to plain text
        try {
            ImageButton imageButton = new ImageButton( activity );
            imageButton.setImageDrawable( activity.getResources().getDrawable( R.drawable.applovin_ic_white_small ) );
            imageButton.setScaleType( ImageView.ScaleType.FIT_CENTER );
            imageButton.setPadding( padding, padding, padding, padding * 2 );

            button = imageButton;
        } catch (Throwable ignored) {
            Button textButton = new Button( activity );
            textButton.setText( StringDecoder.decode( "" ) );
            textButton.setTextColor( Color.WHITE );
            textButton.setAllCaps( false );
            textButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
            textButton.setPadding( 0, 0, 0, 0 ); // No padding

            button = textButton;
        }

        button.setLayoutParams( params );
        // Fully circular
        button.setBackground( createButtonBackground() );
        button.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The click goes through b(), so its guards still prevent a second debugger
                // launch.
                b();
            }
        } );

        // Elevation is set only when h_2.d() is true.
        if ( h_2.d() ) {
            button.setElevation( AppLovinSdkUtils.dpToPx( activity, 5 ) );
        }

        return button;
    }

    private Drawable createButtonBackground() {
        final GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setShape( GradientDrawable.OVAL );
        defaultDrawable.setColor( Color.rgb( 5, 131, 170 ) );

        final GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape( GradientDrawable.OVAL );
        pressedDrawable.setColor( Color.rgb( 2, 98, 127 ) );

        final StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed color must be added before the default.
        drawable.addState( new int[] {android.R.attr.state_pressed}, pressedDrawable );
        drawable.addState( new int[] {}, defaultDrawable );
        return drawable;
    }

    /**
     * Shares an entry's report using the passed context, not the stored one. emailOnly prefixes an
     * extra line and first tries a send intent bound to one package, falling back to the generic
     * chooser when no activity handles it.
     */
    public void a(final com.applovin.impl.a.a.a.a_2 adEntry, final Context context, final boolean emailOnly) {
        final Object ad = adEntry.c();

        final String adDetails = a( adEntry );
        final l shareMessage = new l();

        if ( emailOnly ) {
            shareMessage.b( StringDecoder.decode( "" ) );
        }

        shareMessage.b( adDetails );

        // The serialized ad is appended only when sdk.af() returns non-null for this ad.
        final String serializedAd = sdk.af().b( ad );
        if ( serializedAd != null ) {
            shareMessage.a( StringDecoder.decode( "" ) );
            shareMessage.a( serializedAd );
        }

        final String shareMessageText = shareMessage.toString();

        final Intent defaultIntent = new Intent( StringDecoder.decode( "" ) ).setType( StringDecoder.decode( "" ) )
                                                                              .putExtra( StringDecoder.decode( "" ),
                                                                                         ( ad instanceof e ) ? StringDecoder.decode( "" ) : StringDecoder.decode( "" ) )
                                                                              .putExtra( StringDecoder.decode( "" ), shareMessageText )
                                                                              .setPackage( null );
        // The chooser is built in both branches because it is also the fallback when the targeted
        // email intent fails.
        final Intent shareIntent = Intent.createChooser( defaultIntent, StringDecoder.decode( "" ) );

        if ( emailOnly ) {
            try {
                final Intent emailIntent = new Intent( StringDecoder.decode( "" ),
                                                       Uri.parse( StringDecoder.decode( "" ) ) )
                        .putExtra( StringDecoder.decode( "" ),
                                   ( ad instanceof e ) ? StringDecoder.decode( "" ) : StringDecoder.decode( "" ) )
                        .putExtra( StringDecoder.decode( "" ), shareMessageText )
                        .setPackage( StringDecoder.decode( "" ) );

                context.startActivity( emailIntent );
            } catch (ActivityNotFoundException e) {
                // Fallback to generic chooser
                context.startActivity( shareIntent );
            }
        } else {
            context.startActivity( shareIntent );
        }
    }

    /**
     * Builds the plain-text report used by the share method: ad-type specific details for e and
     * mediated ads, then fields from sdk, the entry's d() value, app and device details, the ad's
     * extras bundle and sdk.o() with a fallback when null.
     */
    public String a(final com.applovin.impl.a.a.a.a_2 adEntry) {
        final Object ad = adEntry.c();

        final l messageBuilder = new l();
        messageBuilder.b( StringDecoder.decode( "" ) );

        if ( ad instanceof e ) {
            final e adData = (e) ad;
            messageBuilder.a( StringDecoder.decode( "" ), StringDecoder.decode( "" ) )
                          .a( adData )
                          .b( adData );
        } else if ( ad instanceof com.applovin.impl.mediation.a.a_2 ) {
            final com.applovin.impl.mediation.a.a_2 mediationAd = (com.applovin.impl.mediation.a.a_2) ad;
            messageBuilder.a( mediationAd );
        }

        messageBuilder.a( sdk );

        messageBuilder.a( StringDecoder.decode( "" ), adEntry.d() );

        // The app id comes from sdk.Q().v() when sdk.S() is non-null, otherwise from sdk.R().f().
        final String appId = sdk.S() != null ? sdk.Q().v() : sdk.R().f();
        messageBuilder.a( StringDecoder.decode( "" ) )
                      .a( StringDecoder.decode( "" ), StringDecoder.decode( StringDecoder.decode( "" ).equals( appId ) ? "" : "" ) )
                      .a( StringDecoder.decode( "" ), AppLovinSdk.VERSION )
                      .a( StringDecoder.decode( "" ), sdk.a( com.applovin.impl.sdk.c.b_2.dU ) )
                      .a( StringDecoder.decode( "" ), context.getPackageName() )
                      .a( StringDecoder.decode( "" ), String.format( StringDecoder.decode( "" ), Build.BRAND, Build.MODEL, Build.DEVICE ) )
                      .a( StringDecoder.decode( "" ), Build.VERSION.RELEASE )
                      .a( StringDecoder.decode( "" ), sdk.q() )
                      .a( StringDecoder.decode( "" ), g_2.a() )
                      .a( getAdExtrasBundle( ad ) )
                      .a( StringDecoder.decode( "" ), sdk.o() != null ? sdk.o() : StringDecoder.decode( "" ) );

        return messageBuilder.toString();
    }

    public boolean c() {
        // Both the setting read from sdk and the flag from sdk.C() must be true; every public
        // entry point that records or shows anything checks this first.
        return sdk.a( com.applovin.impl.sdk.c.b_2.bW ) && sdk.C().isCreativeDebuggerEnabled();
    }

    private boolean isDebuggerActivityAlive() {
        return ( debuggerActivityRef != null ) && ( debuggerActivityRef.get() != null );
    }

    private void registerActivityCallbacks() {
        sdk.w().a( new com.applovin.impl.sdk.utils.a_2() {
            @Override
            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
                if ( activity instanceof MaxCreativeDebuggerActivity ) {
                    y.f( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );

                    // Stores the reference and hands debuggerStore and sdk.w() to the activity
                    // only when it is not already tracking this same instance, so a repeated
                    // create for one instance does not set it up twice.
                    if ( !isDebuggerActivityAlive() || debuggerActivityRef.get() != activity ) {
                        final MaxCreativeDebuggerActivity debuggerActivity = (MaxCreativeDebuggerActivity) activity;
                        debuggerActivityRef = new WeakReference<>( debuggerActivity );
                        debuggerActivity.a( debuggerStore, sdk.w() );
                    }

                    // Cleared on creation even when the activity was already tracked, so b() can
                    // run again once the debugger is closed.
                    isLaunching.set( false );
                }
            }

            @Override
            public void onActivityDestroyed(final Activity activity) {
                if ( activity instanceof MaxCreativeDebuggerActivity ) {
                    y.f( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                    // Clearing the static reference lets isDebuggerActivityAlive() return false
                    // and a new launch proceed.
                    debuggerActivityRef = null;
                }
            }
        } );
    }

    /**
     * Reads the format from the ad zone for e ads or from the mediated ad itself; any other type,
     * or a null format, counts as not fullscreen.
     */
    private boolean isFullscreenAd(final Object ad) {
        MaxAdFormat adFormat = null;
        if ( ad instanceof e ) {
            final e adData = (e) ad;
            adFormat = adData.getAdZone().b();
        } else if ( ad instanceof com.applovin.impl.mediation.a.a_2 ) {
            final com.applovin.impl.mediation.a.a_2 mediationAd = (com.applovin.impl.mediation.a.a_2) ad;
            adFormat = mediationAd.getFormat();
        }

        return adFormat != null && adFormat.isFullscreenAd();
    }

    @Nullable
    private Bundle getAdExtrasBundle(final Object ad) {
        // Looks up extras by the ad's serve id and rewrites each key into human-readable form
        // inside the same bundle before returning it; null when no extras exist.
        final String adUnitId = Utils.getAdServeId( ad );
        final Bundle existingExtras = sdk.am().a( adUnitId );

        if ( existingExtras != null ) {
            // Iterate over a copy since keys are replaced while looping
            for ( String key : new ArrayList<>( existingExtras.keySet() ) ) {
                final Object extraValue = existingExtras.get( key );
                // The old key is removed before the readable one is put, so a key that stays the
                // same after conversion is written back unchanged.
                existingExtras.remove( key );

                final String humanReadableKey = StringUtils.toHumanReadableString( key );
                BundleUtils.put( humanReadableKey, extraValue, existingExtras );
            }

            return existingExtras;
        } else {
            return null;
        }
    }
}
