/*
 * Keeps two local database files current, one for malware and one for a whitelist, each in its own
 * folder under the app's files directory. A server response read by updateLocalDb names a URL and
 * checksum per database, and each download runs on its own DbDownloadThread. downloadLocalDb
 * fetches the file to a temporary sibling, checks its hash and only then renames it over the
 * current file. checkDbFile seeds a folder from a bundled asset when it holds no database, then
 * prunes everything but the highest-numbered file. getDbFile and getDbVersion both read the
 * version from the file name.
 */
package com.lorlebex.sdk.cloudscan;

import app.measurement.StringDecoder;

import android.content.Context;
import com.lorlebex.sdk.ngsescan.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OfflineDbUtils {
	
	/**
	 * Download the db file, check its md5 and move it into place
	 * 
	 * @return true if the db file was successfully downloaded, verified and
	 *         renamed; false if failed
	 */
	public static boolean downloadLocalDb(Context ctx, String url, String md5sum, boolean isMalware) throws IOException {
		URL dbUrl = new URL(url);
		// The API key from the manifest goes in a request header; an empty or null key is sent as
		// is.
		HttpURLConnection urlConnection = (HttpURLConnection) dbUrl.openConnection();
		String apikey = CloudUtil.getLorlebexApiKey(ctx);
		String headerName = StringDecoder.decodeString("");
		urlConnection.setRequestProperty(headerName, apikey);

		if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			// Server returned HTTP_OK

			/* Get the db file name from the url */
			String[] dombo = url.split(StringDecoder.decodeString(""));
			String targetName = dombo[dombo.length - 1];

			File outputFile = getDbPath(ctx, targetName, isMalware);
			// Rejects names that resolve outside the database folder; a last segment of ".." would
			// resolve to the parent folder and fail here.
			if (!isInsideDir(outputFile, new File(getDbDir(ctx, isMalware)))) {
				return false;
			}

			// Writing to a temporary sibling means a partial or corrupt download never replaces
			// the working database.
			File inputTmp = new File(outputFile.getAbsolutePath() + StringDecoder.decodeString(""));

			FileUtils.writeFile(inputTmp, urlConnection.getInputStream());

			String readMd5sum = FileUtils.MD5(inputTmp, 8192);
			// The comparison ignores case, so upper- or lower-case hex checksums from the server
			// both match.
			if (readMd5sum.equalsIgnoreCase(md5sum)) {

				// The old file is deleted first, since File.renameTo may fail when the target
				// exists.
				if (outputFile.exists()) {
					outputFile.delete();
					outputFile.getAbsolutePath();
				}

				boolean result = inputTmp.renameTo(outputFile);
				outputFile.getAbsolutePath();

				return result;
			} else {
				return false;
			}
		}

		return false;
	}
	
	public void updateLocalDb(final Context ctx, String resString) {
		try {
			JSONObject response = new JSONObject(resString);

			// no db info given, do nothing
			if (response.isNull(StringDecoder.decodeString("")) && response.isNull(StringDecoder.decodeString(""))) {
				return;
			}

			JSONObject resultMalware = response.getJSONObject(StringDecoder.decodeString(""));
			if (resultMalware != null) {
				String url = resultMalware.getString(StringDecoder.decodeString(""));
				String md5 = resultMalware.getString(StringDecoder.decodeString(""));
				new DbDownloadThread(ctx, url, md5, true).start();
			}

			JSONObject resultWhitelist = response.getJSONObject(StringDecoder.decodeString(""));
			if (resultWhitelist != null) {
				String url = resultWhitelist.getString(StringDecoder.decodeString(""));
				String md5 = resultWhitelist.getString(StringDecoder.decodeString(""));
				new DbDownloadThread(ctx, url, md5, false).start();
			}

		} catch (Exception e) {
			new StringBuilder().append(e.getMessage());
		}
	}
	
	/** Make sure we have a db file in place */
	public static void checkDbFile(Context ctx, boolean isMalware)
	{
		String curDbFile = getDbFile(ctx, isMalware);
		// No database found: copy the bundled asset for this kind into the folder so a database
		// always exists.
		if (curDbFile == null) {
			String iName;
			iName = StringDecoder.decodeString(isMalware ? "" : "");

			File newDbFile = getDbPath(ctx, iName, isMalware);
			FileUtils.copyAssetAndWrite(ctx, newDbFile, iName);
		}

		/* Delete all db files except newest one */
		String dbDir = getDbDir(ctx, isMalware);
		int newest = 0;

		File[] fileList = new File(dbDir).listFiles();

		for (File f : fileList) {
			String[] splits = f.getName().split(StringDecoder.decodeString(""));
			/* Skip names that don't split into exactly two parts */
			if (splits.length != 2) continue;

			if (splits[1].equalsIgnoreCase(StringDecoder.decodeString(""))) {
				String[] dateSplit = splits[0].split(StringDecoder.decodeString(""));
				// The version is the last piece of the name part after the second decoded
				// delimiter, parsed as an int; for names with versions 5 and 12, newest becomes
				// 12.
				int newCandidate = Integer.parseInt(dateSplit[dateSplit.length - 1]);
				newest = Math.max(newCandidate, newest);
			}
		}

		for (File f : fileList) {
			// This is a substring match on the file name, so any file whose name contains the
			// newest number's digits survives, and all others are deleted.
			if (! f.getName().contains(Integer.toString(newest))) {
				f.delete();
			}
		}
	}

	public static String getDbDir(Context ctx, boolean isMalware)
	{
		File dir = new File(ctx.getFilesDir().getAbsolutePath(), 
				StringDecoder.decodeString(isMalware ? "" : "")); 

		return dir.getAbsolutePath();
	}

	public static String getDbFile(Context ctx, boolean isMalware)
	{
		String dbDir = getDbDir(ctx, isMalware);
		File[] fileList = new File(dbDir).listFiles();
		// listFiles returns null when the folder does not exist, which is treated like an empty
		// folder.
		if (fileList == null || fileList.length < 1) {
			return null;
		}

		// Returns the name part without its extension for the first match; listFiles order is not
		// defined, so this relies on checkDbFile having pruned the folder down to one file.
		for (File f : fileList) {
			String[] splits = f.getName().split(StringDecoder.decodeString(""));
			if (splits.length != 2) continue;
			if (splits[1].equalsIgnoreCase(StringDecoder.decodeString(""))) {
				return splits[0];
			}
		}
		return null;
	}

	public static String getDbVersion(Context ctx, boolean isMalware)
	{
		try {
			String dbFile = getDbFile(ctx, isMalware);
			if (dbFile != null) {
				return dbFile;
			}

			// Without a valid database file the folder is cleared, and any failure here, such as a
			// missing folder, is ignored before falling back.
			String dbDir = getDbDir(ctx, isMalware);
			File[] fileList = new File(dbDir).listFiles();

			for (File f : fileList) {
				f.delete();
			}
		} catch (Exception e) {
		}

		/* Return what we ship */
		return StringDecoder.decodeString(isMalware ? "" : "").split(StringDecoder.decodeString(""))[0];
	}

	public static File getDbPath(Context ctx, String dbName, boolean isMalware)
	{
		return new File(getDbDir(ctx, isMalware), dbName);
	}

	private static boolean isInsideDir(File file, File dir) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Adding the separator keeps a sibling folder whose name merely starts with the same text
		// from passing, and the folder itself does not count as inside.
		return filePath.startsWith(dirPath + File.separator);
	}

	/**
	 * An inner class, so it needs an OfflineDbUtils instance; useLocalDir is passed to
	 * downloadLocalDb as the malware flag. Only IOException is caught, so a runtime exception ends
	 * the thread without a result.
	 */
	public class DbDownloadThread extends Thread {

		private Context context;
		private String url;
		private String expectedMd5;
		private boolean useLocalDir;

		public DbDownloadThread(Context ctx, String url, String md5, boolean useLocalDir) {
			this.context = ctx;
			this.url = url;
			this.expectedMd5 = md5;
			this.useLocalDir = useLocalDir;
		}

		@Override
		public void run() {
			try {
				/* Kick off download */
				OfflineDbUtils.downloadLocalDb(context, url, expectedMd5, useLocalDir);
			} catch (IOException e) {
				/* On failure keep the old database around */
			}
		}
	}

}
