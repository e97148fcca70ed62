/*
 * Sorts strings into groups by comparing their first slash-delimited segment, or the whole string,
 * with decoded constants. getFirstSegment is the shared base: it returns the text before the first
 * slash, or null. isSupported accepts a fixed set of names outright; for one more name it parses
 * the url with URL_PATTERN and rejects two version values. classify returns a group from -1 to 6,
 * and normalize and mapCodeToString map fixed inputs to decoded text.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlHelper {
	public static final Pattern URL_PATTERN = Pattern.compile(Strings.decodeString(""));
	/**
	 * A static, shared mutable list, so every caller of classify sees the same entries.
	 */
	public static final ArrayList pendingEntries = new ArrayList();

	
	/**
	 * 获取字符串的第一段（第一个 '/' 之前的部分）
	 * @param data 输入的字符串，可以为 null
	 * @return 提取的第一段字符串，或 null（如果未找到 '/'）
	 */
	@Nullable
	public static String getFirstSegment(@Nullable String data) {
		// 1. 检查输入是否为 null
		if (data == null) {
			return null;
		}

		// 2. 查找第一个 '/' 字符的位置
		int slashIndex = data.indexOf('/');

		// 3. 如果未找到 '/'，返回 null
		if (slashIndex == -1) {
			// A leading slash is a different case: "/x" finds index 0 and returns an empty
			// segment, while "abc" returns null here.
			return null;
		}

		// 4. 截取从索引 0 到第一个 '/' 之前的部分（不包括 '/'）
		//    substring(beginIndex, endIndex) -> 左闭右开 [0, slashIndex)
		return data.substring(0, slashIndex);
	}

	public static boolean isEmptyPrefix(@Nullable String url)
	{
		// If url is null or has no slash, the segment is null and equals(null) is false, so this
		// check and the next one return false.
		return Strings.decodeString("").equals(getFirstSegment(url));
	}
	public static boolean isEmptySegment(@Nullable String url)
	{
		return Strings.decodeString("").equals(getFirstSegment(url));
	}
	public static boolean isSupported(@Nullable String str, @Nullable String url)
	{
		if(str == null)
		{
			return false;
		}

		// Any of these names is accepted without looking at url.
		if (str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString(""))
			|| str.equals(Strings.decodeString("")))
		{
			return true;
		}

		// Only one further name goes on to the version check; every other name is rejected here.
		if(!Strings.decodeString("").equals(str))
		{
			return false;
		}

		if(url == null)
		{
			return false;
		}

		TypeMapper version_info = parseVersion(url);

		if(version_info == null)
		{
			return false;
		}

		int ver = version_info.mapValue();

		// Exactly 0 and 16 are rejected; every other value, including a negative one, is accepted.
		if(ver == 0 || ver == 16)
		{
			return false;
		}

		return true;
	}

	public static String normalize(String url) {
		String mapped;
		// Only three inputs are remapped; any other url is returned unchanged. url must be
		// non-null, or equals throws NullPointerException.
		if (url.equals(Strings.decodeString(""))) {
			mapped = "";
		} else if (url.equals(Strings.decodeString(""))) {
			mapped = "";
		} else if (url.equals(Strings.decodeString(""))) {
			mapped = "";
		} else {
			return url;
		}

		return Strings.decodeString(mapped);
	}

	@Nullable
	public static String mapCodeToString(int dataCode) {
		// Several codes share one result; for example, 96 through 101 all give the same text. A
		// code not listed returns null without decoding anything.
		String baseStr = switch (dataCode) {
			case 32 -> "";
			case 33 -> "";
			case 35 -> "";
			case 64 -> "";
			case 163 -> "";
			case 177 -> "";
			case 165 -> "";
			case 166 -> "";
			case 96, 97, 98, 99, 100, 101 -> "";
			case 102, 103, 104 -> "";
			case 105, 107 -> "";
			case 106 -> "";
			case 169, 172 -> "";
			case 170, 171 -> "";
			case 173 -> "";
			case 174 -> "";
			default -> null;
		};

		if (baseStr == null) {
			return null;
		}

		return Strings.decodeString(baseStr);
	}

	@Nullable
	public static TypeMapper parseVersion(String decodedStr) {
		final Matcher matcher = URL_PATTERN.matcher(decodedStr);

		if(!matcher.matches())
		{
			return null;
		}

		// requireNonNull throws NullPointerException if the match has no group 1. Group 2 may be
		// absent, and then the version is 0.
		final String hexVersionStr = Objects.requireNonNull(matcher.group(1));
		final String dateStr = matcher.group(2);

		int dateVersion = 0;

		try
		{
			Integer.parseInt(hexVersionStr, 16); // 仅校验是否为十六进制
			dateVersion = dateStr != null ? Integer.parseInt(dateStr) : 0;
		}
		catch (NumberFormatException ignored)
		{
			// A non-hex group 1 or a non-decimal group 2 fails the whole parse with null, not a
			// partial result.
			return null;
		}

		return new TypeMapper(dateVersion);
	}

	public static int classify(@Nullable String url) {
		// Null or empty input returns -1 before any segment lookup.
		if (TextUtils.isEmpty(url)) {
			return -1;
		}

		// The checks run in a fixed order and the first match wins, so a string that fits several
		// groups gets the earliest one.
		if(isEmptyPrefix(url))
		{
			return 1;
		}

		if(isEmptySegment(url))
		{
			return 2;
		}

		{
			String proto = getFirstSegment(url);
			// Group 3 matches on either the first segment or on the whole string equalling one of
			// the listed names.
			if (Strings.decodeString("").equals(proto) || Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url)) {
				return 3;
			}

		}

		{
			String proto = getFirstSegment(url);

			if (Strings.decodeString("").equals(proto)) {
				return 4;
			}

			if (Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url) ||
				Strings.decodeString("").equals(url)) {
				return 5;
			}

		}

		if (Strings.decodeString("").equals(url)){
			return 6;
		}

		int cnt = pendingEntries.size();
		for (int i = 0; i < cnt; i++) {
			PendingEntry rule = (PendingEntry) pendingEntries.get(i);
			Objects.requireNonNull(rule);
			if (url.equals(null)) {
				return 0;
			}
		}

		// -1 is also the result for empty input, so callers cannot tell empty input from a string
		// that matched nothing.
		return -1;
	}
}
