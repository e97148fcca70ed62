/*
 * Orientation counterpart of e0nA, used by ImageHeaderParserUtils.xQ. For each parser it opens the
 * rewinder's descriptor, buffers it with pool xQ and returns getOrientation, passing the same pool
 * to the parser. In finally it calls oz() on the stream if it was created, then calls the
 * rewinder's e0nA() again, so both run even when the parser throws.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;

public final class xQ_2 implements ImageHeaderParserUtils.e0nA {
    public final ParcelFileDescriptorRewinder e0nA;
    public final UJWuK.xQ_2 xQ;

    public final int e0nA(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        int orientation;
        try {
            is =
                    new RecyclableBufferedInputStream(
                            new FileInputStream(e0nA.e0nA().getFileDescriptor()),
                            xQ);
            orientation = parser.getOrientation(is, xQ);
        } finally {
            if (is != null) {
                is.oz();
            }
            e0nA.e0nA();
        }
        return orientation;
    }

    public xQ_2(ParcelFileDescriptorRewinder rewinder, UJWuK.xQ_2 arrayPool) {
        this.e0nA = rewinder;
        this.xQ = arrayPool;
    }
}
