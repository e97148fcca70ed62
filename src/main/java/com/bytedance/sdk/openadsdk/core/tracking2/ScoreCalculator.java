/*
 * Scores a candidate as 1 / (1 + ratio penalty + size penalty) and then scales the result by a
 * weight chosen from the URL string. computeScore is the public entry point. Each private helper
 * turns one group of inputs into a single number.
 */
package com.bytedance.sdk.openadsdk.core.tracking2;

import app.measurement.StringDecoder;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class ScoreCalculator {
    public static final List<String> keywords = Arrays.asList(
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    );

    /**
     * For example, 4 matched URLs, a percentage of 0.5, 2 URLs, 4 total tracking items, length
     * 1000 and an unmatched URL give a ratio penalty of 0 + 2/4 = 0.5 and a size penalty of 0. The
     * score is then 1/1.5 ≈ 0.667 times a weight of 1.0.
     */
    public static double computeScore(
            int matchedUrlsCount,
            double matchedUrlsPercentage,
            int urlsCount,
            int totalTrackingCount,
            int length,
            @Nullable String lowercaseUrl
    ) {
        // Compute the various penalty factors
        double penaltyUrlPercentage = ratioPenalty(
                matchedUrlsCount, matchedUrlsPercentage, urlsCount, totalTrackingCount
        );

        double penaltyLength = sizePenalty(length);

        // Compute raw score
        double rawScore = 1.0 / (1.0 + penaltyUrlPercentage + penaltyLength);

        return rawScore * typeWeight(lowercaseUrl);
    }

    private static double ratioPenalty(
            int matchedUrlsCount,
            double matchedUrlsPercentage,
            int urlsCount,
            int totalTrackingCount
    ) {
        // The distance between the given percentage and urlsCount/totalTrackingCount; it is 0 when
        // the percentage is not positive, and the ratio counts as 0 when the total is not
        // positive.
        double penaltyPercentage = matchedUrlsPercentage > 0 ? Math.abs(
                matchedUrlsPercentage - ((totalTrackingCount > 0 ? (double) urlsCount / totalTrackingCount : 0.0))
        ) : 0.0;

        // The relative gap between matched and actual counts, 0 when nothing matched; 4 matched
        // against 6 URLs gives 0.5.
        double penaltyAbsolute = matchedUrlsCount > 0 ? Math.abs(
                (double) (matchedUrlsCount - urlsCount) / matchedUrlsCount
        ) : 0.0;

        return penaltyPercentage + penaltyAbsolute;
    }

    /**
     * No penalty for values between 700 and 1500.
     */
    private static double sizePenalty(int length) {
        // Negative length will have the same penalty as zero length.
        length = Math.max(length, 0);
        if (700 <= length && length <= 1500) {
            return 0.;
        }

        // Takes the smaller relative distance to either bound: 350 gives min(0.5, 0.767) = 0.5, 0
        // gives 1, and 3000 gives min(3.29, 1) = 1.
        return Math.min(
                Math.abs(700 - length) / 700.0f,
                Math.abs(1500 - length) / 1500.0f
        );
    }

    /**
     * Null is treated as an empty string. A hash code check runs before each exact equals against
     * a decoded string, and type 1 is recognized but weighted the same as no match.
     */
    private static double typeWeight(String lowercaseUrl) {
        if (lowercaseUrl == null) {
            lowercaseUrl = "";
        }
        int type = -1;
        int hashCode = lowercaseUrl.hashCode();
        if (hashCode != -1664118616) {
            if (hashCode == 1331848029 && lowercaseUrl.equals(StringDecoder.decodeString(""))) {
                type = 0;
            }
        } else if (lowercaseUrl.equals(StringDecoder.decodeString(""))) {
            type = 1;
        }
        // Only the first type carries more weight.
        if (type != 0) {
            return 1.0;
        }
        return 1.5;
    }
}
