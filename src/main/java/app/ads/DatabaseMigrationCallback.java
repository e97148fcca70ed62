/*
 * Runs a migration function on the SQLiteDatabase delivered on success and logs failures instead
 * of throwing them. A failed delivery and a migration exception each produce one error log line.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseMigrationCallback implements ResultCallback3 {
  public final ThrowingFunction migration;

  public DatabaseMigrationCallback(ThrowingFunction migration) {
    this.migration = migration;
  }

  @Override public void onError(Throwable e) {
    // String.valueOf turns a null message into the text "null", so a null message still takes the
    // prefixed branch.
    String error = String.valueOf(e.getMessage()).length() != 0 ? Strings.Strings.decodeString("") + String.valueOf(e.getMessage()) : new String(Strings.Strings.decodeString(""));
    AdLog.logError(error);
  }

  @Override public void onSuccess(Object result) {
    SQLiteDatabase db = (SQLiteDatabase) result;

    try {
      this.migration.apply(db);
    } catch (Exception e) {
      String error0 = String.valueOf(e.getMessage()).length() != 0 ? Strings.Strings.decodeString("") + String.valueOf(e.getMessage()) : new String(Strings.Strings.decodeString(""));
      AdLog.logError(error0);
    }
  }
}
