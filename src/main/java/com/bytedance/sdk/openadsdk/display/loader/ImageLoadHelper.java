/*
 * Wraps the image loader facade for ad images and reports results through its own three-method
 * callback. loadImageFull sets up the request with RGB_565 bitmaps, screen-bounded size, an
 * optional disk cache and optional corner rounding. It routes the loader's success to
 * onImageResult and its failure to onImageError. On success a byte array or bitmap becomes an
 * ImageResult, followed by onFinish; on failure only onError is called, with no onFinish.
 */
package com.bytedance.sdk.openadsdk.display.loader;

import app.measurement.StringDecoder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.utils.BitmapTransformer;
import com.bytedance.sdk.component.imageloader.BitmapProcessor;
import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.imageloader.ImageResponse;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.display.ImageRequest;
import com.bytedance.sdk.openadsdk.image.ImageCallbackWrapper;
import com.bytedance.sdk.openadsdk.image.ImageLoaderFacade;

import java.util.Map;

public class ImageLoadHelper {

    public interface ImageCallback {
        void onFinish();

        void onError(int code, String message, Throwable error);

        void onSuccess(String url, ImageResult imageResult);
    }

    public static class EmptyImageCallback implements ImageCallback {
        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(String url, ImageResult imageResult) {
        }

        @Override
        public void onError(int code, String message, Throwable error) {
        }
    }

    public void loadImage(ImageRequest imageRequest, ImageCallback imageCallback, int width, int height, String cachePath, AdModel adModel) {
        // Uses CENTER_INSIDE scaling and radius 0, so no corner transform is applied.
        loadImageFull(imageRequest, imageCallback, width, height, ImageView.ScaleType.CENTER_INSIDE, cachePath, 0, adModel);
    }

    public void loadImageFull(final ImageRequest imageRequest, final ImageCallback imageCallback, int width, int height, ImageView.ScaleType scaleType, String cachePath, final int radius, final AdModel adModel) {
        // Disk caching is enabled only when a cache path is given. RGB_565 stores 2 bytes per
        // pixel instead of 4, so a 100x100 bitmap takes 20000 bytes rather than 40000.
        ImageLoaderFacade.loadImage(imageRequest.url).key(imageRequest.key).width(width).height(height).maxHeight(ScreenUtils.getScreenHeight(AppContext.getContext())).maxWidth(ScreenUtils.getScreenWidth(AppContext.getContext())).diskCachePath(cachePath).bitmapConfig(Bitmap.Config.RGB_565).scaleType(scaleType).diskCacheEnabled(!TextUtils.isEmpty(cachePath)).processor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                // A radius of zero or less returns the decoded bitmap unchanged; a positive radius
                // runs it through the transformer.
                if (radius <= 0) {
                    return bitmap;
                }
                return BitmapTransformer.transform(AppContext.getContext(), bitmap, radius);
            }
        }).load(ImageCallbackWrapper.create(adModel, imageRequest.url, new ImageListener() {
            @Override
            public void onSuccess(ImageResponse imageResponse) {
                onImageResult(imageResponse, imageCallback);
            }

            @Override
            public void onFailed(int code, String message, Throwable error) {
                onImageError(code, message, error, imageCallback);
            }
        }));
        // Called as soon as the request is handed to the loader, before any result arrives. The
        // body is empty, and because the method is public and non-final it can be overridden.
        notifyFinished();
    }

    public void notifyFinished() {
    }

    public void onImageResult(ImageResponse imageResponse, ImageCallback imageCallback) {
        if (imageCallback != null) {
            Object result = imageResponse.getResult();
            int extraInt = getExtraInt(imageResponse);
            // A byte-array result keeps the raw bytes. A bitmap result also carries the response's
            // source bitmap when it has one. Any other result is reported as error code 0 with a
            // null throwable.
            if (result instanceof byte[]) {
                imageCallback.onSuccess(imageResponse.getUrl(), new ImageResult((byte[]) result, extraInt));
            } else {
                boolean isBitmap = result instanceof Bitmap;
                if (isBitmap) {
                    Bitmap source = imageResponse.getSource() instanceof Bitmap ? (Bitmap) imageResponse.getSource() : null;
                    imageCallback.onSuccess(imageResponse.getUrl(), new ImageResult((Bitmap) result, source, extraInt));
                } else {
                    imageCallback.onError(0, StringDecoder.decodeString(""), null);
                }
            }
        }
        // onFinish follows both the success call and the error call made above, but it is not
        // called for failures routed through onImageError.
        if (imageCallback != null) {
            imageCallback.onFinish();
        }
    }

    /**
     * Returns the Integer stored under a fixed extras key, or 0 when the extras map is null, the
     * key is absent or the value is not an Integer.
     */
    private int getExtraInt(ImageResponse imageResponse) {
        Map<String, Object> extras = imageResponse.getExtras();
        if (extras != null) {
            Object obj = extras.get(StringDecoder.decodeString(""));
            if (obj != null && (obj instanceof Integer)) {
                return ((Integer) obj).intValue();
            }
            return 0;
        }
        return 0;
    }

    public void onImageError(int code, String message, Throwable error, ImageCallback imageCallback) {
        if (imageCallback != null) {
            // A null callback drops the error without any other handling.
            imageCallback.onError(code, message, error);
        }
    }

    public static EmptyImageCallback newEmptyCallback() {
        // Returns a new no-op instance on every call.
        return new EmptyImageCallback();
    }
}
