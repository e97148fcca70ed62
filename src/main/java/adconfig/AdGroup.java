package adconfig;

import java.util.List;
import java.util.Map;

/** A scene's ads: the tiers' weights and, by tier index, each tier's ads in order. */
public final class AdGroup {
    public final List<Integer> weights;
    public final Map<Integer, List<AdConfig>> variants;

    public AdGroup(List<Integer> weights, Map<Integer, List<AdConfig>> variants) {
        this.weights = weights;
        this.variants = variants;
    }
}
