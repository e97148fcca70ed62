package adpolicy;

// One push/popup policy of the remote settings: its switches and counts.
public final class AdPolicy {
    public int showMainPolicy;
    public int policyMainCache;
    public int maxCached;
    public boolean applyGlobal;
    public boolean useHighPriority;

    public AdPolicy(int showMainPolicy, int policyMainCache, int maxCached) {
        this.showMainPolicy = showMainPolicy;
        this.policyMainCache = policyMainCache;
        this.maxCached = maxCached;
    }
}
