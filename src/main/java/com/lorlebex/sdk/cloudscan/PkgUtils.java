/*
 * Package-manager lookups and persistence of an "interest list" of APKs. persistInterestList
 * stores each AppInfo's hash, path and size as a JSON array string in private SharedPreferences.
 * loadSortedInterestList reads it back and sorts it with AppInfoComparator.
 * removeMD5FromInterestList combines the two: it loads the list, drops one entry and writes the
 * rest back. formatHexComma renders bytes as fixed-width hex for certificate digests.
 */
package com.lorlebex.sdk.cloudscan;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorlebex.sdk.data.AppInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkgUtils {

	
	public static PackageInfo getPackageInfo(Context ctx, String pkgName)
	{
		PackageManager pm = ctx.getPackageManager();
		PackageInfo pinfo;

		try {
			// Returns null, not an exception, when the package is not installed.
			pinfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS);
			return pinfo;

		} catch (PackageManager.NameNotFoundException e) {
		}

		return null;
	}
	
	public static String formatHexComma(byte[] array) {
		BigInteger bi = new BigInteger(1, array);
		// The width in the format string is two characters per byte, so a 20-byte digest gives
		// width 40; leading zero bytes are kept that way even though BigInteger drops them.
		String hex = new StringBuilder(StringDecoder.decodeString("")).append(array.length << 1).append(StringDecoder.decodeString("")).toString();
		return String.format(hex, bi);
	}
	
	static public boolean isSystemPackage(Context ctx, String name) {
		PackageInfo info = getPackageInfo(ctx, name);

		// An uninstalled package is reported as not a system package.
		if (info == null) return false;

		return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
	

	public static void persistInterestList(Context ctx, List<AppInfo> infoList) {
		
		long starttime = System.currentTimeMillis();
		int len = infoList.size();
		
		JSONArray array = new JSONArray();
		for (AppInfo i : infoList) {
			try {
				JSONObject jo = new JSONObject();

				// A null entry still adds an empty JSON object to the array.
				if(i == null) {
					 StringDecoder.decodeString("");
					 StringDecoder.decodeString("");
				} else {
					String md5 = i.getMd5();
					jo.put(StringDecoder.decodeString(""), md5);
					jo.put(StringDecoder.decodeString(""), i.getApkPath());
					jo.put(StringDecoder.decodeString(""), i.getSizeInBytes());
				}

				array.put(jo);
			} catch (JSONException e) {
			}
		}

		SharedPreferences settings = ctx.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		String interestListSerialized = array.toString();
		editor.putString(StringDecoder.decodeString(""),
				interestListSerialized);
		// commit writes synchronously, so the list is on disk when this returns, at the cost of
		// blocking the calling thread.
		editor.commit();
		
		long endtime = System.currentTimeMillis();

	}

	/**
	 * Remove the md5 from interestList
	 * 
	 * @param md5 the md5 to remove
	 */
	public static void removeMD5FromInterestList(Context ctx, String md5) {
		List<AppInfo> infoList = loadSortedInterestList(ctx);
		for (AppInfo i : infoList) {
			// Matching ignores case, and only the first match is removed; the break also prevents
			// a ConcurrentModificationException from continuing the for-each after remove.
			if (i.getMd5().equalsIgnoreCase(md5)) {
				infoList.remove(i);
				break;
			}
		}
		// The list is written back in sorted order, even when nothing matched.
		persistInterestList(ctx, infoList);
	}

	/**
	 * load the interest list from sharedpreference
	 * 
	 * @return the persisted list or just an empty list when exception happens
	 */
	public static List<AppInfo> loadSortedInterestList(Context ctx) {
		
		long starttime = System.currentTimeMillis();
		SharedPreferences sharedPreferences = ctx.getSharedPreferences(StringDecoder.decodeString(""), Context.MODE_PRIVATE);
		String interestListSerialized = sharedPreferences.getString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

		ArrayList<AppInfo> infoList = new ArrayList<AppInfo>();
		JSONArray array;
		try {
			array = new JSONArray(interestListSerialized); 

			// A JSONException at any entry, such as an empty object saved for a null AppInfo,
			// stops parsing there and skips the sort, so only earlier entries come back, unsorted.
			for (int i = 0; i < array.length(); i++) {
				
					JSONObject jo = array.getJSONObject(i);
					AppInfo appInfo = new AppInfo("", "");
					
					appInfo.setMd5(jo.getString(StringDecoder.decodeString("")));
					
					appInfo.setApkPath(jo.getString(StringDecoder.decodeString("")));
					appInfo.setSizeInBytes(jo.getLong(StringDecoder.decodeString("")));
					infoList.add(appInfo);
			}
			Collections.sort(infoList, new AppInfoComparator());

		} catch (JSONException e) {
		} 

		long endtime = System.currentTimeMillis();

		return infoList;
	}
}
