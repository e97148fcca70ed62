package app.measurement;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Collection of utility methods for working with SQLiteDatabase and SQLiteException in a consistent way. */
public final class LifecycleCallbacks {
	/**
	 * Creates a table in a SQLiteDatabase if it doesn't exist, checks its required columns and adds missing
	 * optional columns.
	 *
	 * <p>Existing columns are not modified. Columns that are neither required nor optional are only logged.
	 *
	 * @param tableName	 the name of the table.
	 * @param createTableSql The statement to create the table. Executed only if the table is not found.
	 * @param requiredColumns A separated list of columns that must be present in the table.
	 * @param maybeColumns	Pairs of column name and the statement that adds that column, or null.
	 * @throws SQLiteException If a required column is missing or a statement fails.
	 */
	public static void upgradeTable(
		final DatabaseContext databaseContext,
		final SQLiteDatabase db,
		final String tableName,
		final String createTableSql,
		final String requiredColumns,
		final String[] maybeColumns)
		throws SQLiteException {
		if (databaseContext == null) {
			throw new IllegalArgumentException(luJu_2.xQ(""));
		}
		boolean tableExist = false;

		Cursor cursor = null;
		try {
			cursor =
				db.query(
					luJu_2.xQ(""),
					new String[]{luJu_2.xQ("")},
					luJu_2.xQ(""),
					new String[]{tableName},
					null /* groupBy */,
					null /* having */,
					null /* orderBy */);
			// True if a row for the table was found.
			tableExist = cursor.moveToFirst();
		} catch (SQLiteException e) {
			databaseContext.warnLogger.log(luJu_2.xQ(""), tableName, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// If the table doesn't exist, create it.
		if (!tableExist) {
			db.execSQL(createTableSql);
		}

		// Check that all required columns are there; add the missing optional ones.
		try {
			// Read columns.
			final Set<String> columns = new HashSet<>();
			cursor = db.rawQuery(luJu_2.xQ("") + tableName + luJu_2.xQ(""), null /* selectionArgs */);
			try {
				Collections.addAll(columns, cursor.getColumnNames());
			} finally {
				cursor.close();
			}
			for (final String column : requiredColumns.split(luJu_2.xQ(""))) {
				if (!columns.remove(column)) {
					throw new SQLiteException(luJu_2.xQ("") + tableName + luJu_2.xQ("") + column);
				}
			}

			// Add missing maybe columns.
			if (maybeColumns != null) {
				for (int i = 0; i < maybeColumns.length; i += 2) {
					if (!columns.remove(maybeColumns[i])) {
						db.execSQL(maybeColumns[i + 1]);
					}
				}
			}

			// Check for extra columns.
			if (!columns.isEmpty()) {
				databaseContext.warnLogger.log(luJu_2.xQ(""), tableName, TextUtils.join(luJu_2.xQ(""), columns));
			}
		} catch (SQLiteException e) {
			// Log which table could not be upgraded.
			databaseContext.errorLogger.log(luJu_2.xQ(""), tableName);
			throw e;
		}
	}

	/**
	 * Restricts read and write access on the database file to its owner, logging each change that fails.
	 */
	public static void fixPermissions(final DatabaseContext databaseContext, final SQLiteDatabase db) {
		if (databaseContext == null) {
			throw new IllegalArgumentException(luJu_2.xQ(""));
		}

		final File dbFile = new File(db.getPath());
		if (!dbFile.setReadable(false /* readable */, false /* ownerOnly */)) {
			databaseContext.warnLogger.log(luJu_2.xQ(""));
		}
		if (!dbFile.setWritable(false /* writable */, false /* ownerOnly */)) {
			databaseContext.warnLogger.log(luJu_2.xQ(""));
		}
		if (!dbFile.setReadable(true /* readable */, true /* ownerOnly */)) {
			databaseContext.warnLogger.log(luJu_2.xQ(""));
		}
		if (!dbFile.setWritable(true /* writable */, true /* ownerOnly */)) {
			databaseContext.warnLogger.log(luJu_2.xQ(""));
		}
	}
}
