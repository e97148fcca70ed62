/*
 * Parcelable carrier of native ad request options. It is written in the SafeParcel field format
 * and can be turned into a NativeAdOptions. The format field acts as a version: toNativeAdOptions
 * copies only the options that its value says are present. The deprecated constructor converts the
 * older formats API object, always marks format 4 and turns the custom click gesture off.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class NativeAdOptionsParcel extends ParcelSupport.ParcelableBase {
    public static final Parcelable.Creator<NativeAdOptionsParcel> CREATOR = new NativeAdOptionsParcelCreator();
    public final int adChoicesPlacement;
    public final int customClickGestureDirection;
    public final int format;
    public final int imageOrientation;
    public final int mediaAspectRatio;
    public final boolean returnUrlsForImages;
    public final boolean requestCustomMuteThisAd;
    public final boolean enableCustomClickGesture;
    @Nullable
    public final zzfl videoOptions;
    public final boolean requestMultipleImages;

    public NativeAdOptionsParcel(
            int format,
            boolean returnUrlsForImages,
            int imageOrientation,
            boolean requestMultipleImages,
            int adChoicesPlacement,
            zzfl videoOptions,
            boolean requestCustomMuteThisAd,
            int mediaAspectRatio,
            int customClickGestureDirection,
            boolean enableCustomClickGesture
    ) {
        this.format = format;
        this.returnUrlsForImages = returnUrlsForImages;
        this.imageOrientation = imageOrientation;
        this.requestMultipleImages = requestMultipleImages;
        this.adChoicesPlacement = adChoicesPlacement;
        this.videoOptions = videoOptions;
        this.requestCustomMuteThisAd = requestCustomMuteThisAd;
        this.mediaAspectRatio = mediaAspectRatio;
        this.enableCustomClickGesture = enableCustomClickGesture;
        this.customClickGestureDirection = customClickGestureDirection;
    }

    @NonNull
    public static NativeAdOptions toNativeAdOptions(@Nullable NativeAdOptionsParcel nativeAdOptionsParcel) {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();

        if (nativeAdOptionsParcel == null) {
            return builder.build();
        } else {
            // Worked cases: format 4 copies mute, aspect ratio and click gesture, then video
            // options, then AdChoices placement, image URLs and multiple images. Format 2 or 3
            // skips the first three. Any other value, for example 0 or 1, copies only image URLs
            // and multiple images, with no AdChoices placement. imageOrientation is never copied.
            int i = nativeAdOptionsParcel.format;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        builder.setReturnUrlsForImageAssets(nativeAdOptionsParcel.returnUrlsForImages);
                        builder.setRequestMultipleImages(nativeAdOptionsParcel.requestMultipleImages);
                        return builder.build();
                    } else {
                        builder.setRequestCustomMuteThisAd(nativeAdOptionsParcel.requestCustomMuteThisAd);
                        builder.setMediaAspectRatio(nativeAdOptionsParcel.mediaAspectRatio);
                        builder.enableCustomClickGestureDirection(nativeAdOptionsParcel.customClickGestureDirection, nativeAdOptionsParcel.enableCustomClickGesture);
                    }
                }

                zzfl videoOptions = nativeAdOptionsParcel.videoOptions;
                // Without video options the builder keeps its default instead of getting an empty
                // VideoOptions.
                if (videoOptions != null) {
                    builder.setVideoOptions(new VideoOptions(videoOptions));
                }
            }

            builder.setAdChoicesPlacement(nativeAdOptionsParcel.adChoicesPlacement);
            builder.setReturnUrlsForImageAssets(nativeAdOptionsParcel.returnUrlsForImages);
            builder.setRequestMultipleImages(nativeAdOptionsParcel.requestMultipleImages);

            return builder.build();
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position is passed to finishSizedField so the total size can be filled in
        // after all fields are written. Field ids 1 to 10 must match those the creator reads.
        int header = ParcelSupport.FieldWriter.writeHeader(parcel, 20293);
        ParcelSupport.FieldWriter.writeIntField(parcel, 1, this.format);
        ParcelSupport.FieldWriter.writeBooleanField(parcel, 2, this.returnUrlsForImages);
        ParcelSupport.FieldWriter.writeIntField(parcel, 3, this.imageOrientation);
        ParcelSupport.FieldWriter.writeBooleanField(parcel, 4, this.requestMultipleImages);
        ParcelSupport.FieldWriter.writeIntField(parcel, 5, this.adChoicesPlacement);
        ParcelSupport.FieldWriter.writeParcelableField(parcel, 6, this.videoOptions, flags);
        ParcelSupport.FieldWriter.writeBooleanField(parcel, 7, this.requestCustomMuteThisAd);
        ParcelSupport.FieldWriter.writeIntField(parcel, 8, this.mediaAspectRatio);
        ParcelSupport.FieldWriter.writeIntField(parcel, 9, this.customClickGestureDirection);
        ParcelSupport.FieldWriter.writeBooleanField(parcel, 10, this.enableCustomClickGesture);
        ParcelSupport.FieldWriter.finishSizedField(parcel, header);
    }

    @Deprecated
    public NativeAdOptionsParcel(@NonNull com.google.android.gms.ads.formats.NativeAdOptions nativeAdOptions) {
        // The older API has no custom click gesture setting, so direction 0 and disabled are
        // passed for it.
        this(
                4,
                nativeAdOptions.shouldReturnUrlsForImageAssets(),
                nativeAdOptions.getImageOrientation(),
                nativeAdOptions.shouldRequestMultipleImages(),
                nativeAdOptions.getAdChoicesPlacement(),
                nativeAdOptions.getVideoOptions() != null ? new zzfl(nativeAdOptions.getVideoOptions()) : null,
                nativeAdOptions.zza(),
                nativeAdOptions.getMediaAspectRatio(),
                0,
                false
        );
    }
}
