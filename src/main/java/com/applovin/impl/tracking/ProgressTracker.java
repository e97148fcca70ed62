/*
 * Builds a tracker from a parsed XML node and later reports whether it is due at a given playback
 * point. parse stores the node text as content and two attributes as eventName and url. It then
 * sets a due point as either a percentage (from percentForEvent or a percent-style progress
 * attribute) or as seconds (from a time-style progress attribute), and the time path clears the
 * percentage. isDue checks playback against whichever offset is non-negative, and equals and
 * hashCode use all five fields so trackers can sit in hash sets.
 */
package com.applovin.impl.tracking;

import app.measurement.StringDecoder;

import android.support.v4.media.session.xQ_2;

import app.ads.StringBuilderUtils;

import com.applovin.impl.tracking.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Represents a tracking node and the offset at which it is due. Mutable.
 *
 * @see com.applovin.impl.tracking.TrackerEvents
 */
public class ProgressTracker {
    private String eventName;
    private String url;
    private String content;
    /**
     * A negative value means unset; isDue ignores an unset offset.
     */
    private long offsetSeconds = -1; // Offset in total seconds
    private int offsetPercent = -1; // Offset in percentage of the total duration

    /**
     * Only parse creates instances, and it does so only after checking the node text, so content
     * is never null in equals or hashCode.
     */
    private ProgressTracker() {}

    /**
     * Create a {@link ProgressTracker} from the given node.
     *
     * @param xmlNode the node to parse.
     * @param vastAdContext context used for the completion percentage, may be {@code null}.
     * @param sdk the sdk instance.
     * @return A new progress tracker when the node has valid content or {@code null} if it couldn't be parsed.
     */
    public static ProgressTracker parse(final t_2 xmlNode, final e vastAdContext, final p sdk) {
        // A null node or sdk throws before the try block, so these exceptions reach the caller
        // instead of becoming a null result.
        if (xmlNode == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (sdk == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try {
            final String content = xmlNode.c();

            if (StringUtils.isValidString(content)) {
                final ProgressTracker progressTracker = new ProgressTracker();

                progressTracker.content = content;
                progressTracker.eventName = xmlNode.b().get(StringDecoder.decode(""));
                progressTracker.url = xmlNode.b().get(StringDecoder.decode(""));
                // percentForEvent returns -1 for any value it does not recognise; a progress
                // attribute below may replace this default.
                progressTracker.offsetPercent = percentForEvent(progressTracker.getUrl(), vastAdContext);

                final String progressParam = xmlNode.b().get(StringDecoder.decode(""));

                if (StringUtils.isValidString(progressParam)) {
                    final String progressStr = progressParam.trim();

                    // In the percentage form, the last character is dropped and the rest is
                    // parsed, while offsetSeconds stays -1.
                    if (progressStr.contains(StringDecoder.decode(""))) {

                        // The progress is specified in percentage
                        progressTracker.offsetPercent = StringUtils.parseInt(progressStr.substring(0, progressStr.length() - 1));

                    } else if (progressStr.contains(StringDecoder.decode(""))) {

                        // In the time form, the value is split into components that are read right
                        // to left, so the last one is always seconds however many come before it.
                        final List<String> components = CollectionUtils.explode(progressStr, StringDecoder.decode(""));
                        final int count = components.size();

                        if (count > 0) {
                            long offset = 0;
                            final int lastIndex = count - 1;

                            // For example, components "1", "02", "03" give 3 + 2×60 + 1×3600 =
                            // 3723 seconds.
                            for (int i = lastIndex; i >= 0; i--) {
                                final String component = components.get(i);

                                // A non-numeric component adds nothing but still holds its
                                // position, so the components to its left keep their units.
                                if (StringUtils.isNumeric(component)) {

                                    // A numeric component too large for an int makes
                                    // Integer.parseInt throw; the catch below turns that into a
                                    // null result.
                                    final int value = Integer.parseInt(component);
                                    // Despite its name, this holds the component's value converted
                                    // to seconds.
                                    long multiplier;

                                    if (i == lastIndex) {
                                        // seconds
                                        multiplier = value;
                                    } else if (i == lastIndex - 1) {
                                        // minutes
                                        multiplier = TimeUnit.MINUTES.toSeconds(value);
                                    } else if (i == lastIndex - 2) {
                                        // hours
                                        multiplier = TimeUnit.HOURS.toSeconds(value);
                                    } else {
                                        // Ignore components before the hours value
                                        continue;
                                    }

                                    offset += multiplier;
                                }
                            }

                            // This is reached even if no component was numeric, which gives an
                            // offset of 0 and makes the tracker due right away.
                            progressTracker.offsetSeconds = offset;
                            progressTracker.offsetPercent = -1; // Since we're using seconds now, reset this to unknown
                        }
                    }
                }

                return progressTracker;
            } else {
                // The message is logged only when y.a() is true; null is returned either way.
                sdk.L();
                if (y.a()) {
                    sdk.L().e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                return null;
            }
        } catch (Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(StringDecoder.decode(""), StringDecoder.decode(""), th);
            }
        }

        return null;
    }

    /**
     * Returns a percentage, indicating the video completion for the specified event.
     */
    private static int percentForEvent(final String event, final e vastAdContext) {
        // Matching ignores case, and a null event matches no name, so it falls through to -1.
        if (StringDecoder.decode("").equalsIgnoreCase(event)) {
            return 0;
        } else if (StringDecoder.decode("").equalsIgnoreCase(event)) {
            return 25;
        } else if (StringDecoder.decode("").equalsIgnoreCase(event)) {
            return 50;
        } else if (StringDecoder.decode("").equalsIgnoreCase(event)) {
            return 75;
        } else if (StringDecoder.decode("").equalsIgnoreCase(event)) {
            // The fifth name takes its percentage from the context's h(), or 95 when there is no
            // context.
            return vastAdContext != null ? vastAdContext.h() : 95;
        }

        return -1;
    }

    // Common getters

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    /**
     * Check whether this event tracker is due based on the given playback position and content progress.
     *
     * @param durationSeconds Playback position in total seconds
     * @param percentComplete Percentage of the video completed
     */
    public boolean isDue(final long durationSeconds, final int percentComplete) {
        // With offsetSeconds 10, a call with durationSeconds 12 is due whatever the percentage. If
        // both offsets are -1, the tracker is never due.
        final boolean offsetSet = offsetSeconds >= 0;
        final boolean reachedOffsetInSeconds = durationSeconds >= offsetSeconds;
        final boolean progressSet = offsetPercent >= 0;
        final boolean reachedPercentProgress = percentComplete >= offsetPercent;

        return (offsetSet && reachedOffsetInSeconds) || (progressSet && reachedPercentProgress);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProgressTracker)) {
            return false;
        }

        final ProgressTracker that = (ProgressTracker) o;

        if (offsetSeconds != that.offsetSeconds) {
            return false;
        }
        if (offsetPercent != that.offsetPercent) {
            return false;
        }
        if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null) {
            return false;
        }
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        // content can be compared directly because parse guarantees it is set.
        return content.equals(that.content);
    }

    @Override
    public int hashCode() {
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + content.hashCode();
        // This folds the long into an int by XORing its high and low 32 bits.
        result = 31 * result + (int) (offsetSeconds ^ (offsetSeconds >>> 32));
        result = 31 * result + offsetPercent;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendNamedValue(builder, eventName, '\'', "");
        StringBuilderUtils.appendNamedValue(builder, url, '\'', "");
        StringBuilderUtils.appendNamedValue(builder, content, '\'', "");
        xQ_2.xQ(builder, offsetSeconds, "");
        return StringBuilderUtils.appendValue(builder, offsetPercent, '}');
    }
}
