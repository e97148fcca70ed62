/*
 * Opens the cache database at schema version 3. onCreate runs one statement. onUpgrade picks its
 * statements by the old version: two statements from version 1, one from version 2, and for any
 * other version one statement followed by onCreate again.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import strings.Strings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDatabaseHelper extends SQLiteOpenHelper {
   @Override
   public void onCreate(SQLiteDatabase database) {
      database.execSQL(Strings.decodeString(""));
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      if (oldVersion == 1) {
         database.execSQL(Strings.decodeString(""));
         database.execSQL(Strings.decodeString(""));
      } else if (oldVersion == 2) {
         database.execSQL(Strings.decodeString(""));
      } else {
         database.execSQL(Strings.decodeString(""));
         this.onCreate(database);
      }

   }

   public CacheDatabaseHelper(Context context) {
      super(context, Strings.decodeString(""), null, 3);
   }
}
