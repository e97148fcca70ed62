/*
 * Runnable with two modes. Kind 0 collects format details from a media player's tracks, reports
 * them to the view's media source, and then always notifies the view's listener of progress. Kind
 * 1 delivers an error response to a callback host's listener. The fields hold different types
 * depending on kind, so each branch casts them back.
 */
package app.ads;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;

import java.util.HashMap;

public final class MediaTrackReporter implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    public MediaTrackReporter(VideoPlayerView2 videoPlayerView, MediaPlayer mediaPlayer) {
        this.kind = 0;
        this.target = videoPlayerView;
        this.source = mediaPlayer;
    }

    /**
     * Unlike the other constructor, this one stores its first argument in source and its second in
     * target, and run casts them back in that order.
     */
    public MediaTrackReporter(AdCallbackHost host, zze error) {
        this.kind = 1;
        this.source = host;
        this.target = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoPlayerView2 videoPlayerView = (VideoPlayerView2) this.target;
                MediaPlayer mediaPlayer = (MediaPlayer) this.source;
                BooleanPreference flag = AdSettingsKt.reportTrackFormats;
                // If the setting is off, or there is no media source or player, collection is
                // skipped but the progress notice still goes out.
                if (!((Boolean) zzba.zzc().e0nA(flag)) || videoPlayerView.mediaSource == null || mediaPlayer == null) {
                    NonNullMarker listener = ((VideoPlayerView2) this.target).eventListener;
                    if (listener != null) ((AdVideoContainer) listener).reportProgress();
                    return;
                }
                // A null track list is handled the same way: no report, but progress is still
                // notified.
                MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                if (trackInfo == null) {
                    NonNullMarker listener = ((VideoPlayerView2) this.target).eventListener;
                    if (listener != null) ((AdVideoContainer) listener).reportProgress();
                    return;
                }
                // Every track writes into the same map under fixed keys. With two tracks of the
                // same type, the later track's values overwrite the earlier ones.
                HashMap map = new HashMap();
                for (int i = 0; i < trackInfo.length; i++) {
                    MediaPlayer.TrackInfo trackInfo1 = trackInfo[i];
                    if (trackInfo1 != null) {
                        int trackType = trackInfo1.getTrackType();
                        // Type 1 tracks (video in MediaPlayer.TrackInfo) take the else branch, and
                        // type 2 tracks (audio) take this one. Every other type is skipped.
                        if (trackType != 1) {
                            if (trackType != 2) continue;
                            MediaFormat format = trackInfo1.getFormat();
                            if (format == null) continue;
                            if (format.containsKey(Strings.decodeString(""))) {
                                String s = format.getString(Strings.decodeString(""));
                                map.put(Strings.decodeString(""), s);
                            }
                            // These keys are read only on API level 30 and above.
                            if (Build.VERSION.SDK_INT >= 30) {
                                String s;
                                if (format.containsKey(Strings.decodeString(""))) {
                                    s = format.getString(Strings.decodeString(""));
                                    map.put(Strings.decodeString(""), s);
                                }
                            }
                        } else {
                            MediaFormat format = trackInfo1.getFormat();
                            if (format == null) continue;
                            if (format.containsKey(Strings.decodeString(""))) {
                                // getFloat throws ClassCastException when the value is stored as
                                // an integer, so the catch reads it as an int. Either way, the map
                                // gets its string form.
                                try {
                                    float l = format.getFloat(Strings.decodeString(""));
                                    map.put(Strings.decodeString(""), String.valueOf(l));
                                } catch (ClassCastException e) {
                                    int i3 = format.getInteger(Strings.decodeString(""));
                                    map.put(Strings.decodeString(""), String.valueOf(i3));
                                }
                            }
                            if (format.containsKey(Strings.decodeString(""))) {
                                int i4 = format.getInteger(Strings.decodeString(""));
                                // Besides being reported, this value is stored on the view as
                                // timeScale.
                                videoPlayerView.timeScale = Integer.valueOf(i4);
                                map.put(Strings.decodeString(""), String.valueOf(i4));
                            }
                            // Both keys must be present. The two ints are combined into one
                            // labeled string value.
                            if (format.containsKey(Strings.decodeString("")) && format.containsKey(Strings.decodeString(""))) {
                                int j = format.getInteger(Strings.decodeString(""));
                                int k = format.getInteger(Strings.decodeString(""));
                                map.put(Strings.decodeString(""), Smack7.appendLabeled("", Smack7.stringBuilderOf(j), k));
                            }
                            if (format.containsKey(Strings.decodeString(""))) {
                                String s = format.getString(Strings.decodeString(""));
                                map.put(Strings.decodeString(""), s);
                            }
                            if (Build.VERSION.SDK_INT >= 30) {
                                if (format.containsKey(Strings.decodeString(""))) {
                                    String s = format.getString(Strings.decodeString(""));
                                    map.put(Strings.decodeString(""), s);
                                }
                            }
                        }
                    }
                }
                // An empty map means no matching data was found, so no event is sent.
                if (!map.isEmpty()) {
                    videoPlayerView.mediaSource.reportEvent(Strings.decodeString(""), map);
                }
                NonNullMarker listener = ((VideoPlayerView2) this.target).eventListener;
                if (listener != null) ((AdVideoContainer) listener).reportProgress();
                return;
            }
            // Kind 1 just hands the stored error to the host's callback listener.
            default: {
                AdCallbackHost appEventManager = (AdCallbackHost) this.source;
                zze response = (zze) this.target;
                appEventManager.callbacks.listener.deliver(response);
                return;
            }
        }
    }
}
