/*
 * Builder for a BinderPlaybackController. It holds the controller's values and records in the
 * initBits mask which of them were set. build succeeds only when all five bits are set and binder
 * is non-null; otherwise it appends one fragment per missing item and throws
 * IllegalStateException. Setters return the builder so calls can be chained.
 */
package app.ads;

import android.os.IBinder;

import common.Strings;

public final class ServiceConfigBuilder extends BaseBuilder {
    public String serviceName;
    public int retryCount;
    public byte initBits;
    public float scale;
    public IBinder binder;
    public int mode;
    public String label;

    public ServiceConfigBuilder() {
        super(3);
    }

    public final PlaybackController2 build() {
        // 31 is 1|2|4|8|16. If only retryCount and scale were set, initBits is 6, and the message
        // names the binder (when null) and the 1, 8 and 16 values.
        if (this.initBits == 31 && this.binder != null) {
            return new BinderPlaybackController(this.binder, this.serviceName, this.retryCount, this.scale, this.mode, this.label);
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (this.binder == null) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 1) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 2) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 4) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 8) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        if ((this.initBits & 16) == 0) {
            stringBuilder.append(Strings.get(""));
        }
        throw new IllegalStateException(Strings.get("").concat(stringBuilder.toString()));
    }

    public final BaseBuilder setRetryCount(int i) {
        this.retryCount = i;
        // OR on a byte gives an int, so the result is cast back to byte.
        this.initBits = (byte) (this.initBits | 2);
        return this;
    }

    public final BaseBuilder setScale(float f) {
        this.scale = f;
        // The 4 bit marks scale as set; setRetryCount uses the 2 bit.
        this.initBits = (byte) (this.initBits | 4);
        return this;
    }
}
