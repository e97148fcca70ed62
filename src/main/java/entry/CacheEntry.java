package entry;

import java.util.ArrayList;
import java.util.List;

/** ListCache's cached list and when it was written. */
public final class CacheEntry {
    public List<String> items = new ArrayList<>();
    public long timestamp;
}
