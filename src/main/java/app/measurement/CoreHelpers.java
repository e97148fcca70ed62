/*
 * Gathers unrelated static helpers and interface callbacks on one shared INSTANCE. The largest
 * piece, decode, reads symbols from an EncoderState, packs every four 6-bit values into three
 * codewords with decodeBase64Group, and settles how a final partial group ends. The other static
 * helpers cover bounds checks, lookup in parallel arrays, byte-region comparison, binary search
 * over a sorted prefix of an array, and capacity sizing. Further helpers cover resource lookup and
 * reading database cursors into sorted rows or index descriptions.
 */
package app.measurement;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.consent.Provider2;
import app.consent.ThreadUtils;
import app.timeout.EmptyHolder;
import app.timeout.Holder;
import arrays.ArrayViews;
import charsets.DebugLog;
import codec.EncoderState;
import codec.EncoderSupport;
import codec.SymbolEncoder;
import db.Database;
import dots.CommonHelpers;
import factory.ObjectFactory;
import functions.ConfigUpdateAction;
import schema.TableSchema;
import strings.BuilderConcat;
import strings.BuilderWrap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import kotlin.collections.builders.ListBuilder;

public class CoreHelpers implements ValueSupplier, com.bumptech.glide.manager.NE_2, Provider2, SymbolEncoder, ObjectFactory {
	public static final CoreHelpers INSTANCE = new CoreHelpers();
	public static final int[] EMPTY_INTS = new int[0];
	public static final long[] EMPTY_LONGS = new long[0];
	public static final Object[] EMPTY_OBJECTS = new Object[0];

	@Override
	public void xQ() {
	}

	@Override
	public Object newList() {
		return new ArrayList<>();
	}

	/**
	 * Consumes input characters, turning each into a 6-bit value, and writes three codewords for
	 * every four values. When the look-ahead ends the mode or input runs out, the leftover values
	 * plus a terminator are settled by the block after the loop. That block resets newEncoding to
	 * 0 through its finally clause.
	 */
	@Override
	public void decode(EncoderState ar) {
		StringBuilder sb = new StringBuilder();

		while (ar.hasMoreCharacters()) {
			int newStateIndex = ar.currentChar();
			// Characters 32 to 63 keep their own value and 64 to 94 drop by 64, so '@' (64)
			// becomes 0 and '^' (94) becomes 30; every kept value fits in 6 bits.
			if (newStateIndex >= 32 && newStateIndex <= 63) {
				sb.append((char) newStateIndex);
			} else {
				if (newStateIndex < 64 || newStateIndex > 94) {
					EncoderSupport.illegalCharacter((char) newStateIndex);
					throw null;
				}
				newStateIndex -= 64;
				sb.append((char) newStateIndex);
			}

			// The position advances only after a character is accepted, and a full group of four
			// is written and removed at once, so sb holds at most three values between iterations.
			ar.pos++;
			if (sb.length() < 4) {
				continue;
			}
			ar.writeCodewords(decodeBase64Group(sb));
			sb.delete(0, 4);
			// leave this mode when the look-ahead picks a different one
			if (EncoderSupport.lookAheadTest(ar.message, ar.pos, 4) != 4) {
				ar.newEncoding = 0;
				break;
			}
		}

		// Appends the value 31 as terminator, so sb now holds one to four entries: the unwritten
		// data values plus this one.
		sb.append('\u001f');

		try {
			int length = sb.length();
			if (length != 0) {
				// When only the terminator is left, the symbol may be resized once. If the
				// remaining input then fits in the free codewords and at most two codewords are
				// free, the method returns without writing the terminator.
				if (length == 1) {
					ar.updateSymbolInfo();
					int available = ar.symbolInfo.dataCapacity - ar.getCodewordCount();
					int desiredBytes1 = ar.getRemainingCharacters();
					if (desiredBytes1 > available) {
						ar.updateSymbolInfo(ar.getCodewordCount() + 1);
						available = ar.symbolInfo.dataCapacity - ar.getCodewordCount();
					}

					if (desiredBytes1 <= available && available <= 2) {
						return;
					}
				}

				if (length > 4) {
					throw new IllegalStateException(StringDecoder.decodeString(""));
				}

				// i counts the data values before the terminator, 0 to 3.
				int i = length - 1;
				String s = decodeBase64Group(sb);
				// With no input left and at most two data values, the group may be dropped instead
				// of written.
				boolean eof = !ar.hasMoreCharacters() && i <= 2;

				// Resizes the symbol for the i data values; if three or more codewords stay free,
				// it resizes again for the packed string and keeps the group.
				if (i <= 2) {
					ar.updateSymbolInfo(ar.getCodewordCount() + i);
					if (ar.symbolInfo.dataCapacity - ar.getCodewordCount() >= 3) {
						ar.updateSymbolInfo(ar.getCodewordCount() + s.length());
						eof = false;
					}
				}

				// Dropping the group clears symbolInfo and moves pos back by i, so those
				// characters are read again under the next encoding; otherwise the packed group,
				// terminator included, is written.
				if (eof) {
					ar.symbolInfo = null;
					ar.pos -= i;
				} else {
					ar.writeCodewords(s);
				}
			}
		} finally {
			ar.newEncoding = 0;
		}
	}

	/**
	 * True only for a non-null Uri whose scheme and authority both equal fixed decoded strings; a
	 * null scheme or authority fails the equals check instead of throwing.
	 */
	public static boolean matchesSchemeAndAuthority(Uri uri) {
		return uri != null && StringDecoder.decodeString("").equals(uri.getScheme())
				&& StringDecoder.decodeString("").equals(uri.getAuthority());
	}

	/**
	 * Throws when offset or byteCount is negative (the OR keeps a sign bit from either), when
	 * offset passes size, or when fewer than byteCount bytes remain. Subtracting avoids the
	 * overflow that offset + byteCount could cause. Example: size 10, offset 8 and byteCount 3
	 * leave 2 < 3, so it throws.
	 */
	public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
		if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
			throw new ArrayIndexOutOfBoundsException(BuilderConcat.appendLong("",
					new StringBuilder().append(StringDecoder.decodeString("")).append(size).append(StringDecoder.decodeString(""))
					.append(offset), byteCount));
		}
	}

	/**
	 * Missing values count as 0. One value yields one char, two yield two, and three or four yield
	 * three. Example: values 1, 2, 3, 4 merge to 270532, giving chars 4, 32 and 196.
	 */
	public static String decodeBase64Group(CharSequence sequence) {
		// Step 1. Concatenate all four symbols of the group to single
		// 24bit number
		// Step 2. Chop the 24bit number into 3 bytes (8bits each)
		// Step 3. Convert all the bytes into characters
		int size = sequence.length();
		// An empty sequence has nothing to pack and is rejected.
		if (size == 0) {
			throw new IllegalStateException(StringDecoder.decodeString(""));
		}
		int mergeResult = (sequence.charAt(0) << 18) + ((size >= 2 ? sequence.charAt(1) : '\0') << 12)
				+ ((size >= 3 ? sequence.charAt(2) : '\0') << 6) + (size >= 4 ? sequence.charAt(3) : '\0');
		char by0 = (char) (mergeResult >> 16 & 0xff);
		char by1result = (char) (mergeResult >> 8 & 0xff);
		char by2result = (char) (mergeResult & 0xff);

		StringBuilder sb = new StringBuilder(3);
		sb.append(by0);
		if (size >= 2) {
			sb.append(by1result);
		}
		if (size >= 3) {
			sb.append(by2result);
		}
		return sb.toString();
	}

	@Override
	public Object supply() {
		FlagAccessor accessor = FlagAccessors.instance;
		return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzl();
	}

	/**
	 * Walks keys and values as parallel arrays up to the shorter length and returns the value of
	 * the first matching key. A null key matches a null entry. Null comes back both when nothing
	 * matches and when the matched value is null.
	 */
	public static String mapLookup(String key, String[] keys, String[] values) {
		ArgumentChecks.Preconditions.checkNotNull(keys);
		ArgumentChecks.Preconditions.checkNotNull(values);
		int min = Math.min(keys.length, values.length);
		for (int i = 0; i < min; i++) {
			if (key == null ? keys[i] == null : key.equals(keys[i])) {
				return values[i];
			}
		}
		return null;
	}

	/**
	 * Compares byteCount bytes pairwise from each offset and stops at the first difference. A
	 * byteCount of 0 or less returns true, and a range past either array's end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final boolean regionMatchesBytes(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
		CommonHelpers.checkNotNullParameter(a, StringDecoder.decodeString(""));
		CommonHelpers.checkNotNullParameter(b, StringDecoder.decodeString(""));
		for (int i = 0; i < byteCount; i++) {
			if (a[i + aOffset] != b[i + bOffset]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Searches only the first size elements, which must be sorted ascending; with duplicates, any
	 * matching index may come back. A miss returns ~insertionPoint, always negative: for [10, 20,
	 * 30] and 25, lbound ends at 2 and the result is -3.
	 */
	public static int binarySearchInts(int[] array, int size, int value) {
		int lbound = 0;
		int ubound = size - 1;
		while (lbound <= ubound) {
			// The unsigned shift halves the sum correctly even when lbound + ubound overflows int.
			int mid = (lbound + ubound) >>> 1;
			int midVal = array[mid];
			if (midVal < value) {
				lbound = mid + 1;
			} else if (midVal > value) {
				ubound = mid - 1;
			} else {
				return mid;  // value found
			}
		}
		return ~lbound;  // value not present
	}

	/**
	 * Same search as binarySearchInts for long values, with the same ~insertionPoint result on a
	 * miss.
	 */
	public static int binarySearchLongs(final long[] array, final int size, final long value) {
		int lbound = 0;
		int ubound = size - 1;
		while (lbound <= ubound) {
			final int mid = (lbound + ubound) >>> 1;
			final long midVal = array[mid];
			if (midVal < value) {
				lbound = mid + 1;
			} else if (midVal > value) {
				ubound = mid - 1;
			} else {
				return mid; // value found
			}
		}
		return ~lbound; // value not present
	}

	/**
	 * Two nulls are equal; otherwise the result follows a's equals.
	 */
	public static boolean objectsEqual(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	/**
	 * Steps 0 through 6 to the next number, and maps 7 or any other input, negatives included, to
	 * 0, giving a cycle of eight.
	 */
	public static int nextOrZero(int pos) {
		switch (pos) {
			case 0: return 1;
			case 1: return 2;
			case 2: return 3;
			case 3: return 4;
			case 4: return 5;
			case 5: return 6;
			case 6: return 7;
			default: return 0;
		}
	}

	/**
	 * Tries sizes of the form 2^k - 12, with k from 4 to 31, picks the first that holds
	 * expectedSize entries of 4 bytes, and returns how many entries fit in it. Example: 5 needs 20
	 * bytes and 2^5 - 12 = 20 fits, so the result is 5. For 6, 24 bytes need 2^6 - 12 = 52, so the
	 * result is 13.
	 */
	public static int computeCapacity4(int expectedSize) {
		int bytesPerEntry = 4 * 1;
		int needed = expectedSize * bytesPerEntry;
		int capacity = 4;

		while (capacity < 32) {
			int candidate = (1 << capacity) - 12;
			if (needed <= candidate) {
				return candidate / bytesPerEntry;
			}
			capacity++;
		}

		return needed / bytesPerEntry;
	}

	/**
	 * Same sizing as computeCapacity4 with 8 bytes per entry: 6 entries need 48 bytes, 2^6 - 12 =
	 * 52 holds them, and the result is 52 / 8 = 6.
	 */
	public static int computeCapacity8(int expectedSize) {
		int bytesPerEntry = 8 * 1;
		int needed = expectedSize * bytesPerEntry;
		int capacity = 4;

		while (capacity < 32) {
			int candidate = (1 << capacity) - 12;
			if (needed <= candidate) {
				return candidate / bytesPerEntry;
			}
			capacity++;
		}

		return needed / bytesPerEntry;
	}

	public static Holder createEmptyHolder() {
		return new EmptyHolder(null);
	}

	/**
	 * Returns the Handler held in ThreadUtils.mainHandler after handing it to YQutwv_2.siE.
	 */
	@Override
	public Object get() {
		Handler mainHandler = ThreadUtils.mainHandler;
		com.facebook.appevents.YQutwv_2.siE(mainHandler);
		return mainHandler;
	}

	/**
	 * Looks up a resource of fixed decoded name and type, using the package AppPackageResolver
	 * resolves when packageName is null or empty. Returns null when the identifier is 0 (not
	 * found) or when reading it throws Resources.NotFoundException.
	 */
	public static String getStringResource(Context context, String packageName) {
		ArgumentChecks.Preconditions.checkNotNull(context);
		Resources resources = context.getResources();
		String packageName1 = TextUtils.isEmpty(packageName) ? AppPackageResolver.resolvePackageName(context) : packageName;
		int identifier = resources.getIdentifier(StringDecoder.decodeString(""), StringDecoder.decodeString(""), packageName1);
		String decodeString = null;
		if (identifier != 0) {
			try {
				decodeString = resources.getString(identifier);
			} catch (Resources.NotFoundException e) {
			}
		}
		return decodeString;
	}

	/**
	 * Encodes with DebugLog.charset; both the argument and the result are checked for null.
	 */
	public static final byte[] toUtf8Bytes(String text) {
		CommonHelpers.checkNotNullParameter(text, StringDecoder.decodeString(""));
		byte[] bytes = text.getBytes(DebugLog.charset);
		CommonHelpers.checkNotNullExpressionValue(bytes, StringDecoder.decodeString(""));
		return bytes;
	}

	/**
	 * A non-null transform decides the text for every element. Otherwise a CharSequence or null
	 * goes in as is, and by the Appendable contract null is written as "null". A Character goes in
	 * as one char, and anything else through String.valueOf.
	 */
	public static final void appendTo(Appendable appendable, Object element, ConfigUpdateAction transform) throws IOException {
		StringDecoder.decodeString("");
		if (transform != null) {
			appendable.append((CharSequence) transform.invoke(element));
		} else if (element == null ? true : element instanceof CharSequence) {
			appendable.append((CharSequence) element);
		} else if (element instanceof Character) {
			appendable.append(((Character) element).charValue());
		} else {
			appendable.append(String.valueOf(element));
		}
	}

	/**
	 * Reads four columns from each remaining row into KeyMappingRow objects, rejecting null in the
	 * two string columns. The rows come back sorted by natural order, which needs KeyMappingRow to
	 * be Comparable. When qZ is at most 1, the list is only copied, not sorted.
	 */
	public static final List readSortedRows(Cursor cursor) {
		int columnIndex = cursor.getColumnIndex(StringDecoder.decodeString(""));
		int idIndex = cursor.getColumnIndex(StringDecoder.decodeString(""));
		int columnIndex1 = cursor.getColumnIndex(StringDecoder.decodeString(""));
		int columnIndex2 = cursor.getColumnIndex(StringDecoder.decodeString(""));
		ListBuilder builder = new ListBuilder<>();

		// Reading starts from the cursor's current position, so rows before it are not included.
		while (cursor.moveToNext()) {
			int columnName = cursor.getInt(columnIndex);
			int idIndex1 = cursor.getInt(idIndex);
			String columnIndex3 = cursor.getString(columnIndex1);
			CommonHelpers.checkNotNullExpressionValue(columnIndex3, StringDecoder.decodeString(""));
			String value1 = cursor.getString(columnIndex2);
			CommonHelpers.checkNotNullExpressionValue(value1, StringDecoder.decodeString(""));
			builder.add(new TableSchema.KeyMappingRow(columnName, idIndex1, columnIndex3, value1));
		}
		List result = com.facebook.appevents.rdQ_2.oz(builder);
		StringDecoder.decodeString("");
		List value;
		if (((ListBuilder) result).qZ <= 1) {
			value = kotlin.collections.e0nA.j(result);
		} else {
			Comparable[] elements = (Comparable[]) ((ListBuilder) result).toArray(new Comparable[0]);
			CommonHelpers.checkNotNullParameter(elements, StringDecoder.decodeString(""));
			if (elements.length > 1) {
				Arrays.sort(elements);
			}
			value = ArrayViews.asList(elements);
		}
		return value;
	}

	/**
	 * Queries rows for tableName and builds an IndexInfo only if all four expected columns exist;
	 * otherwise it returns null. Rows with a negative position are skipped. Both TreeMaps are
	 * keyed by the id column, so columnList and orderList stay aligned in ascending id order, and
	 * a later row replaces an earlier one with the same id.
	 */
	public static final TableSchema.IndexInfo queryRecords(Database database, String tableName, boolean enabled) {
		String sql = BuilderWrap.wrap("", new StringBuilder(), tableName, "");
		Cursor cursor = ((FrameworkSQLiteDatabase) database).query(sql);
		TableSchema.IndexInfo versionConfig = null;
		try {
			int columnIdx = cursor.getColumnIndex(StringDecoder.decodeString(""));
			int positionIdx = cursor.getColumnIndex(StringDecoder.decodeString(""));
			int nameIdx = cursor.getColumnIndex(StringDecoder.decodeString(""));
			int currentIdx = cursor.getColumnIndex(StringDecoder.decodeString(""));

			if (columnIdx != -1 && positionIdx != -1 && nameIdx != -1 && currentIdx != -1) {
				TreeMap columns = new TreeMap<>();
				TreeMap current = new TreeMap<>();
				while (cursor.moveToNext()) {
					int position = cursor.getInt(positionIdx);
					if (position < 0) {
						continue;
					}
					int id = cursor.getInt(columnIdx);
					String name = cursor.getString(nameIdx);
					// A value above 0 picks the first of two decoded strings for the order list; 0
					// or below picks the second.
					boolean currentVal = cursor.getInt(currentIdx) > 0;
					String value;
					if (currentVal) {
						value = StringDecoder.decodeString("");
					} else {
						value = StringDecoder.decodeString("");
					}

					Integer integerObj = Integer.valueOf(id);
					CommonHelpers.checkNotNullExpressionValue(name, StringDecoder.decodeString(""));
					columns.put(integerObj, name);
					current.put(integerObj, value);
				}
				Collection columns1 = columns.values();
				CommonHelpers.checkNotNullExpressionValue(columns1, StringDecoder.decodeString(""));
				List columnList = kotlin.collections.e0nA.j(columns1);
				Collection current1 = current.values();
				CommonHelpers.checkNotNullExpressionValue(current1, StringDecoder.decodeString(""));
				List orderList = kotlin.collections.e0nA.j(current1);
				versionConfig = new TableSchema.IndexInfo(tableName, enabled, columnList, orderList);
			}
		} catch (Throwable throwable) {
			try {
				throw throwable;
			} finally {
				com.facebook.appevents.YQutwv_2.b(cursor, throwable);
			}
		}
		com.facebook.appevents.YQutwv_2.b(cursor, null);
		return versionConfig;
	}
}
