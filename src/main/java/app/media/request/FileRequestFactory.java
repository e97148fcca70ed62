/*
 * Builds a ListResult request carrying one media file named by a Uri, together with a SessionToken
 * and a callback. fromUri compares the Uri scheme against two values. For the first, it opens the
 * path as a read-only ParcelFileDescriptor. For the second, it passes the Uri itself. In both
 * cases the result is wrapped in a ParcelableResource and stored under fileParam in a one-entry
 * Bundle. Any other scheme ends in a FacebookException.
 */
package app.media.request;

import app.measurement.StringDecoder;

import app.graph.ListResult;
import app.graph.SessionToken;

import app.lang.StringUtils2;

import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.internal.n_2;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileRequestFactory {
    /**
     * The singleton holds no state, since fromUri and both parameter names are static.
     */
    public static final FileRequestFactory INSTANCE = new FileRequestFactory();
    
    public static final String endpoint = StringDecoder.decodeString("");
    public static final String fileParam = StringDecoder.decodeString("");

    /**
     * FileNotFoundException can only come from the first branch, when the file at the path cannot
     * be opened.
     */
    public static final ListResult fromUri(SessionToken accessToken,
                                            Uri mediaUri,
                                            ListResult.Callback callback) throws FileNotFoundException {
        StringDecoder.decodeString("");
        String mediaPath = mediaUri.getPath();
        n_2 doNotDeleteMediaFileAsApis27 = n_2.e0nA_4;
        // This branch also needs a non-null path, because the File is built from it. With a null
        // path the code falls through to the second scheme check.
        boolean isAlbumCover = StringUtils2.areEqual(StringDecoder.decodeString(""), mediaUri.getScheme())
                && mediaPath != null;
        if (isAlbumCover) {
            // The descriptor is not closed in this method; it travels inside the request
            // parameters.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(mediaPath),
                                                                        ParcelFileDescriptor.MODE_READ_ONLY);
            ListResult.ParcelableResource 
                                                        file = new ListResult.ParcelableResource<>
                                                                (descriptor,
                                                                 StringDecoder.decodeString(""));
            // Sized for the single parcelable parameter.
            Bundle param = new Bundle(1);
            param.putParcelable(fileParam, file);
            // Both branches send the same endpoint, method and trailing argument; they differ only
            // in the resource placed under fileParam.
            return new ListResult(accessToken, endpoint, param, HttpMethod.F, callback, 32);
        } else if (StringUtils2.areEqual(StringDecoder.decodeString(""), mediaUri.getScheme())) {
            ListResult.ParcelableResource 
                                                file = new ListResult.ParcelableResource<>
                                                        (mediaUri,
                                                         StringDecoder.decodeString(""));
            Bundle param = new Bundle(1);
            param.putParcelable(fileParam, file);
            return new ListResult(accessToken, endpoint, param, HttpMethod.F, callback, 32);
        } else {
            // Reached for any scheme that matched neither comparison.
            throw new FacebookException(StringDecoder.decodeString(""));
        }
    }

}
