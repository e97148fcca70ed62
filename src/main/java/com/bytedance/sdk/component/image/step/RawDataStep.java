/*
 * Records the byte count on the request, then chooses the next step by result type. RAW succeeds
 * with the bytes and a GIF flag. BITMAP decodes the bytes, or fetches them again or fails when
 * they cannot be decoded. Any other type decodes when it can and otherwise succeeds with the
 * bytes.
 */
package com.bytedance.sdk.component.image.step;

import C.luJu_2;

import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.util.ImageFormatUtils;

/**
 * Turns loaded bytes into the kind of result the request asked for.
 */
public class RawDataStep implements ProcessStep {
    private byte[] data;
    /**
     * Null for bytes from a cache, non-null for a download; this decides between fetching again
     * and failing.
     */
    private ImageResponse response;

    public RawDataStep(byte[] data, ImageResponse response) {
        this.data = data;
        this.response = response;
    }

    @Override
    public void process(ImageRequest request) {
        ResultType resultType = request.getResultType();
        // Requires non-null data; both cache steps and NetworkStep pass the bytes they loaded.
        request.setDataSize(this.data.length);
        BaseStep next;
        switch (resultType) {
            case RAW:
                // The GIF flag comes from the bytes themselves, not from the response.
                next = new SuccessStep<>(data, response, ImageFormatUtils.isGif(data));
                break;
            case BITMAP:
                // bytes without a response came from a cache; if they cannot be decoded they are loaded again
                next = ImageFormatUtils.canDecode(this.data) ? new DecodeStep(this.data, response)
                        : response == null ? new NetworkStep() : new FailureStep(1001, luJu_2.xQ(""), null);
                break;
            default:
                // Example: an AUTO request with bytes that cannot be decoded still succeeds,
                // getting the bytes rather than a bitmap.
                next = ImageFormatUtils.canDecode(this.data) ? new DecodeStep(this.data, response)
                        : new SuccessStep<>(data, response, ImageFormatUtils.isGif(data));
                break;
        }
        request.proceed(next);
    }

    @Override
    public String getName() {
        return luJu_2.xQ("");
    }
}
