/*
 * Keeps delete statistics in a local SQLite table until they are reported. One process-wide helper
 * is created lazily, and its database name is built from a resolved storage directory name.
 * insertStatistic adds one row per event. pollStatistics reads every row into
 * PackageStatisticModel objects and then clears the table, so each row is handed out once.
 * Failures in either method are logged, not thrown.
 */
package com.bykv.vk.openvk.preload.geckox.update;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;
import com.bykv.vk.openvk.preload.geckox.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计信息数据库
 */
public class StatisticsDatabase extends SQLiteOpenHelper {
  /**
   * Volatile so that the double-checked locking in getInstance sees a fully built helper from
   * other threads.
   */
  private static volatile StatisticsDatabase instance;

  private StatisticsDatabase(Context context, String name) {
    // Uses schema version 1 with no cursor factory; onUpgrade does nothing, so a version bump
    // would keep the existing table as it is.
    super(context, name, null, 1);
  }

  public static StatisticsDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (StatisticsDatabase.class) {
        if (instance == null) {
          // The helper keeps the application context, so passing an Activity does not tie the
          // singleton to it; the original context is still used for the last directory fallback.
          Context context1 = context.getApplicationContext();
          StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
          String dirName;
          // The directory name is looked up in order: the cached StorageUtils.dirName, then
          // resolveDirName, then resolveDirNameFromFile, then the context. Each step writes its
          // result into that shared static, so later calls reuse the first non-empty name.
          if (!TextUtils.isEmpty(StorageUtils.dirName)) {
            dirName = StorageUtils.dirName;
          } else if (!TextUtils.isEmpty(StorageUtils.dirName = StorageUtils.resolveDirName())) {
            dirName = StorageUtils.dirName;
          } else if (!TextUtils.isEmpty(StorageUtils.dirName = StorageUtils.resolveDirNameFromFile())) {
            dirName = StorageUtils.dirName;
          } else {
            dirName = StorageUtils.resolveDirNameFromContext(context);
            StorageUtils.dirName = dirName;
          }
          instance = new StatisticsDatabase(context1, sb.append(dirName).append(StringDecoder.decodeString("")).toString());
        }
      }
    }

    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The table is created once, when the database file is first opened.
    String sql = StringDecoder.decodeString("");
    db.execSQL(sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  /**
   * 插入一条统计记录
   *
   * @param componentName 组件名称
   * @param fileName      文件名称
   * @param updateType    升级类型
   * @param statsType     统计类型
   * @param version       版本
   * @param errCode       状态码
   * @param errMsg        状态信息
   * @param cleanDuration 清理耗时
   */
  public final void insertStatistic(String componentName, String fileName, int updateType, int statsType, long version, int errCode, String errMsg, long cleanDuration) {
    ContentValues values = new ContentValues();
    values.put(StringDecoder.decodeString(""), componentName);
    values.put(StringDecoder.decodeString(""), fileName);
    values.put(StringDecoder.decodeString(""), updateType);
    values.put(StringDecoder.decodeString(""), statsType);
    String s = StringDecoder.decodeString("");
    values.put(StringBuilderUtils.putLong(version, values, s, ""), errCode);
    values.put(StringDecoder.decodeString(""), errMsg);
    // Every inserted row stores the constant 1 under the key returned by putLong for
    // cleanDuration.
    values.put(StringBuilderUtils.putLong(cleanDuration, values, StringDecoder.decodeString(""), ""), 1);

    try {
      // Opening the database can fail as well as the insert; either way the row is dropped and
      // only logged.
      SQLiteDatabase writableDatabase = getWritableDatabase();
      String s1 = StringDecoder.decodeString("");
      writableDatabase.insert(s1, null, values);
    } catch (Exception e) {
      GeckoLogger.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
    }
  }

  /**
   * 拉取全部统计记录，并删除
   */
  public final List<StatisticModel.PackageStatisticModel> pollStatistics() {
    Cursor c = null;
    List<StatisticModel.PackageStatisticModel> packages = new ArrayList<>();
    try {
      SQLiteDatabase db = getWritableDatabase();
      String table = StringDecoder.decodeString("");
      c = db.query(table, null, null, null, null, null, null);
      if (c == null) {
        return packages;
      }

      while (c.moveToNext()) {
        String accessKeyColumn = StringDecoder.decodeString("");
        String accessKey = c.getString(c.getColumnIndex(accessKeyColumn));
        String channelColumn = StringDecoder.decodeString("");
        String channel = c.getString(c.getColumnIndex(channelColumn));
        String cleanTypeColumn = StringDecoder.decodeString("");
        int cleanType = c.getInt(c.getColumnIndex(cleanTypeColumn));
        String statsTypeColumn = StringDecoder.decodeString("");
        int statsType = c.getInt(c.getColumnIndex(statsTypeColumn));
        String idColumn = StringDecoder.decodeString("");
        long id = c.getInt(c.getColumnIndex(idColumn));
        String errCodeColumn = StringDecoder.decodeString("");
        int errCode = c.getInt(c.getColumnIndex(errCodeColumn));
        String errMsgColumn = StringDecoder.decodeString("");
        String errMsg = c.getString(c.getColumnIndex(errMsgColumn));
        String cleanStrategyColumn = StringDecoder.decodeString("");
        int cleanStrategy = c.getInt(c.getColumnIndex(cleanStrategyColumn));
        String cleanDurationColumn = StringDecoder.decodeString("");
        long cleanDuration = c.getLong(c.getColumnIndex(cleanDurationColumn));

        StatisticModel.PackageStatisticModel packageStatisticModel = new StatisticModel.PackageStatisticModel();
        packageStatisticModel.accessKey = accessKey;
        packageStatisticModel.channel = channel;
        packageStatisticModel.statsType = statsType;
        packageStatisticModel.id = id;
        // A zero code becomes null rather than "0"; a failure code such as 601 becomes the string
        // "601".
        packageStatisticModel.errCode = errCode == 0 ? null : String.valueOf(errCode);
        packageStatisticModel.errMsg = errMsg;
        packageStatisticModel.cleanType = cleanType;
        packageStatisticModel.cleanDuration = cleanDuration;
        packageStatisticModel.cleanStrategy = cleanStrategy;

        packages.add(packageStatisticModel);
      }

      // The table is cleared only after every row has been read. If reading throws, the rows read
      // so far are still returned and the table keeps all its rows, so they come back on the next
      // poll.
      SQLiteDatabase db1 = getWritableDatabase();
      String table1 = StringDecoder.decodeString("");
      db1.delete(table1, null, null);
    } catch (Exception e) {
      GeckoLogger.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
    }
    // Runs after both success and a caught exception; the early return above leaves no cursor to
    // close.
    CloseableUtils.close(c);
    return packages;
  }

}
