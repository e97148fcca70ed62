/*
 * Keeps one process-wide instance that owns an HTTP client and a lazily created image loader. The
 * client has 10-second connect, read and write timeouts and retries on failure. The display
 * methods pass a URL or image model to the image loader facade and ask for a bitmap result. Each
 * load gets a listener built from the ad model that fills the given view. displayAdImage also
 * attaches a click handler that starts an activity for the ad's link.
 */
package com.bytedance.sdk.openadsdk.display;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.component.http.core.RequestDispatcher;
import com.bytedance.sdk.component.imageloader.ResultType;
import com.bytedance.sdk.component.network.RequestManager;
import com.bytedance.sdk.component.utils.ActivityUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdImage;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.display.loader.ImageLoader;
import com.bytedance.sdk.openadsdk.image.ImageDisplayListenerFactory;
import com.bytedance.sdk.openadsdk.image.ImageLoaderFacade;

import java.util.concurrent.TimeUnit;

public class ImageManager {
    private Context context;
    private final RequestManager networkClient;
    @SuppressLint({"StaticFieldLeak"})
    private static volatile ImageManager instance = null;
    private ImageLoader imageLoader = null;

    private ImageManager(Context context) {
        // A null context falls back to the global app context; otherwise only the application
        // context is stored, so the static instance does not keep an activity reachable.
        this.context = context == null ? AppContext.getContext() : context.getApplicationContext();
        RequestManager client = new RequestManager.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS).retryOnFailure(true).build();
        this.networkClient = client;
        RequestDispatcher dispatcher = client.getClient().getDispatcher();
        if (dispatcher != null) {
            // Sets the dispatcher's concurrent request limit to 32, and skips this when the client
            // exposes no dispatcher.
            dispatcher.setMaxRequests(32);
        }
    }

    public static ImageManager getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the volatile field lets other threads see a fully constructed object.
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private void initImageLoader() {
        // The loader is built on the first call and the same object is returned afterwards.
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader();
        }
    }

    public ImageLoader getImageLoader() {
        initImageLoader();
        return this.imageLoader;
    }

    public void displayImage(String url, int width, int height, ImageView imageView, AdModel adModel) {
        // The requested width and height are passed through unchanged, while the upper bounds are
        // read from the current screen size on every call.
        ImageLoaderFacade.loadImage(url).width(width).height(height).maxHeight(ScreenUtils.getScreenHeight(AppContext.getContext())).maxWidth(ScreenUtils.getScreenWidth(AppContext.getContext())).resultType(ResultType.BITMAP).load(ImageDisplayListenerFactory.create(adModel, url, imageView));
    }

    public void displayAdImage(int size, final ImageView imageView, final AdModel adModel) {
        // The same size is used for both width and height. adModel must be non-null because its
        // image URL is read before any check.
        ImageLoaderFacade.loadImage(adModel.getImageUrl()).width(size).height(size).maxHeight(ScreenUtils.getScreenHeight(AppContext.getContext())).maxWidth(ScreenUtils.getScreenWidth(AppContext.getContext())).resultType(ResultType.BITMAP).load(ImageDisplayListenerFactory.create(adModel, adModel.getImageUrl(), imageView));
        // The image load has already been issued even when the view is null; only the click
        // handler needs the view.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only open the link once the image has actually been shown
                    if (!(imageView.getDrawable() == null)) {
                        Intent intent = new Intent();
                        String url = adModel.getLinkUrl();
                        intent.setAction(StringDecoder.decodeString(""));
                        intent.setData(Uri.parse(url));
                        try {
                            // Any exception from starting the activity, such as no activity
                            // matching the intent, is swallowed so that a click never throws.
                            ActivityUtils.startActivity(AppContext.getContext(), intent, null);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
    }

    public void displayImageModel(AdImage adImage, ImageView imageView, AdModel adModel) {
        // Does nothing when the image, its URL or the view is missing.
        if (adImage != null && !TextUtils.isEmpty(adImage.getUrl()) && imageView != null) {
            ImageLoaderFacade.loadImage(adImage).resultType(ResultType.BITMAP).load(ImageDisplayListenerFactory.create(adModel, adImage.getUrl(), imageView));
        }
    }

    public RequestManager getNetworkClient() {
        return this.networkClient;
    }
}
