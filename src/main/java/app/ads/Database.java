/*
 * Bundles unrelated static helpers with a few small callback implementations. The SQLite helpers
 * read, insert and update rows using table names, column names and selections that all come from
 * StringDecoder.DEFAULT; queryIntColumn and queryLongColumn both read the first row of
 * queryByType. generatePrivateKey, scalarMultBase and scalarMult handle 32-byte Curve25519 keys,
 * and toHex puts rejected keys into error messages. The rest are XML pull-parser checks, null
 * checks, a hash mixer and interface methods that cast or pass through their argument.
 */
package app.ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import javax.annotation.CheckForNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public final class Database implements ClickListener2, DigestFactory, ResultCallback3, AdapterCallback, Creator {
    public static final BufferPool POOL;
    public static final ExecutorSupplier FLAG_ONE;
    public static final SingleSetFactory SINGLE_THREAD;
    /**
     * INSTANCE and NULL_INSTANCE are two separate objects; the class has no instance fields, so
     * they behave the same.
     */
    public static final Database INSTANCE;
    public static final ObjectFactory MAIN_DISPATCHER;
    public static final ObjectFactory IO_DISPATCHER;
    public static final SingleSetFactory QUERY_HELPER;
    public static final BufferPool RETRY_HANDLER;
    public static final SwitchFactory TIMEOUT_POLICY;
    public static final Database NULL_INSTANCE;

    static {
        // Every shared helper is built once, when the class is first initialized, each from the
        // integer passed to its constructor.
        BufferPool bufferPool = new BufferPool(2);
        POOL = bufferPool;
        FLAG_ONE = new ExecutorSupplier(1);
        SINGLE_THREAD = new SingleSetFactory(1);
        INSTANCE = new Database();
        MAIN_DISPATCHER = new ObjectFactory(2);
        IO_DISPATCHER = new ObjectFactory(3);
        QUERY_HELPER = new SingleSetFactory(4);
        RETRY_HANDLER = new BufferPool(5);
        TIMEOUT_POLICY = new SwitchFactory(3);
        NULL_INSTANCE = new Database();
    }

    public Database() {
    }

    /**
     * Each byte becomes two characters picked from a lookup string: the high nibble, then the low
     * one. For example, byte -1 masks to 255 and picks index 15 twice, so the builder is sized at
     * two characters per byte.
     */
    public static String toHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            int value = bytes[i] & 255;
            String table = StringDecoder.DEFAULT.decodeString("");
            sb.append(table.charAt(value >> 4));
            sb.append(table.charAt(value & 15));
        }
        return sb.toString();
    }

    public static boolean isStartElement(XmlPullParser parser, String name) throws XmlPullParserException {
        // Event type 2 is XmlPullParser.START_TAG; because of the && the name is only compared on
        // a start tag.
        return parser.getEventType() == 2 && parser.getName().equals(name);
    }

    /**
     * Type 2 returns 0 without querying; queryLongColumn handles that row instead. Otherwise only
     * the first row is read, and an empty cursor gives 0.
     */
    public static int queryIntColumn(SQLiteDatabase database, int type) {
        if (type == 2) {
            return 0;
        }
        Cursor cursor = queryByType(database, type);
        int value = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            value = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.DEFAULT.decodeString("")));
        }
        cursor.close();
        return value;
    }

    /**
     * Mode 1 is enabled only while InitState is uninitialized. Any other mode is enabled when
     * InitState is uninitialized; once it is initialized, a static no-argument method is looked up
     * by name and invoked, and a false result or any exception (logged at INFO) disables the mode.
     */
    public static boolean isEnabled(int mode) {
        if (mode - 1 != 0) {
            if (InitState.isInitialized()) {
                Boolean bool = Boolean.FALSE;
                try {
                    bool = (Boolean) Class.forName(StringDecoder.DEFAULT.decodeString("")).getMethod(StringDecoder.DEFAULT.decodeString("")).invoke(null);
                } catch (Exception e) {
                    InitState.logger.logp(Level.INFO, StringDecoder.DEFAULT.decodeString(""), StringDecoder.DEFAULT.decodeString(""), StringDecoder.DEFAULT.decodeString(""));
                }
                if (!bool.booleanValue()) {
                    return false;
                }
            }
            return true;
        }
        return !InitState.isInitialized();
    }

    /**
     * Multiplies the key by the curve base point, whose u-coordinate is 9 stored little-endian in
     * byte 0.
     */
    public static byte[] scalarMultBase(byte[] privateKey) throws InvalidKeyException {
        if (privateKey.length != 32) {
            throw new InvalidKeyException(StringDecoder.DEFAULT.decodeString(""));
        }
        byte[] basePoint = new byte[32];
        basePoint[0] = 9;
        return scalarMult(privateKey, basePoint);
    }

    /**
     * Sets one column to 0 on every row the selection matches, with the key as its only argument.
     */
    public static void resetFlag(SQLiteDatabase database, String key) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.DEFAULT.decodeString(""), (Integer) 0);
        database.update(StringDecoder.DEFAULT.decodeString(""), contentValues, StringDecoder.DEFAULT.decodeString(""), new String[]{key});
    }

    public static long queryLongColumn(SQLiteDatabase database) {
        Cursor cursor = queryByType(database, 2);
        long value = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            value = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.DEFAULT.decodeString("")));
        }
        cursor.close();
        return value;
    }

    /**
     * Returns the value of the first attribute whose name matches exactly, or null when none
     * matches.
     */
    @Nullable
    public static String getAttribute(XmlPullParser parser, String name) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * A non-extended call runs one statement. An extended call runs a different statement, plus a
     * third unless partial is set. Each statement is a format string filled with one argument.
     */
    public static void updateSchema(SQLiteDatabase database, boolean partial, boolean extended) {
        if (!extended) {
            Object[] args = new Object[1];
            args[0] = StringDecoder.DEFAULT.decodeString("");
            database.execSQL(String.format(StringDecoder.DEFAULT.decodeString(""), args));
            return;
        }
        Object[] args2 = new Object[1];
        args2[0] = StringDecoder.DEFAULT.decodeString("");
        database.execSQL(String.format(StringDecoder.DEFAULT.decodeString(""), args2));
        if (!partial) {
            Object[] args3 = new Object[1];
            args3[0] = StringDecoder.DEFAULT.decodeString("");
            database.execSQL(String.format(StringDecoder.DEFAULT.decodeString(""), args3));
        }
    }

    /**
     * Draws 32 random bytes, sets the low three bits of byte 0, clears the top two bits of byte 31
     * and then sets its top bit. For example, a last byte of 0xFF becomes 0x3F and then 0xBF.
     */
    public static byte[] generatePrivateKey() {
        byte[] randomBytes = KeyBytes.randomBytes(32);
        randomBytes[0] = (byte) (randomBytes[0] | 7);
        randomBytes[31] = (byte) (randomBytes[31] & 63);
        randomBytes[31] = (byte) (randomBytes[31] | 128);
        return randomBytes;
    }

    /**
     * The index goes into the exception message, so checkNonNulls can report which element was
     * null.
     */
    public static Object checkNotNull(@CheckForNull Object obj, int index) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(AppContextFactory.appendLabeled("", new StringBuilder(), index));
    }

    /**
     * Tries an update keyed by id and inserts the same values only when no row was updated, so
     * each id ends up with at most one written row.
     */
    public static void upsertBlob(SQLiteDatabase database, long id, byte[] data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.DEFAULT.decodeString(""), Long.valueOf(id));
        contentValues.put(StringDecoder.DEFAULT.decodeString(""), data);
        if (database.update(StringDecoder.DEFAULT.decodeString(""), contentValues, StringDecoder.DEFAULT.decodeString(""), new String[]{String.valueOf(id)}) == 0) {
            database.insert(StringDecoder.DEFAULT.decodeString(""), null, contentValues);
        }
    }

    /**
     * Returns an empty set while the flag in DefaultPrefixHolder is false; otherwise returns a
     * one-element set wrapping the listener and its executor.
     */
    public static final Set wrapListener(Object obj, Executor executor) {
        if (!((Boolean) DefaultPrefixHolder.defaultPrefix.get()).booleanValue()) {
            return Collections.emptySet();
        }
        return Collections.singleton(new ListenerWrapper(obj, executor));
    }

    public static boolean isEndElement(XmlPullParser parser, String name) throws XmlPullParserException {
        // Event type 3 is XmlPullParser.END_TAG; the name is only checked on an end tag.
        return parser.getEventType() == 3 && parser.getName().equals(name);
    }

    /**
     * Both keys must be exactly 32 bytes. The scalar is clamped on a copy: its low three bits are
     * cleared, its top bit is cleared and bit 254 is set. The peer's top bit is masked off, so the
     * caller's arrays are never changed.
     */
    public static byte[] scalarMult(byte[] privateKey, byte[] peerPublicKey) throws InvalidKeyException {
        if (privateKey.length != 32) {
            throw new InvalidKeyException(StringDecoder.DEFAULT.decodeString(""));
        }
        long[] result = new long[11];
        byte[] scalar = Arrays.copyOf(privateKey, 32);
        scalar[0] = (byte) (scalar[0] & 248);
        scalar[31] = (byte) (scalar[31] & 127);
        scalar[31] = (byte) (scalar[31] | 64);
        if (peerPublicKey.length != 32) {
            throw new InvalidKeyException(StringDecoder.DEFAULT.decodeString(""));
        }
        byte[] point = Arrays.copyOf(peerPublicKey, 32);
        point[31] = (byte) (point[31] & Byte.MAX_VALUE);
        for (int i = 0; i < 7; i++) {
            // Rejects each of the seven listed low-order points, which would otherwise give a
            // predictable shared value. The message carries the hex of the matched point.
            if (MessageDigest.isEqual(ConditionalSwap.lowOrderPoints[i], point)) {
                throw new InvalidKeyException(StringDecoder.DEFAULT.decodeString("").concat(toHex(ConditionalSwap.lowOrderPoints[i])));
            }
        }
        long[] x = new long[10];
        for (int i = 0; i < 10; i++) {
            int offset = Curve25519Field.OFFSETS[i];
            // Unpacks the little-endian point into ten limbs: each limb reads four bytes from its
            // offset, shifts them right and masks them, and the mask alternates by limb parity.
            x[i] = (((((long) (point[offset + 3] & 255)) << 24) | ((long) (point[offset] & 255)) | (((long) (point[offset + 2] & 255)) << 16) | (((long) (point[offset + 1] & 255)) << 8)) >> Curve25519Field.SHIFTS[i]) & Curve25519Field.MASKS[i & 1];
        }
        long[] x3 = new long[19];
        long[] z3 = new long[19];
        // The ladder starts with (x2, z2) = (1, 0), the identity, and (x3, z3) = (u, 1), the input
        // point.
        z3[0] = 1;
        long[] x2 = new long[19];
        x2[0] = 1;
        long[] z2 = new long[19];
        long[] newX3 = new long[19];
        long[] newZ3 = new long[19];
        newZ3[0] = 1;
        long[] newX2 = new long[19];
        long[] newZ2 = new long[19];
        newZ2[0] = 1;
        System.arraycopy(x, 0, x3, 0, 10);
        // Montgomery ladder over the bits of the scalar, most significant first
        for (int byteIndex = 0; byteIndex < 32; byteIndex++) {
            int bits = scalar[(32 - byteIndex) - 1] & 255;
            for (int bit = 0; bit < 8; bit++) {
                // The bit picks whether the two ladder points are swapped before and after the
                // step; swapping by a computed flag rather than branching keeps the same
                // operations for every bit.
                int swap = (bits >> (7 - bit)) & 1;
                ConditionalSwap.swap(x2, x3, swap);
                ConditionalSwap.swap(z2, z3, swap);
                // A copy of x2 is kept because the next add overwrites x2 before the difference x2
                // - z2 is taken; x3Copy serves the same purpose for x3.
                long[] x2Copy = Arrays.copyOf(x2, 10);
                long[] scaled = new long[19];
                long[] x2Squared = new long[19];
                long[] z2Squared = new long[19];
                long[] crossA = new long[19];
                long[] crossB = new long[19];
                long[] crossBSquared = new long[19];
                long[] crossASquared = new long[19];
                Curve25519Field.add(x2, x2, z2);
                Curve25519Field.subtract(z2, x2Copy, z2);
                long[] x3Copy = Arrays.copyOf(x3, 10);
                Curve25519Field.add(x3, x3, z3);
                Curve25519Field.subtract(z3, x3Copy, z3);
                Curve25519Field.multiply(crossA, x3, z2);
                Curve25519Field.multiply(crossB, x2, z3);
                Curve25519Field.carry(crossA);
                Curve25519Field.reduce(crossA);
                Curve25519Field.carry(crossB);
                Curve25519Field.reduce(crossB);
                long[] spareX3 = x3;
                System.arraycopy(crossA, 0, x3Copy, 0, 10);
                Curve25519Field.add(crossA, crossA, crossB);
                Curve25519Field.subtract(crossB, x3Copy, crossB);
                Curve25519Field.square(crossASquared, crossA);
                Curve25519Field.square(crossBSquared, crossB);
                Curve25519Field.multiply(crossB, crossBSquared, x);
                Curve25519Field.carry(crossB);
                Curve25519Field.reduce(crossB);
                System.arraycopy(crossASquared, 0, newX3, 0, 10);
                System.arraycopy(crossB, 0, newZ3, 0, 10);
                Curve25519Field.square(x2Squared, x2);
                Curve25519Field.square(z2Squared, z2);
                Curve25519Field.multiply(newX2, x2Squared, z2Squared);
                Curve25519Field.carry(newX2);
                Curve25519Field.reduce(newX2);
                Curve25519Field.subtract(z2Squared, x2Squared, z2Squared);
                Arrays.fill(scaled, 10, 18, 0L);
                for (int k = 0; k < 10; k++) {
                    // 121665 is (486662 - 2) / 4 for the curve coefficient A = 486662 and is used
                    // in the doubling formula.
                    scaled[k] = z2Squared[k] * 121665;
                }
                Curve25519Field.reduce(scaled);
                Curve25519Field.add(scaled, scaled, x2Squared);
                long[] outZ2 = newZ2;
                Curve25519Field.multiply(outZ2, z2Squared, scaled);
                Curve25519Field.carry(outZ2);
                Curve25519Field.reduce(outZ2);
                ConditionalSwap.swap(newX2, newX3, swap);
                ConditionalSwap.swap(outZ2, newZ3, swap);
                // Rotates the arrays so the new values become the current point and the old arrays
                // are reused as scratch, avoiding allocations in the next bit.
                x3 = newX3;
                newX3 = spareX3;
                long[] tempZ3 = newZ3;
                newZ3 = z3;
                z3 = tempZ3;
                long[] tempX2 = newX2;
                newX2 = x2;
                x2 = tempX2;
                newZ2 = z2;
                z2 = outZ2;
            }
        }
        // Inverts z2 by exponentiation
        long[] zInverse = new long[10];
        long[] zSquared = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2p5 = new long[10];
        long[] z2p10 = new long[10];
        long[] z2p20 = new long[10];
        long[] z2p50 = new long[10];
        long[] z2p100 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        // Raises z2 to the power p - 2 (p = 2^255 - 19) through a fixed chain of squarings and
        // multiplications, which gives 1/z2 by Fermat's little theorem; x2 times that inverse is
        // the affine result.
        Curve25519Field.square(zSquared, z2);
        Curve25519Field.square(t1, zSquared);
        Curve25519Field.square(t0, t1);
        Curve25519Field.multiplyMod(z9, t0, z2);
        Curve25519Field.multiplyMod(z11, z9, zSquared);
        Curve25519Field.square(t0, z11);
        Curve25519Field.multiplyMod(z2p5, t0, z9);
        Curve25519Field.square(t0, z2p5);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.multiplyMod(z2p10, t0, z2p5);
        Curve25519Field.square(t0, z2p10);
        Curve25519Field.square(t1, t0);
        for (int k = 2; k < 10; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.multiplyMod(z2p20, t1, z2p10);
        Curve25519Field.square(t0, z2p20);
        Curve25519Field.square(t1, t0);
        for (int k = 2; k < 20; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.multiplyMod(t0, t1, z2p20);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        for (int k = 2; k < 10; k += 2) {
            Curve25519Field.square(t1, t0);
            Curve25519Field.square(t0, t1);
        }
        Curve25519Field.multiplyMod(z2p50, t0, z2p10);
        Curve25519Field.square(t0, z2p50);
        Curve25519Field.square(t1, t0);
        for (int k = 2; k < 50; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.multiplyMod(z2p100, t1, z2p50);
        Curve25519Field.square(t1, z2p100);
        Curve25519Field.square(t0, t1);
        for (int k = 2; k < 100; k += 2) {
            Curve25519Field.square(t1, t0);
            Curve25519Field.square(t0, t1);
        }
        Curve25519Field.multiplyMod(t1, t0, z2p100);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        for (int k = 2; k < 50; k += 2) {
            Curve25519Field.square(t0, t1);
            Curve25519Field.square(t1, t0);
        }
        Curve25519Field.multiplyMod(t0, t1, z2p50);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        Curve25519Field.square(t0, t1);
        Curve25519Field.square(t1, t0);
        Curve25519Field.multiplyMod(zInverse, t1, z11);
        Curve25519Field.multiplyMod(result, x2, zInverse);
        // Checks the ladder output against the input point
        long[] product = new long[10];
        long[] sum = new long[10];
        long[] lhs = new long[11];
        long[] rhs = new long[11];
        long[] sumTimesX3 = new long[11];
        // Builds two field expressions from the input u, the result and the other ladder point
        // (x3, z3), then compares their byte encodings. Any arithmetic error in the ladder makes
        // them differ, and an IllegalStateException is thrown with the peer key in hex.
        Curve25519Field.multiplyMod(product, x, result);
        Curve25519Field.add(sum, x, result);
        long[] curveA = new long[10];
        curveA[0] = 486662;
        Curve25519Field.add(rhs, sum, curveA);
        Curve25519Field.multiplyMod(rhs, rhs, z3);
        Curve25519Field.add(rhs, rhs, x3);
        Curve25519Field.multiplyMod(rhs, rhs, product);
        Curve25519Field.multiplyMod(rhs, rhs, x3);
        for (int k = 0; k < 10; k++) {
            lhs[k] = rhs[k] * 4;
        }
        Curve25519Field.reduce(lhs);
        Curve25519Field.multiplyMod(rhs, product, z3);
        Curve25519Field.subtract(rhs, rhs, z3);
        Curve25519Field.multiplyMod(sumTimesX3, sum, x3);
        Curve25519Field.add(rhs, rhs, sumTimesX3);
        Curve25519Field.square(rhs, rhs);
        if (!MessageDigest.isEqual(Curve25519Field.toBytes(lhs), Curve25519Field.toBytes(rhs))) {
            throw new IllegalStateException(StringDecoder.DEFAULT.decodeString("").concat(toHex(peerPublicKey)));
        }
        return Curve25519Field.toBytes(result);
    }

    /**
     * Inserts a new row holding the value, with its second column starting at 0.
     */
    public static void insertEntry(SQLiteDatabase database, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.DEFAULT.decodeString(""), value);
        contentValues.put(StringDecoder.DEFAULT.decodeString(""), (Integer) 0);
        database.insert(StringDecoder.DEFAULT.decodeString(""), null, contentValues);
    }

    /**
     * Reads one blob column from every row and parses each blob. Blobs that fail to parse are
     * logged and skipped, so the list can hold fewer entries than there are rows.
     */
    public static ArrayList readAllMessages(SQLiteDatabase database) {
        ArrayList list = new ArrayList();
        Cursor cursor = database.query(StringDecoder.DEFAULT.decodeString(""), new String[]{StringDecoder.DEFAULT.decodeString("")}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow(StringDecoder.DEFAULT.decodeString("")));
            try {
                list.add(Message2.parseFrom(blob));
            } catch (zzgqy e) {
                AdLogger.warn(StringDecoder.DEFAULT.decodeString(""));
                AdLogger.warn(e.getMessage());
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Casts the argument to zza and forwards the click to it.
     */
    @Override
    public void notifyAdClicked(Object obj) {
        ((zza) obj).onAdClicked();
    }

    /**
     * toJson and fromJson return their argument unchanged, so a round trip yields the same object.
     */
    @Override
    public JSONObject toJson(Object obj) throws JSONException {
        return (JSONObject) obj;
    }

    /**
     * A successful result is expected to be a WebViewHandle, and it is destroyed at once.
     */
    @Override
    public void onSuccess(Object obj) {
        ((WebViewHandle) obj).destroy();
    }

    @Override
    public Object fromJson(JSONObject jsonObject) throws JSONException {
        return jsonObject;
    }

    /**
     * The key format is ignored; each call returns a new ResponseHolder.
     */
    @Override
    public Object create(KeyFormatBase keyFormatBase) {
        return new ResponseHolder();
    }

    /**
     * null hashes as 0, and mixHash(0) is also 0.
     */
    public static int hashOf(@CheckForNull Object obj) {
        return mixHash(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Returns false without touching the recorder when the entry is null; otherwise records the
     * entry, the elapsed realtime from zzt.zzB() and the labels.
     */
    public static boolean logEvent(@Nullable EventRecorder eventRecorder, @Nullable ChainedEntry chainedEntry, String... labels) {
        if (chainedEntry == null) {
            return false;
        }
        eventRecorder.record(chainedEntry, zzt.zzB().elapsedRealtime(), labels);
        return true;
    }

    public static Cursor queryByType(SQLiteDatabase database, int type) {
        // Types 0, 1 and 2 each select their own selection argument, and any other value falls to
        // a fourth one.
        String selectionArg = type != 0 ? type != 1 ? type != 2 ? StringDecoder.DEFAULT.decodeString("") : StringDecoder.DEFAULT.decodeString("") : StringDecoder.DEFAULT.decodeString("") : StringDecoder.DEFAULT.decodeString("");
        return database.query(StringDecoder.DEFAULT.decodeString(""), new String[]{StringDecoder.DEFAULT.decodeString("")}, StringDecoder.DEFAULT.decodeString(""), new String[]{selectionArg}, null, null, null);
    }

    public Database(ConstructorTag tag) {
    }

    public static BufferPool getPool() {
        return POOL;
    }

    /**
     * Checks only the first count elements; a count larger than the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object[] checkNonNulls(Object[] array, int count) {
        for (int i = 0; i < count; i++) {
            checkNotNull(array[i], i);
        }
        return array;
    }

    /**
     * This is the MurmurHash3 32-bit mixing step: multiply, rotate left by 15, multiply again. The
     * integer overflow in each multiplication is intended.
     */
    public static int mixHash(int hash) {
        return Integer.rotateLeft((-862048943) * hash, 15) * 461845907;
    }

    /**
     * Errors are ignored.
     */
    @Override
    public void onError(Throwable th) {
    }
}
