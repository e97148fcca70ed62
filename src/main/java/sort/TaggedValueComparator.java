package sort;

import app.tagged.TaggedValue;

import java.util.Comparator;

/** Orders tagged values by their stamp, largest first (the uninstall list: biggest apps on top). */
public final class TaggedValueComparator implements Comparator<TaggedValue> {
    public static final TaggedValueComparator INSTANCE = new TaggedValueComparator();

    @Override
    public final int compare(TaggedValue left, TaggedValue right) {
        return Long.compare(right.stamp, left.stamp);
    }
}
