/*
 * Maps a Bitmap to a BinderAdapter that pairs a drawable of that bitmap with the stored URL,
 * scale, width and height.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapMapper implements Transformer {
    public final int width;
    public final int height;
    public final double scale;
    public final String url;

    public BitmapMapper(String str, double d, int i, int i2) {
        this.url = str;
        this.scale = d;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object apply(Object obj) {
        String str = this.url;
        double d = this.scale;
        int i = this.width;
        int i2 = this.height;
        // The input must be a Bitmap or the cast throws; the drawable uses system resources, and
        // the URL string is parsed anew on every call.
        return new BinderAdapter(new BitmapDrawable(Resources.getSystem(), (Bitmap) obj), Uri.parse(str), d, i, i2);
    }
}
