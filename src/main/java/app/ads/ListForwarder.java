/*
 * Callback that passes each list it receives in zzb unchanged to its ListSink's dispatch.
 */
package app.ads;

import java.util.List;

public final class ListForwarder extends ListCallbackBase {
   public final ListSink delegate;

   public ListForwarder(ListSink delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void zzb(List list) {
      this.delegate.dispatch(list);
   }
}
