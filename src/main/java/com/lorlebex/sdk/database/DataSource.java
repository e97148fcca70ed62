/*
 * Keeps app scan results, package records and stat field/value pairs in an SQLite database reached
 * through DBHelper, and offers batch writes, single-row updates and row-to-object reads over them.
 * Most public methods first open a writable database into the shared database field if it is still
 * null, so later calls reuse that one connection until close. Each write begins a transaction,
 * compiles one statement from StringDecoder text, binds values per item, and marks the transaction
 * successful only after every item has run. endTransactionSafely then ends it in finally, so an
 * exception part-way through discards the whole batch. Reads walk a Cursor through
 * cursorToAppInfo, cursorToPkgInfo or matchAppInfo, and return an empty list, null, 0 or -1 when
 * something fails instead of throwing.
 */
package com.lorlebex.sdk.database;

import app.measurement.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import com.lorlebex.sdk.Utility;
import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.StatInfo;

import java.util.ArrayList;
import java.util.List;

public class DataSource {

    /**
     * Helper built in the constructor; every lazy open in this class calls getWritableDatabase on
     * it, and close() closes it.
     */
    private DBHelper dbHelper;

    /**
     * Shared connection, null until a method or open() first assigns it; all methods then reuse
     * the same instance.
     */
    private SQLiteDatabase database = null;

    /**
     * Projection of 20 columns used by every app-info and package-info query; the cursor mappers
     * look columns up by name, so any column they read has to be listed here.
     */
    private String[] appInfoColumns = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
    };

    /**
     * Projection of 3 columns used by loadAllStatInfos, which reads its field and value by name
     * from the resulting cursor.
     */
    private String[] statInfoColumns = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };


    /**
     * Only creates the helper; no database is opened until a method first needs one.
     */
    public DataSource(Context context){
        if(dbHelper == null) {
            dbHelper = new DBHelper(context);
        }else {
            dbHelper.close();
            dbHelper = new DBHelper(context);
        }
    }
    
    /**
     * Ends the transaction begun by the caller, which commits only if setTransactionSuccessful ran
     * first and rolls back otherwise. A null db, left when getWritableDatabase threw, is skipped,
     * and any exception is swallowed so the caller's finally block never throws.
     */
    private synchronized void endTransactionSafely(SQLiteDatabase db)
    {
    	try	{
    		if(db != null) db.endTransaction();
    	}catch(Exception e){
    		e.getLocalizedMessage();
    	}
    }

    /**
     * Maps the cursor's current row to a PkgInfo by column name; the cursor must already sit on a
     * row. Integer columns are read with getLong and narrowed to int before being stored.
     */
    private PkgInfo cursorToPkgInfo(Cursor c) {

        PkgInfo pkgInfo = new PkgInfo(c.getString(c.getColumnIndex(StringDecoder.decode(""))));

        int deepScanFinished = (int) c.getLong(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setDeepScanFinished(deepScanFinished);

        String md5 = c.getString(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setMd5(md5);

        String path = c.getString(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setPkgPath(path);

        String certSha1 = c.getString(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setCertSha1(certSha1);

        long size = c.getLong(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setPkgSize(size);

        int deepscan = (int) c.getLong(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setDeepScan(deepscan);

        int versionCode = (int) c.getLong(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setVersionCode(versionCode);

        String versionName = c.getString(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setVersionName(versionName);

        String pkgSource = c.getString(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setPkgSource(pkgSource);

        String vect = c.getString(c.getColumnIndex(StringDecoder.decode("")));
        pkgInfo.setVect(vect);

        return pkgInfo;
    }


    /**
     * Inserts one row per AppInfo through a single compiled statement that is reused for every
     * item. Items whose md5 is null or empty get no values bound.
     */
    public void batchInsertCloudScanResult(List<AppInfo> appInfos){

        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            // Statement text for the insert; positions 1 to 9 below must match its placeholders.
            String sql = StringDecoder.decode("");

            // All executes share one transaction, so the batch is committed together or not at
            // all.
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);

            for (AppInfo info : appInfos) {

                if (!Utility.isNullOrEmpty(info.getMd5())) {

                    statement.bindString(1, info.getMd5());
                    statement.bindLong(2, info.getScore());
                    statement.bindString(3, info.getVirusName() != null ? info.getVirusName() : "");
                    statement.bindLong(4, info.getUpload());
                    statement.bindLong(5, info.getDeepScan());
                    statement.bindLong(5, info.getDeepScan());
                    // Null text fields are bound as "", because bindString does not accept null. A
                    // non-null summary or category must hold at least two elements: with summary
                    // {"a","b"}, "a" goes to position 6 and "b" to 7, and a null summary binds ""
                    // to both.
                    statement.bindString(6, info.getSummary() != null ? info.getSummary()[0] : "");
                    statement.bindString(7, info.getSummary() != null ? info.getSummary()[1] : "");
                    statement.bindString(8, info.getCategory() != null ? info.getCategory()[0] : "");
                    statement.bindString(9, info.getCategory() != null ? info.getCategory()[1] : "");

                    if (info.getVirusName() != null) {
                        String md5 = info.getMd5();
                        String name = info.getPackageName();
                        int score = info.getScore();
                        String virusName = info.getVirusName();
                    }else {
                        String md5 = info.getMd5();
                        String name = info.getPackageName();
                        int score = info.getScore();
                    }
                }
                statement.execute();
                // Clears the bindings so values from this item cannot carry over to the next
                // execute.
                statement.clearBindings();
            }
            // Reached only when every item has executed; an exception skips it, so
            // endTransactionSafely rolls the whole batch back.
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }
    }
    
    /**
     * Writes each StatInfo's field and value as one row, within a single transaction.
     */
    public void batchInsertStatInfoList(List<StatInfo> statInfoList){
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");

            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);

            for (StatInfo info : statInfoList) {
                // Null field or value is bound as "", because bindString rejects null.
                statement.bindString(1, info.getStatField() != null ? info.getStatField() : "");
                statement.bindString(2, info.getStatValue() != null ? info.getStatValue() : "");

                statement.execute();
                statement.clearBindings();
                String field = info.getStatField();
                String value = info.getStatValue();
            }
            // Commits only after the last item; an exception in any item discards all rows of this
            // batch.
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }
    }

    /**
     * Updates stored scan results per AppInfo with one reused statement. Score, virus name, upload
     * and deep-scan values take positions 1 to 4, and md5 is bound last, at 5.
     */
    public void batchUpdateCloudScanResult(List<AppInfo> appInfos){
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            String sql = StringDecoder.decode("");


            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);

            for (AppInfo info : appInfos) {

                if (!Utility.isNullOrEmpty(info.getMd5())) {

                    String md5 = info.getMd5();
                    statement.bindLong(1, info.getScore());
                    // A null virus name is bound as "".
                    statement.bindString(2, info.getVirusName() != null ? info.getVirusName() : "");
                    statement.bindLong(3, info.getUpload());
                    statement.bindLong(4, info.getDeepScan());
                    statement.bindString(5, info.getMd5());

                }
                statement.execute();
                statement.clearBindings();
            }
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
            endTransactionSafely(database);
        }
    }

    /**
     * Same shape as batchUpdateCloudScanResult, but binds only score, virus name and md5. Position
     * 3 is always 1, whatever the item holds.
     */
    public void batchUpdateDeepScanResult(List<AppInfo> deepScanAppInfo){
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");

            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);

            for (AppInfo info : deepScanAppInfo) {
                if (!Utility.isNullOrEmpty(info.getMd5())) {

                    statement.bindLong(1, info.getScore());
                    statement.bindString(2, info.getVirusName() != null ? info.getVirusName() : "");
                    // Constant 1 for every item, so each updated row gets the same value in this
                    // column.
                    statement.bindLong(3, 1L);
                    statement.bindString(4, info.getMd5());

                }
                statement.execute();
                statement.clearBindings();
                String md5 = info.getMd5();
            }
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }

    }


    /**
     * Runs one statement with no bound values inside a transaction; an exception rolls it back and
     * is swallowed.
     */
    public void clearAppInfoCache() {
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);
            statement.execute();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        } finally {
            endTransactionSafely(database);
        }
    }

    /**
     * Returns the single long produced by the count statement, or -1 if opening or querying fails,
     * so callers can tell a failure apart from an empty table (0).
     */
    public long countAppInfo(){
        long count = -1;
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);
            // simpleQueryForLong reads the first column of the first result row.
            count = statement.simpleQueryForLong();
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }
        return count;
    }

    /**
     * Deletes matching rows in a transaction; errors are swallowed silently. A null pkgName turns
     * into the text "null" through String.valueOf before quoting.
     */
    public void deleteAppInfoByPackageName(String pkgName){

        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            database.beginTransaction();
            // single quotes in the value are doubled so it stays inside its SQL literal
            database.delete(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(pkgName).replace("'", "''") + StringDecoder.decode(""), null);
            database.setTransactionSuccessful();
        }catch (Exception e){
        }finally {
        	endTransactionSafely(database);
        }

    }

    /**
     * Returns every stored row as an AppInfo. On an empty table, moveToFirst leaves the cursor
     * after the last row, so the loop does not run and the list is empty. If a row fails to map,
     * the rows read so far are returned.
     */
    public List<AppInfo> getAllAppInfos(){
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            Cursor cursor = database.query(StringDecoder.decode(""), appInfoColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AppInfo info = cursorToAppInfo(cursor);
                appInfos.add(info);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return appInfos;
    }

    /**
     * Uses the database field as it stands, without opening it, so the database must already be
     * open; otherwise the exception is caught and null is returned. Only the first matching row is
     * mapped.
     */
    public AppInfo getAppInfoByMd5(String md5) {

        try {
            String selection = StringDecoder.decode("");
            String[] selectionArgs={md5};

            Cursor cursor = database.query(StringDecoder.decode("") ,appInfoColumns,selection, selectionArgs, null,null,null);
            cursor.moveToFirst();
            // No matching row, so null is returned.
            if(cursor.isAfterLast()){
                return null;
            }
            AppInfo info = cursorToAppInfo(cursor);
            return info;

        }catch (Exception e){
        }
        return null;
    }
    

    /**
     * Reads the same table and columns as getAllAppInfos and returns the same kind of list, empty
     * on an empty table or failure.
     */
    public List<AppInfo> loadAllAppInfos(){
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            Cursor cursor = database.query(StringDecoder.decode(""), appInfoColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AppInfo info = cursorToAppInfo(cursor);
                appInfos.add(info);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return appInfos;
    }

    /**
     * Builds one StatInfo per row: the field column goes to the constructor and the value column
     * to setStatValue.
     */
    public List<StatInfo> loadAllStatInfos(){
        List<StatInfo> statInfoList = new ArrayList<StatInfo>();
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            Cursor cursor = database.query(StringDecoder.decode(""), statInfoColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String field = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                StatInfo statInfo = new StatInfo(field);
                String value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                statInfo.setStatValue(value);
                statInfoList.add(statInfo);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return statInfoList;
    }

    /**
     * Synchronized lazy open: it does nothing when a connection already exists. A SQLException is
     * caught, and the field stays null, so later methods try to open it again.
     */
    public synchronized void open(Context context) {
        if(database == null) {
            try {
                database = dbHelper.getWritableDatabase();
            }catch (SQLException sqlException){
                new StringBuilder(StringDecoder.decode("")).append(sqlException.getMessage());
                StringDecoder.decode("");
                if(database != null){
                    database.close();
                    dbHelper.close();
                    database = null;
                }
            }
        }
    }


    /**
     * Writes one package record with 8 bound values in its own transaction. Null strings are bound
     * as "", and size and version code are bound as longs.
     */
    public void replacePkgInfo(PkgInfo pkgInfo){

        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);
            // Positions 1 to 8 are md5, name, size, path, certificate hash, version code, version
            // name and source, and they must match the statement's placeholders.
            statement.bindString(1, pkgInfo.getMd5() != null ? pkgInfo.getMd5() : "" );
            statement.bindString(2, pkgInfo.getPkgName() != null ? pkgInfo.getPkgName() : "" );
            statement.bindLong(3, pkgInfo.getPkgSize() );
            statement.bindString(4, pkgInfo.getPkgPath() != null? pkgInfo.getPkgPath() : "" );
            statement.bindString(5,  pkgInfo.getCertSha1() != null ? pkgInfo.getCertSha1() : "" );
            statement.bindLong(6, (pkgInfo.getVersionCode() != 0) ? pkgInfo.getVersionCode() : 0 );
            statement.bindString(7, pkgInfo.getVersionName() != null ? pkgInfo.getVersionName() : "" );
            statement.bindString(8, pkgInfo.getPkgSource() != null ? pkgInfo.getPkgSource() : "" );

            statement.execute();
            statement.clearBindings();
            database.setTransactionSuccessful();
            String md5 = pkgInfo.getMd5();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {

        	endTransactionSafely(database);
        }
    }
    
    /**
     * Limit the number of records.
     */
    public void setAppInfoLimit(long limit) {
        // Runs with no null check or try block, so the database must already be open, and any SQL
        // error reaches the caller, unlike the other methods here.
        database.execSQL(StringDecoder.decode(""));
        // The limit is formatted as decimal text into the statement; for example, 500 becomes
        // "500".
        String sql = String.format(StringDecoder.decode(""), String.valueOf(limit));
        database.execSQL(sql);
    }

    /**
     * Updates one package record by binding its vect value at position 1 and md5 at 2. A null vect
     * is bound as "".
     */
    public void updateDeepScanPkgInfo(PkgInfo pkgInfo) {
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");

            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);
            // Values are bound only when md5 is non-empty; the statement is executed either way.
            if (!Utility.isNullOrEmpty(pkgInfo.getMd5())) {
                statement.bindString(1, pkgInfo.getVect() != null ? pkgInfo.getVect() : "");
                statement.bindString(2, pkgInfo.getMd5());
            }
            statement.execute();
            statement.clearBindings();
            database.setTransactionSuccessful();
            String md5 = pkgInfo.getMd5();
            String name = pkgInfo.getPkgName();

        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }
    }

    /**
     * Single-item form of batchUpdateDeepScanResult with the same four bindings: score, virus
     * name, the constant 1, and md5.
     */
    public void updateDeepScanResult(AppInfo deepScanResult) {

        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");

            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);

            if (!Utility.isNullOrEmpty(deepScanResult.getMd5())) {
                statement.bindLong(1, deepScanResult.getScore());
                statement.bindString(2, deepScanResult.getVirusName() != null ? deepScanResult.getVirusName() : "");
                statement.bindLong(3, 1L);
                statement.bindString(4, deepScanResult.getMd5());
            }
            statement.execute();
            statement.clearBindings();
            String md5 = deepScanResult.getMd5();
            // Committed only when execute did not throw; otherwise endTransactionSafely rolls the
            // update back.
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }

    }

    /**
     * Returns the rows picked by a fixed selection with no arguments, mapped through
     * cursorToAppInfo; the list is empty on no match or failure.
     */
    public List<AppInfo> getUploadAppInfos() {
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            String selection = StringDecoder.decode("");
            Cursor cursor = database.query(StringDecoder.decode(""), appInfoColumns, selection, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AppInfo info = cursorToAppInfo(cursor);
                appInfos.add(info);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return appInfos;
    }

    /**
     * For each item with a non-empty md5, binds its upload value at 1 and md5 at 2, all within one
     * transaction committed after the loop.
     */
    public void updateUploadResult(List<AppInfo> deepScanAppInfo) {
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String sql = StringDecoder.decode("");
            database.beginTransaction();
            SQLiteStatement statement = database.compileStatement(sql);

            for(AppInfo info : deepScanAppInfo) {
                if (!Utility.isNullOrEmpty(info.getMd5())) {

                    statement.bindLong(1, info.getUpload());
                    statement.bindString(2, info.getMd5());

                }
                statement.execute();
                statement.clearBindings();

            }
            database.setTransactionSuccessful();
        }catch (Exception e){
            StringDecoder.decode("");
            StringDecoder.decode("");
            e.getMessage();
        }finally {
        	endTransactionSafely(database);
        }
    }

    /**
     * Returns the first column of the first matching row as a long, or 0 when nothing matches or
     * the query fails. For example, a name of o'neil becomes o''neil inside the literal.
     */
    public long getSize(String name){
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            // single quotes in the value are doubled so it stays inside its SQL literal
            Cursor c = database.query(StringDecoder.decode(""),
                    new String[]{StringDecoder.decode("")}
                    , StringDecoder.decode("") + String.valueOf(name).replace("'", "''") + StringDecoder.decode(""),
                    null, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                long size = c.getLong(0);
                c.close();
                return size;
            }
        }catch (Exception e){
        }
            return 0;
    }

    /**
     * Looks up stored rows by the package's md5 and combines each one with the package data
     * through matchAppInfo. When several rows match, the result for the last row is the one
     * returned; with no rows, null is returned.
     */
    public AppInfo getAppInfoFromMD5(PkgInfo pkgInfo){

        AppInfo retAppInfo = null;
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String md5 = pkgInfo.getMd5();

            String selection = StringDecoder.decode("");
            String[] selectionArgs={ pkgInfo.getMd5() };

            Cursor cursor = database.query(StringDecoder.decode(""), appInfoColumns, selection, selectionArgs, null, null, null);
            
            while (cursor.moveToNext()) {
                retAppInfo = matchAppInfo(cursor, pkgInfo);
            }

            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return retAppInfo;
    }
    


    /**
     * Get the available AppInfo which combined MD5 query result and package manager query result.
     * @param cursor
     * @param pkgInfo
     * @return the combined AppInfo, or null if the MD5 of the row does not match
     */
    private AppInfo matchAppInfo(Cursor cursor, PkgInfo pkgInfo) {
        // Starts from the package-manager side: name, md5, size, path, certificate hash and app
        // name come from pkgInfo, not from the row.
        AppInfo appInfoNew;

        appInfoNew = new AppInfo(pkgInfo.getPkgName(), pkgInfo.getMd5());
        appInfoNew.setSizeInBytes(pkgInfo.getPkgSize());
        appInfoNew.setApkPath(pkgInfo.getPkgPath());
        appInfoNew.setCertSha1(pkgInfo.getCertSha1());
        appInfoNew.setAppName(pkgInfo.getAppName());

            String md5FromSQL = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            // The md5 comparison ignores case, so "ABC" matches "abc". If either md5 is null or
            // they differ, the method ends with null.
            if (   md5FromSQL == null || pkgInfo.getMd5() == null || !md5FromSQL.equalsIgnoreCase(pkgInfo.getMd5()) ) {
                String md5 = pkgInfo.getMd5();
                appInfoNew.setScore(-1);
                appInfoNew.setVirusName("");
            } else {
            	//This is real result
                appInfoNew.setScore(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                appInfoNew.setVirusName(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                // Summary and category are rebuilt as two-element arrays, the same [0]/[1] layout
                // that batchInsertCloudScanResult binds at positions 6 to 9.
                appInfoNew.setSummary(new String[]{cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))),
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))});

                appInfoNew.setCategory(new String[]{cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))),
                        cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))});

                String md5 = pkgInfo.getMd5();
                int score = appInfoNew.getScore();
                String virusName = appInfoNew.getVirusName();
                return appInfoNew;
            }
        return null;
    }

    /**
     * Maps the current row to an AppInfo, starting from the first column looked up by name and
     * then setting path, size, certificate hash, md5, score, virus name and source. The size is
     * read with getInt before it is passed to setSizeInBytes.
     */
    private AppInfo cursorToAppInfo(Cursor cursor){

        AppInfo appInfo = new AppInfo(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));

        String pkgPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setApkPath(pkgPath);
        int pkgSize = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setSizeInBytes(pkgSize);
        String certSha1 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setCertSha1(certSha1);
        String md5Str = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setMd5(md5Str);
        int score =cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setScore(score);
        String virusName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setVirusName(virusName);
        String source = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        appInfo.setSource(source);
        return appInfo;
    }

    /**
     * Returns the md5 column of the last row whose selection matches pkgCertSha1, or null when no
     * row matches or the query fails.
     */
    public String getMD5FromPkgInfo(String pkgCertSha1) {

        String md5 = null;
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }
            String selection = StringDecoder.decode("");
            String[] selectionArgs={pkgCertSha1};

            Cursor cursor = database.query(StringDecoder.decode("") ,appInfoColumns,selection, selectionArgs, null,null,null);

            while (cursor.moveToNext()) {
                md5 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            }

            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return md5;
    }

    /**
     * Closes the helper; the database field keeps its reference, so later lazy opens see it as
     * non-null.
     */
    public void close(){
        dbHelper.close();
    }


    /**
     * Like getAppInfoByMd5, it needs an already opened database. The first matching row is mapped
     * to a PkgInfo through cursorToPkgInfo, and null is returned on no match or error.
     */
    public PkgInfo getPkgInfoByMd5(String md5) {

        try {
            String selection = StringDecoder.decode("");
            String[] selectionArgs={md5};

            Cursor cursor = database.query(StringDecoder.decode("") ,appInfoColumns,selection, selectionArgs, null,null,null);
            cursor.moveToFirst();
            if(cursor.isAfterLast()){
                return null;
            }
            PkgInfo pkg = cursorToPkgInfo(cursor);
            return pkg;

        }catch (Exception e){
        }
        return null;
    }

    /**
     * Same lookup as getPkgInfoByMd5, but the selection argument is the package name; it returns
     * the first match as a PkgInfo, or null.
     */
    public PkgInfo getPkgInfoByPkgName(String name) {

        try {
            String selection = StringDecoder.decode("");
            String[] selectionArgs={name};

            Cursor cursor = database.query(StringDecoder.decode("") ,appInfoColumns,selection, selectionArgs, null,null,null);
            cursor.moveToFirst();
            if(cursor.isAfterLast()){
                return null;
            }
            PkgInfo pkg = cursorToPkgInfo(cursor);
            return pkg;

        }catch (Exception e){
        }
        return null;
    }

    /**
     * Returns the rows picked by a fixed, argument-free selection, mapped through cursorToAppInfo;
     * on failure, whatever was collected before the error is returned.
     */
    public List<AppInfo> getDeepScanAppInfo() {

        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        try {
            if (database == null) {
                database = dbHelper.getWritableDatabase();
            }

            String selection = StringDecoder.decode("");
            Cursor cursor = database.query(StringDecoder.decode(""), appInfoColumns, selection, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AppInfo info = cursorToAppInfo(cursor);
                appInfos.add(info);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }catch (Exception e){
            new StringBuilder().append(e.getMessage());
        }
        return appInfos;
    }
}
