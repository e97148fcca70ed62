/*
 * Callback used by ImageHeaderParserUtils.oz to read an image type from a file descriptor. For
 * each parser it opens the rewinder's descriptor as a FileInputStream, buffers it with pool xQ and
 * calls getType. In finally it calls oz() on the buffered stream if one was made, then calls the
 * rewinder's e0nA() again, so both steps run whether or not parsing throws.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class e0nA implements ImageHeaderParserUtils.xQ_2 {
    public final ParcelFileDescriptorRewinder e0nA;

    public final UJWuK.xQ_2 xQ;

    public final ImageHeaderParser.ImageType e0nA(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        ImageHeaderParser.ImageType imageType;
        try {
            is =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(e0nA.e0nA().getFileDescriptor()),
                            xQ);
            imageType = parser.getType(is);
        } finally {
            if (is != null) {
                is.oz();
            }
            e0nA.e0nA();
        }
        return imageType;
    }

    public e0nA(ParcelFileDescriptorRewinder rewinder, UJWuK.xQ_2 arrayPool) {
        this.e0nA = rewinder;
        this.xQ = arrayPool;
    }
}
