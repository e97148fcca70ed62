package app.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Shared singleton INSTANCE with pending and active lists. The getters return read-only views that
 * still reflect later changes, while the public lists themselves can be changed directly. No
 * locking is done.
 */
public final class ListenerRegistry2 {
  public final boolean hasActive() {
    return this.active.size() > 0;
  }

  public final Collection getPending() {
    return Collections.unmodifiableCollection(this.pending);
  }

  public final Collection getActive() {
    return Collections.unmodifiableCollection(this.active);
  }

  public static final ListenerRegistry2 INSTANCE = new ListenerRegistry2();
  public final ArrayList pending = new ArrayList<>();
  public final ArrayList active = new ArrayList<>();
}
