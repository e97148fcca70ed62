/*
 * Collects a few device and app details for upload and offers small helpers built on Android
 * system services. collectExtraInfo walks the requested field names and turns each one it
 * recognizes into a StatInfo, using getAndroidId for the value. Other helpers read the first
 * non-loopback IP address, hash a string into upper-case hex, report the active network type, read
 * an API key from the app's manifest meta-data, and check single permissions. decryptString and
 * getAndroidId apply opposite two-place character shifts.
 */
package com.lorlebex.sdk.cloudscan;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorlebex.sdk.Utility;
import com.lorlebex.sdk.data.StatInfo;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;

public class CloudUtil extends Utility {

	public static List<StatInfo> collectExtraInfo(Context ctx, List<String> uploadStatFields) {
		ArrayList<StatInfo> retList = new ArrayList<StatInfo>();
		StatInfo statInfo;
		// Only one field name is recognized, so any other requested name gives no entry; the null
		// and empty checks below drop fields whose value came back empty.
		for (String field : uploadStatFields) {
			statInfo = null;

			if (field.equals(StringDecoder.decodeString(""))) {
				statInfo = new StatInfo(StringDecoder.decodeString(""));
				statInfo.setStatValue(CloudUtil.getAndroidId(ctx));
			}

			if (statInfo != null && statInfo.getStatValue() != null && ! statInfo.getStatValue().isEmpty())
				retList.add(statInfo);
		}

		return retList;
	}

	/* Shifts letters and digits back by two, wrapping around within their ranges */
	public static String decryptString(String encrypted)
	{
		// Input is lower-cased first, so both cases map to the same result. Letters move back two
		// within a..z and digits back two within 0..9; for example 'a' becomes 97-2=95, below 97,
		// plus 26 gives 121 'y', and '1' becomes 47, plus 10 gives '9'. Other characters pass
		// through unchanged.
		String text = encrypted.toLowerCase();
		StringBuffer sb = new StringBuffer();

		int len = text.length();
		int i = 0;
		for(int c = 0; i < len; c = 0)
		{
			char original = text.charAt(i);
			c = original;

			if ((c >= 97) && (c <= 122)) {
				c -= 2;
				if (c < 97) {
					c += 26;
				}
			}

			// A shifted letter stays within 97..122, so it can never also match this digit range.
			if ((c >= 48) && (c <= 57)) {
				c -= 2;
				if (c < 48) {
					c += 10;
				}
			}
			sb.append((char)c);
			i++;
		}

		return sb.toString();
	}

	public static String getAndroidId(Context context) {
		// The context is not used: the result is a decoded constant shifted forward by two, the
		// inverse of decryptString, with 'y' wrapping to 'a' and '9' to '1'.
		String text = StringDecoder.decodeString("").toLowerCase();

		StringBuffer sb = new StringBuffer();

		int len = text.length();
		int i = 0;
		for(int c = 0; i < len; c = 0)
		{
			char original = text.charAt(i);
			c = original;

			if ((c >= 97) && (c <= 122)) {
				c += 2;
				if (c > 122) {
					c -= 26;
				}
			}

			if ((c >= 48) && (c <= 57)) {
				c += 2;
				if (c > 57) {
					c -= 10;
				}
			}
			sb.append((char)c);
			i++;
		}

		return sb.toString();
	}

	public static String getPhoneNo(Context ctx) {
		return "";
	}

	public static String getMACAddress(String interfaceName) {
		return "";
	}

	/**
	 * Return IP address
	 *
	 * @param useIPv4
	 *            true=return ipv4, false=return ipv6
	 * @return address or empty string
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			// Returns the first non-loopback address of the requested family in interface
			// enumeration order. Any exception, including one from listing the interfaces, ends in
			// the empty-string return.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// An address counts as IPv4 when its text has no colon.
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop ip6 zone
								// suffix
								return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		} // exceptions are ignored
		return "";
	}

	public static String getMd5(String input) {
		try {
			// The digest algorithm is chosen by a decoded name; if the platform lacks it, the
			// method returns "".
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decodeString(""));
			byte[] messageDigest = md.digest(input.getBytes());
			// Signum 1 keeps the number positive whatever the top bit of the first byte is.
			BigInteger number = new BigInteger(1, messageDigest);
			String md5 = number.toString(16);

			// BigInteger.toString drops leading zeros, so the loop prepends the decoded filler
			// until the text is 32 characters long.
			while (md5.length() < 32)
				md5 = StringDecoder.decodeString("") + md5;

			return md5.toUpperCase();

		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		return "";
	}

	public static String getIMEI(Context context) {
		return "";
	}

	public static String getSIMSerial(Context context) {
		return "";
	}

	public static String getCarrier(Context context) {
		return "";
	}

	public static Double[] getGPS(Context ctx) {
		Double[] dpair = { 0.0, 0.0 };
		return dpair;
	}

	public static String getNetworkType(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(StringDecoder
				.decodeString(""));
		// With no active network the result is "" instead of a type name.
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		if (netInfo != null)
			return netInfo.getTypeName();
		else
			return "";
	}

	public static String getLorlebexApiKey(Context ctx) {
		try {
			// Reads meta-data from this app's own manifest. If the app has no meta-data at all,
			// metaData is null and the NullPointerException path returns "". If meta-data exists
			// but lacks the key, Bundle.getString gives null, which is returned as is.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			String secretApiKey = ai.metaData.getString(StringDecoder.decodeString(""));
			return secretApiKey;
		} catch (PackageManager.NameNotFoundException e) {
			new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
			StringDecoder.decodeString("");
		} catch (NullPointerException e) {
			new StringBuilder(StringDecoder.decodeString("")).append(e.getMessage());
			StringDecoder.decodeString("");
		}

		return "";
	}

	public static boolean canAccessCoarseLocation(Context context) {
		// checkCallingOrSelfPermission also reports granted when the calling process in an IPC
		// holds the permission, not only this app.
		boolean canAccessCoarseLocation = context.checkCallingOrSelfPermission(StringDecoder
				.decodeString("")) == PackageManager.PERMISSION_GRANTED;
		return canAccessCoarseLocation;
	}

	public static boolean canAccessFineLocation(Context context) {
		boolean canAccessFineLocation = context.checkCallingOrSelfPermission(StringDecoder.decodeString(""))
				== PackageManager.PERMISSION_GRANTED;
		return canAccessFineLocation;
	}

	public static boolean canReadPhoneState(Context context) {
		boolean canReadPhoneState = context.checkCallingOrSelfPermission(StringDecoder
				.decodeString("")) == PackageManager.PERMISSION_GRANTED;
		return canReadPhoneState;
	}

	public static boolean canAccessExternalSd(Context context) {

		// Unlike the checks above, ContextCompat.checkSelfPermission looks only at this app's own
		// grant.
		boolean canAccessSd = ContextCompat.checkSelfPermission(context, StringDecoder.decodeString(""))
				== PackageManager.PERMISSION_GRANTED;

		return canAccessSd;

	}
}
