/*
 * Orders objects by descending Scorer score, returning score(second) − score(first). Scores 7 and
 * 3 give 3 − 7 = −4, so 7 sorts first. If the scores lie far apart near the int limits, the
 * subtraction overflows and the order flips.
 */
package app.ads;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object first, Object second) {
        Scorer scorer = this.scorer;
        Pattern pattern = FormatPatterns.PATTERN;
        // Higher scores sort first
        return scorer.score(second) - scorer.score(first);
    }
}
