/*
 * Lazily creates the process-wide DataSource on the first getInstance call and hands that same one
 * to every later caller.
 */
package com.lorlebex.sdk.database;

import android.content.Context;

/**
 * Holds the one {@link DataSource} (the scan-result cache) of the process.
 */
public class DBManager {
    private static DBManager instance;

    private final DataSource dataSource;

    private DBManager(Context context) {
        dataSource = new DataSource(context);
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context, so a passed Activity is not held past its life;
            // the synchronized method makes the creation happen once.
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
