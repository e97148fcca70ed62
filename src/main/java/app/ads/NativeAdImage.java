/*
 * Adapts an ImageCallback to NativeAd.Image by reading its drawable, URI and scale once in the
 * constructor, then serving those cached values from the getters. Each remote read has its own
 * guard, so a RemoteException leaves that one field at its default (null, null or 1.0) and is
 * logged while the other reads still run.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdImage extends NativeAd.Image {
   public final ImageCallback nativeImage;
   @Nullable
   public final Uri uri;
   public final double scale;
   @Nullable
   public final Drawable drawable;

   public NativeAdImage(ImageCallback image) {
      this.nativeImage = image;
      Drawable imageDrawable = null;

      try {
         app.ads.IObjectWrapper wrapped = this.nativeImage.getDrawableWrapper();
         if (wrapped != null) {
            // The unwrapped object is cast to Drawable. A wrapper holding another type throws
            // ClassCastException, which these handlers do not catch.
            imageDrawable = (Drawable)app.ads.ObjectWrapperImpl.unwrap(wrapped);
         }
      } catch (RemoteException e) {
         AdLog.logError("", e);
      }

      this.drawable = imageDrawable;

      Uri imageUri = null;
      try {
         imageUri = this.nativeImage.getUri();
      } catch (RemoteException e) {
         AdLog.logError("", e);
      }

      this.uri = imageUri;

      // This 1.0 stays as the scale when getScale throws.
      double imageScale = 1.0;
      try {
         imageScale = this.nativeImage.getScale();
      } catch (RemoteException e) {
         AdLog.logError("", e);
      }

      this.scale = imageScale;

      try {
         this.nativeImage.getWidth();
      } catch (RemoteException e) {
         AdLog.logError("", e);
      }

      try {
         this.nativeImage.getHeight();
      } catch (RemoteException e) {
         AdLog.logError("", e);
      }

   }

   @Override
   @Nullable
   public final Drawable getDrawable() {
      // Returns the value captured at construction, so later changes in the callback are not seen.
      return this.drawable;
   }

   @Override
   public final double getScale() {
      return this.scale;
   }

   @Override
   @Nullable
   public final Uri getUri() {
      return this.uri;
   }
}
