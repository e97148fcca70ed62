/*
 * Collects one value per element of a zzfqf collection into a list of slots, then publishes them
 * as an unmodifiable list. uFI fills a slot by index, qZ copies the slots into a new list passed
 * to XRJkd, and Faw5v drops the slot list so later calls do nothing.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfqf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

public final class ValueList extends com.google.android.gms.internal.ads.RHe_2 {
  @CheckForNull public List values;

  public ValueList(final zzfqf collection) {
    super(collection, true, true);

    final List list;
    // An empty collection gets the shared empty list, and the loop below adds nothing to it
    // because the size is zero.
    if (collection.isEmpty()) {
      list = Collections.emptyList();
    } else {
      int size = collection.size();
      CheckUtils.checkNonNegative(size, Strings.decodeString(""));
      list = new ArrayList(size);
    }

    // Pre-filling with nulls lets uFI set any index in any order. For example, a size of 3 gives
    // [null, null, null].
    for (int i = 0; i < collection.size(); i++) {
      list.add((Node) null);
    }
    values = list;
    PGV8();
  }

  @Override
  public final void Faw5v(int reason) {
    O4t0Y = null;
    // Once this is null, uFI and qZ skip their work, because both check for null first.
    values = null;
  }

  @Override
  public final void qZ() {
    List<Node> values = this.values;
    if (values != null) {
      int size = values.size();
      CheckUtils.checkNonNegative(size, Strings.decodeString(""));
      List newValues = new ArrayList(size);
      for (Node node : values) {
        // An unfilled slot becomes null, while a filled slot's Node is unwrapped. As a result, a
        // stored null and a missing value both end up as null.
        newValues.add(node != null ? node.value : null);
      }
      XRJkd(Collections.unmodifiableList(newValues));
    }
  }

  @Override
  public final void uFI(int index, @CheckForNull Object value) {
    if (values != null) {
      values.set(index, new Node(value));
    }
  }
}
