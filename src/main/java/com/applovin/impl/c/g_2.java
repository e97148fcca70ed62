/*
 * Parses one companion node into an image Uri, an optional iframe Uri and a display size, and can
 * build a hidden ImageView for a Uri. The factory returns null when the required child is missing
 * or its text is not a valid URL; otherwise it returns an object. The size is fitted so the longer
 * side does not exceed the sdk-configured maximum while keeping the aspect ratio. It falls back to
 * a square of that maximum when the node gives no usable size. The two public tracker sets start
 * empty, and a(...) adds nothing to them.
 */
package com.applovin.impl.c;

import app.measurement.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

import java.util.HashSet;
import java.util.Set;

public class g_2
{
    private Uri c;
    private Uri d;
    private int e;
    private int f;
    public final Set<k_2> a = new HashSet<>();
    public final Set<k_2> b = new HashSet<>();

    @Nullable
    public static g_2 a(t_2 companionNode, p sdk)
    {
        // These checks throw to the caller because they sit outside any try.
        if (companionNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        // Resource URI is required
        final t_2 staticNode = companionNode.b(StringDecoder.decodeString(""));
        if (staticNode == null || !URLUtil.isValidUrl(staticNode.c()))
        {
            sdk.L();
            if (y.a())
            {
                sdk.L().e(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            return null;
        }

        final g_2 companionAd = new g_2();
        companionAd.c = Uri.parse(staticNode.c());

        final t_2 iFrameNode = companionNode.c(StringDecoder.decodeString(""));
        // A missing or invalid iframe URL is not an error; d just stays null.
        if (iFrameNode != null && URLUtil.isValidUrl(iFrameNode.c()))
        {
            companionAd.d = Uri.parse(iFrameNode.c());
        }

        String creativeWidth = companionNode.b().get(StringDecoder.decodeString(""));

        int width = 0;
        try
        {
            // Zero, negative or non-numeric values leave width at 0, which later selects the
            // square fallback.
            if (creativeWidth != null && Integer.parseInt(creativeWidth) > 0)
            {
                width = Integer.parseInt(creativeWidth);
            }
        }
        catch (NumberFormatException ignored)
        {
            // A size that is not a whole number leaves the default size below
        }

        String creativeHeight = companionNode.b().get(StringDecoder.decodeString(""));

        int height = 0;
        try
        {
            if (creativeHeight != null && Integer.parseInt(creativeHeight) > 0)
            {
                height = Integer.parseInt(creativeHeight);
            }
        }
        catch (NumberFormatException ignored)
        {
            // A size that is not a whole number leaves the default size below
        }

        final int maxSize = sdk.a(com.applovin.impl.sdk.c.b_2.eR).intValue();

        if (width > 0 && height > 0)
        {
            // Fit the longer side to the configured maximum, keeping the aspect ratio
            double aspectRatio = (float) width / (float) height;

            // Example: 300x250 with a maximum of 200 gives ratio 1.2 and longest side 200, so e =
            // 200 and f = (int)(200 / 1.2) = 166. Sizes under the maximum are not scaled up, so
            // 100x50 with maximum 200 stays 100x50.
            int longestDimension = Math.min(Math.max(width, height), maxSize);

            // Square sizes take this branch as well.
            if (width >= height)
            {
                companionAd.e = longestDimension;
                companionAd.f = (int) (longestDimension / aspectRatio);
            }
            else
            {
                // Example: portrait 250x500 with maximum 400 gives ratio 0.5, so f = 400 and e =
                // (int)(400 * 0.5) = 200.
                companionAd.f = longestDimension;
                companionAd.e = (int) (longestDimension * aspectRatio);
            }
        }
        else
        {
            // Covers a missing or unusable width or height: both sides become maxSize.
            companionAd.f = maxSize;
            companionAd.e = maxSize;
        }

        return companionAd;
    }

    @NonNull
    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        builder.append(a());
        builder.append(StringDecoder.decodeString(""));
        builder.append(b());
        builder.append(StringDecoder.decodeString(""));
        builder.append(c());
        builder.append(StringDecoder.decodeString(""));
        builder.append(d());
        builder.append(StringDecoder.decodeString(""));
        return builder.toString();
    }

    public static ImageView a(Uri imageUri, Context context, p sdk)
    {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the view bounds without keeping its ratio. The view starts
        // GONE, so the caller must make it visible.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        imageView.setVisibility(View.GONE);

        // imageUri must be non-null, since toString() is called on it here.
        Utils.setImageUrl(imageUri.toString(), imageView, sdk);

        return imageView;
    }

    @NonNull
    public Uri a()
    {
        return c;
    }

    @Nullable
    public Uri b()
    {
        return d;
    }

    public int c()
    {
        return e;
    }

    public int d()
    {
        return f;
    }

    @NonNull
    public Set<k_2> e()
    {
        return a;
    }

    @NonNull
    public Set<k_2> f()
    {
        return b;
    }
}
