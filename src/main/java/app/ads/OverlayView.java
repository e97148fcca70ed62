/*
 * Hosts an ad video player in a FrameLayout and turns its playback into reported events. The
 * constructor picks one of two player implementations by format, layers an optional transparent
 * overlay and watermark over it, reads feature flags once, creates a PeriodicPoller bound to this
 * view and registers itself as the player's listener. keepScreenOn, onPaused, onVideoCompleted and
 * showFrame keep the window's keep-screen-on flag, the poller and position bookkeeping in step,
 * and report sends each event as a key/value map to the bridge. Window focus and visibility
 * changes stop or restart the poller and post a task through zzs.zza.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import checks.NullChecks;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import app.measurement.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * View hosting video player, watermark and overlay.
 */
@ParametersAreNonnullByDefault
public final class OverlayView extends FrameLayout implements NonNullMarker
{
    @SuppressWarnings("unused")
    public static final int INITIAL_VALUE = 0;

    /**
     * Enable bitmap capture.
     */
    public boolean bitmapCapture;

    public final AdWebViewBridge bridge;
    public final View overlayView;
    @Nullable
    public final AbstractVideoPlayer player;
    public final FrameLayout container;
    public final EventRecorder eventListener;
    public final ImageView imageView;

    /**
     * Read once from the DURATION_MS_FLAG setting at construction.
     */
    public final long durationMs;

    public String[] cachedStrings;

    /**
     * Sized by ensureBitmap; it stays null unless bitmap capture is enabled and ensureBitmap has
     * run.
     */
    public Bitmap frameBitmap;

    public String sourceUrl;

    /**
     * Reset to false whenever ensureBitmap creates a new bitmap; showFrame displays the frame only
     * while this is true.
     */
    public boolean imageVisible;

    public final PeriodicPoller ticker;

    /**
     * Last position sent by reportPlaybackTime; it suppresses duplicate reports and is copied into
     * pausedPosition when playback is interrupted.
     */
    public long lastPlaybackPosition;

    /**
     * While nonzero, reportProgress sends nothing.
     */
    public long pausedPosition;

    /**
     * Set true by keepScreenOn and false by onPaused.
     */
    public boolean playing;

    /**
     * Used by report only when player is null.
     */
    @Nullable
    public final Integer playerId;

    /**
     * Saved screen-on flag (so that we can restore it).
     */
    public boolean wasKeepScreenOn;

    /**
     * Flag indicating whether we've set screen on flag.
     */
    public boolean keepScreenOnSet;

    public OverlayView(Context context, AdWebViewBridge bridge, int format, final boolean initiallyMuted, EventRecorder eventRecorder, RemoteFlags remoteFlags, @Nullable Integer playerId)
    {
        super(context);

        this.bridge = bridge;
        this.eventListener = eventRecorder;

        container = new FrameLayout(context);
        // The container fills this view; the player, overlay, watermark and frame image all go
        // inside it, so updateLayout moves them together.
        addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // zzj() must be non-null before its zza field is read.
        NullChecks.checkNotNull(bridge.zzj());
        final Object adConfig = bridge.zzj().zza;
        final ReporterConfig config = bridge.zzn();
        final String adUnitId = bridge.getAdUnitId();
        final ChainedEntry networkHandler = this.bridge.zzk();
        final PlaybackController controller = new PlaybackController(context, config, adUnitId, eventRecorder, networkHandler);

        // Format 2 selects VideoPlayerView; any other value selects VideoPlayerView2, built with a
        // second PlaybackController from freshly fetched bridge values.
        if (format == 2)
        {
            Objects.requireNonNull(bridge.zzO());
            this.player = new VideoPlayerView(context, controller, bridge, initiallyMuted, remoteFlags, playerId);
        }
        else
        {
            // Reading this static field initializes VideoPlayerView2 before the player is built.
            final Object lock = VideoPlayerView2.LOCK;
            final boolean flag = bridge.zzO().IiKaXw();
            final ReporterConfig secondConfig = bridge.zzn();
            final String secondAdUnitId = bridge.getAdUnitId();
            final ChainedEntry secondNetworkHandler = bridge.zzk();
            final PlaybackController secondController = new PlaybackController(context, secondConfig, secondAdUnitId, eventRecorder, secondNetworkHandler);
            this.player = new VideoPlayerView2(context, bridge, initiallyMuted, flag, secondController, playerId);
        }

        this.playerId = playerId;

        this.overlayView = new View(context);
        this.overlayView.setBackgroundColor(Color.TRANSPARENT);

        // The player is added first, so every later child (overlay, watermark, frame image) draws
        // above it.
        this.container.addView(this.player, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The overlay is added only when the flag is on, and is brought to the front of the
        // player.
        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.OVERLAY_ENABLED))
        {
            this.container.addView(this.overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.container.bringChildToFront(this.overlayView);
        }

        // Added after the overlay, so the watermark ends up topmost.
        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.WATERMARK_ENABLED))
        {
            this.addWatermark();
        }

        this.imageView = new ImageView(context);

        // Flags are read once here; later setting changes do not reach this instance.
        this.durationMs = (Long) zzba.zzc().e0nA(AdSettingsKt.DURATION_MS_FLAG);

        this.bitmapCapture = (Boolean) zzba.zzc().e0nA(AdSettingsKt.BITMAP_CAPTURE_ENABLED);

        // When a recorder is present, the bitmap capture state is recorded at creation, one
        // decoded value for each state.
        if (eventRecorder != null)
        {
            String bitmapState = !this.bitmapCapture ? StringDecoder.decode("") : StringDecoder.decode("");
            eventRecorder.record(StringDecoder.decode(""), bitmapState);
        }

        // The ticker is assigned before the player gets this listener, so callbacks reaching this
        // view find it set.
        this.ticker = new PeriodicPoller(this);

        // attach listener
        this.player.setListener(this);
    }

    public final void reportProgress()
    {
        if (this.player == null)
        {
            return;
        }

        // After an interruption pausedPosition holds the last reported time; e.g. after showFrame
        // at 8000 nothing is reported here.
        if (this.pausedPosition != 0)
        {
            return;
        }

        // The reported volume is divided by 1000; e.g. 750 becomes 0.75.
        float volume = this.player.getVolume();
        int videoHeight = this.player.getVideoHeight();
        int percentage = this.player.getBufferPercentage();

        // The first argument is the event name, followed by three key/value pairs.
        this.report(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(volume / 1000f), StringDecoder.decode(""), String.valueOf(videoHeight), StringDecoder.decode(""), String.valueOf(percentage));
    }

    public final void reportPlaybackTime()
    {
        if (this.player == null)
        {
            return;
        }

        long time = this.player.getCurrentPosition();

        // Repeated and non-positive positions are skipped; e.g. two polls both at 5000 produce one
        // report.
        if (this.lastPlaybackPosition == time || time <= 0)
        {
            return;
        }

        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.DETAILED_PROGRESS_ENABLED))
        {
            // Time is divided by 1000 (12500 becomes 12.5); the detailed form adds five more
            // pairs: buffered duration, duration, buffered position, video width and
            // zzt.zzB().xQ().
            this.report(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf((float) time / 1000f), StringDecoder.decode(""), String.valueOf(this.player.getBufferedDuration()), StringDecoder.decode(""), String.valueOf(this.player.getDuration()), StringDecoder.decode(""), String.valueOf(this.player.getBufferedPosition()), StringDecoder.decode(""), String.valueOf(this.player.getVideoWidth()), StringDecoder.decode(""), String.valueOf(zzt.zzB().xQ()));
        }
        else
        {
            this.report(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf((float) time / 1000f));
        }

        // Updated only after a report, so skipped positions never replace the stored one.
        this.lastPlaybackPosition = time;
    }

    /**
     * Callback executed as a consequence of content completion.
     */
    public final void onVideoCompleted()
    {
        // The ticker is cancelled only when TICKER_ENABLED is set, matching the reschedule in
        // keepScreenOn.
        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.TICKER_ENABLED))
        {
            this.ticker.cancel();
        }

        this.report(StringDecoder.decode(""));
        this.releaseScreenOn();
    }

    /**
     * Shows the captured frame on top of the player.
     */
    public final void showFrame()
    {
        // display last frame
        if (imageVisible && this.frameBitmap != null && imageView.getParent() == null)
        {
            // The parent check keeps imageView from being added twice; adding a view that already
            // has a parent throws IllegalStateException.
            this.imageView.setImageBitmap(this.frameBitmap);
            this.imageView.invalidate();
            container.addView(imageView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.bringChildToFront(imageView);
        }

        // stop ticker
        this.ticker.cancel();

        // keep track of the most recent playback position
        pausedPosition = lastPlaybackPosition;

        // The task is posted rather than run inline, so it executes after this method returns.
        zzs.zza.post(new OverlayViewTask(this, 0));
    }

    public final void report(String event, String... attributes)
    {
        // A present player's own id takes priority over this view's playerId.
        final Integer resolvedPlayerId = player != null ? player.playerId : playerId;
        final Map<String, String> combinedAttributes = new HashMap<>();

        // A null id leaves that key out of the map.
        if (resolvedPlayerId != null)
        {
            combinedAttributes.put(StringDecoder.decode(""), resolvedPlayerId.toString());
        }

        combinedAttributes.put(StringDecoder.decode(""), event);

        // attributes are alternating key and value pairs
        String pendingKey = null;
        // Attributes pair up as key then value; an odd trailing key is dropped, so ("a", "1", "b")
        // adds only a=1, and a key equal to an earlier one overwrites it.
        for (String attribute : attributes)
        {
            if (pendingKey == null)
            {
                pendingKey = attribute;
                continue;
            }

            combinedAttributes.put(pendingKey, attribute);
            pendingKey = null;
        }

        bridge.dispatchEvent(StringDecoder.decode(""), combinedAttributes);
    }

    public final void keepScreenOn()
    {
        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.TICKER_ENABLED))
        {
            this.ticker.reschedule();
        }

        // keepScreenOnSet ensures only the first call reads the window's prior flag, so later
        // calls never take this view's own flag for the original.
        if ((this.bridge.zzi() != null) && !this.keepScreenOnSet)
        {
            this.wasKeepScreenOn = (this.bridge.zzi().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;

            // The flag is added only if the window lacked it, so releaseScreenOn clears just what
            // this view set.
            if (!this.wasKeepScreenOn)
            {
                this.bridge.zzi().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                this.keepScreenOnSet = true;
            }
        }

        playing = true;
    }

    /**
     * Ensures that bitmap with given dimensions has been created.
     * <p>
     * Image is re-created if existing one doesn't match given dimensions.
     *
     * @param width  bitmap width
     * @param height bitmap height
     */
    @SuppressWarnings("ConstantConditions")
    public final void ensureBitmap(int width, int height)
    {
        // Without capture enabled, no bitmap is ever allocated.
        if (!this.bitmapCapture)
        {
            return;
        }

        // Dimensions are divided by BITMAP_SCALE and floored at 1; e.g. 1280 x 720 with scale 4
        // gives 320 x 180, and a width of 2 gives 1.
        final int targetWidth = Math.max(width / ((Integer) zzba.zzc().e0nA(AdSettingsKt.BITMAP_SCALE)).intValue(), 1);
        final int targetHeight = Math.max(height / ((Integer) zzba.zzc().e0nA(AdSettingsKt.BITMAP_SCALE)).intValue(), 1);

        // A matching bitmap is reused; a new one clears imageVisible, so showFrame does not
        // display it until it is flagged again.
        if ((this.frameBitmap == null) || (this.frameBitmap.getWidth() != targetWidth) || (this.frameBitmap.getHeight() != targetHeight))
        {
            this.frameBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            this.imageVisible = false;
        }
    }

    public final void onPaused()
    {
        this.report(StringDecoder.decode(""));
        this.releaseScreenOn();

        playing = false;
    }

    /**
     * Updates sizes of video player container.
     *
     * @param left         position on the horizontal axis
     * @param top          position on the vertical axis
     * @param deviceWidth  player width
     * @param deviceHeight player height
     */
    public final void updateLayout(int left, int top, int deviceWidth, int deviceHeight)
    {
        if (zze.zzc())
        {
            zze.zza(StringDecoder.decode("") + left + StringDecoder.decode("") + top + StringDecoder.decode("") + deviceWidth + StringDecoder.decode("") + deviceHeight);
        }

        // A zero width or height leaves the previous layout in place; e.g. (10, 20, 0, 300)
        // changes nothing.
        if ((deviceWidth == 0) || (deviceHeight == 0))
        {
            return;
        }

        FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams(deviceWidth, deviceHeight);
        // left and top become margins inside this view, offsetting the container within it.
        parameters.setMargins(left, top, 0, 0);

        container.setLayoutParams(parameters);
        requestLayout();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable
    {
        try
        {
            // The poller is stopped first so it cannot call back into this view.
            ticker.cancel();

            if (this.player != null)
            {
                final AbstractVideoPlayer player = this.player;
                // Player cleanup is handed to the rdQ_2.oz executor as a RefreshTask instead of
                // running on the finalizer thread.
                com.google.android.gms.internal.ads.rdQ_2.oz.execute(new RefreshTask(player, 1));
            }
        }
        finally
        {
            // In finally, so it runs even if cancelling or scheduling throws.
            super.finalize();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);

        // Gaining focus resumes the poller; losing it stops the poller and records the last
        // position as pausedPosition.
        if (hasWindowFocus)
        {
            ticker.reschedule();
        }
        else
        {
            ticker.cancel();

            pausedPosition = lastPlaybackPosition;
        }

        zzs.zza.post(new ListenerNotifyTask(this, hasWindowFocus));
    }

    @Override
    public void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);

        boolean visible;

        // Only VISIBLE counts as shown; INVISIBLE and GONE both stop the poller and record
        // pausedPosition.
        if (visibility == View.VISIBLE)
        {
            visible = true;
            ticker.reschedule();
        }
        else
        {
            visible = false;
            ticker.cancel();

            pausedPosition = lastPlaybackPosition;
        }

        zzs.zza.post(new BooleanCallbackTask(this, visible));
    }

    public void addWatermark()
    {
        // Nothing is added without a player to read the source URL from.
        if (this.player == null)
        {
            return;
        }

        Context context = this.player.getContext();
        TextView watermarkView = new TextView(context);
        Resources resources = zzt.zzo().e0nA();

        // Without resources, a decoded fallback replaces the resource label.
        String watermarkLabel = resources == null ? StringDecoder.decode("") : resources.getString(R_2.string.watermark_label_prefix);
        String sourceUrl = this.player.getSourceUrl();
        // String.valueOf turns a null label into the text "null" before the source URL is
        // appended.
        String watermark = String.valueOf(watermarkLabel).concat(sourceUrl);

        watermarkView.setText(watermark);
        watermarkView.setTextColor(Color.RED);
        watermarkView.setBackgroundColor(Color.YELLOW);
        // Centered at its own size and brought in front of the player and overlay.
        this.container.addView(watermarkView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.container.bringChildToFront(watermarkView);
    }

    public void releaseScreenOn()
    {
        if (this.bridge.zzi() == null)
        {
            return;
        }

        // The flag is cleared only if this view added it; resetting keepScreenOnSet lets the next
        // keepScreenOn read the window state afresh.
        if (this.keepScreenOnSet && !this.wasKeepScreenOn)
        {
            this.bridge.zzi().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.keepScreenOnSet = false;
        }
    }

    /**
     * description may be null; HashMap stores a null value as is.
     */
    public void reportError(String type, @Nullable String description)
    {
        this.report(StringDecoder.decode(""), StringDecoder.decode(""), type, StringDecoder.decode(""), description);
    }
}
