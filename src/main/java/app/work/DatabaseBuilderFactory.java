/*
 * Returns a new Room database builder for the given context, class and name, and throws
 * IllegalArgumentException up front when the name is null or blank.
 */
package app.work;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.measurement.StringTable;

import text.StringUtils2;

public final class DatabaseBuilderFactory {
   public static final int DEFAULT_FLAG = 0;

   static {
      StringUtils2.fallback("", "", "");
   }

   public static final <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
      StringTable.get("");
      // The database name must be neither null nor blank.
      if (name == null || StringUtils2.isBlank(name)) {
         throw new IllegalArgumentException(StringTable.get(""));
      }

      // Each call hands all three arguments straight to a new builder; nothing is cached between
      // calls.
      return new RoomDatabase.Builder<>(context, klass, name);
   }
}
