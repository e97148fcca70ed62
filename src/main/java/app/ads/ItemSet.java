/*
 * Multi-purpose callback whose behavior depends on kind, with its two Object fields read as
 * different types on each path. As a result callback with kind 2, it passes a name/value string
 * pair to the received zzcb object; with any other kind it only casts the result. As a function,
 * it clears a database table named by items. The DebugLog constructor builds a SparseArray of
 * TimedSegmentInfo under the log's keys; getItem reads that array back and isFlagSet reads the
 * log's flags.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.google.android.gms.ads.internal.client.zzcb;

import java.util.Objects;

public final class ItemSet implements ThrowingFunction, Callback, ResultCallback4 {
   public final Object items;
   public final Object source;
   public final int kind;

   public ItemSet(Object source, Object items, int kind) {
      this.kind = kind;
      this.source = source;
      this.items = items;
   }

   /**
    * Sets kind to 3 and copies, for each key in the log, the matching segment; a key with no
    * segment fails at requireNonNull with a NullPointerException.
    */
   public ItemSet(DebugLog log, SparseArray segments) {
      this.kind = 3;
      this.source = log;
      SparseArray sparseArray = new SparseArray<>(log.size());

      for(int i = 0; i < log.size(); ++i) {
         int key = log.keyAt(i);
         TimedSegmentInfo info = (TimedSegmentInfo)segments.get(key);
         Objects.requireNonNull(info);
         sparseArray.append(key, info);
      }

      this.items = sparseArray;
   }

   /**
    * index is a SparseArray key, not a position; an absent key throws at requireNonNull.
    */
   public final TimedSegmentInfo getItem(int index) {
      TimedSegmentInfo info = (TimedSegmentInfo)((SparseArray)this.items).get(index);
      Objects.requireNonNull(info);
      return info;
   }

   public final boolean isFlagSet(int index) {
      return ((DebugLog)this.source).flags.get(index);
   }

   @Override
   public final void onResult(Object object) {
      try {
         switch(this.kind) {
            case 2:
               String name = (String)this.source;
               String value = (String)this.items;
               ((zzcb)object).zzc(name, value);
               return;
            default:
               // Other kinds only check that the result is an ItemEvent; any other type throws
               // ClassCastException, which sneakyThrow rethrows.
               ItemEvent content = (ItemEvent)object;
               return;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Object apply(Object object) {
      // apply ignores kind, always treats items as the table name, and returns null.
      String tableName = (String)this.items;
      AdRequestTracker.clearDatabase((SQLiteDatabase)object, tableName);
      return null;
   }

   // Rethrows any throwable, checked or not, without wrapping it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
