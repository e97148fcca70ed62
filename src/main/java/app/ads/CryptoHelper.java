/*
 * Collects static helpers used across the ads code: ASCII case conversion and comparison, compact
 * index arrays for a chained hash table, a 7-byte header writer, a bit-level audio frame header
 * parser, and a conversion from 1904-based seconds to Date. initialize builds one AEAD primitive
 * from a Base64 keyset and keeps it in the shared static aead field, so later calls return at
 * once. The class also serves as a digest factory, a JSON serializer for event records and a
 * callback that forwards events to a listener.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.Date;
import java.util.List;

import javax.annotation.CheckForNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class CryptoHelper implements DigestFactory, CipherProvider, AdapterCallback {

  /**
   * Stays null until initialize obtains a primitive; while it is non-null, initialize returns true
   * without doing any work.
   */
  public static AeadPrimitive aead;

  public static final CryptoHelper INSTANCE = new CryptoHelper();

  public static final EmptyTable emptyTable = new EmptyTable(0);

  /**
   * Scans for the first a–z char and returns s itself when none is found. Otherwise it copies s
   * and flips bit 0x20 on that char and on every later a–z char, so "aB1z" becomes "AB1Z".
   * Non-ASCII letters are left as they are.
   */
  public static String toUpperAscii(String s) {
    int n = s.length();
    for (int i = 0; i < n; i++) {
      char c = s.charAt(i);
      if (c >= 'a' && c <= 'z') {
        char[] arr = s.toCharArray();
        // The scan resumes at the first match because the chars before it were already checked.
        for (; i < n; i++) {
          char d = arr[i];
          if (d >= 'a' && d <= 'z') {
            arr[i] = (char) (d ^ 0x20);
          }
        }
        return String.valueOf(arr);
      }
    }
    return s;
  }


  public static final BufferPool bufferPool = new BufferPool(4);

  public static final SharedState sharedState = new SharedState(0);


  /**
   * Picks the narrowest array type for a power-of-two table size: byte[] up to 256, short[] up to
   * 65536, int[] above that; for example 512 gives short[512]. Sizes below 2, above 2^30, or not a
   * power of two throw IllegalArgumentException.
   */
  public static Object newArray(int size) {
    if (size < 2 || size > (1 << 30) || Integer.highestOneBit(size) != size) {
      throw new IllegalArgumentException(TextUtil.concat("", new StringBuilder(), size));
    } else if (size <= (1 << 8)) {
      return new byte[size];
    } else if (size <= (1 << 16)) {
      return new short[size];
    } else {
      return new int[size];
    }
  }

  /**
   * Reserves 7 bytes and writes at offset 0 of buf.data: four fixed bytes, then len as a 24-bit
   * big-endian value, so 0x012345 gives 01 23 45. Bits of len above 24 are dropped.
   */
  public static void writeHeader(int len, ByteArrayReader buf) {
    buf.reserve(7);
    byte[] b = buf.data;
    b[0] = (byte) 0xAC;
    b[1] = (byte) 0x40;
    b[2] = (byte) 0xFF;
    b[3] = (byte) 0xFF;
    b[4] = (byte) ((len >> 16) & 0xFF);
    b[5] = (byte) ((len >> 8) & 0xFF);
    b[6] = (byte) (len & 0xFF);
  }

  /**
   * byte[] and short[] keep only the low 8 or 16 bits of value, which getAt reads back as
   * unsigned. An array of any other type makes the int[] cast throw ClassCastException.
   */
  public static void setAt(Object array, int index, int value) {
    if (array instanceof byte[]) {
      ((byte[]) array)[index] = (byte) value;
    } else if (array instanceof short[]) {
      ((short[]) array)[index] = (short) value;
    } else {
      ((int[]) array)[index] = value;
    }
  }

  /**
   * Looks up key in a chained hash table, also matching value when values is non-null. On a match
   * it unlinks the entry and returns its index into keys; otherwise it returns -1. Each table
   * bucket holds the 1-based index of its chain head, where 0 means empty. Each nextInChain slot
   * packs the 1-based index of the next entry in its mask bits and the entry's hash bits above the
   * mask.
   */
  public static int findIndex(
      @CheckForNull Object key,
      @CheckForNull Object value,
      int mask,
      Object table,
      int[] nextInChain,
      Object[] keys,
      @CheckForNull Object[] values) {
    int h = MiscUtils.hashOf(key);

    int tableIndex = h & mask;
    int next = getAt(table, tableIndex);
    if (next == 0) {
      return -1;
    }

    // Entries store only the hash bits outside the mask, so comparing these first skips most
    // equals calls.
    int hashPrefix = h & ~mask;
    int prevEntryIndex = -1; // -1 means the entry is the head of its chain.

    while (true) {
      int entryIndex = next - 1;
      int entry = nextInChain[entryIndex];
      if ((entry & ~mask) == hashPrefix
          && ListFilterUtil.equal(key, keys[entryIndex])
          && (values == null || ListFilterUtil.equal(value, values[entryIndex]))) {

        // A head entry is unlinked by rewriting its bucket. Otherwise only the predecessor's low
        // bits are replaced and its hash bits are kept: with mask 7, predecessor 0x2B and newNext
        // 5, the result is 0x2D.
        int newNext = entry & mask;
        if (prevEntryIndex == -1) {
          setAt(table, tableIndex, newNext);
        } else {
          nextInChain[prevEntryIndex] = ((newNext & mask) | (nextInChain[prevEntryIndex] & ~mask));
        }
        // The removed entry's own nextInChain, keys and values slots are not cleared here.
        return entryIndex;
      }

      next = entry & mask;
      if (next == 0) {
        return -1;
      }
      prevEntryIndex = entryIndex;
    }
  }

  /**
   * Masks byte and short elements so they read as unsigned: a stored byte 0xFF reads as 255, not
   * -1.
   */
  public static int getAt(Object array, int index) {
    return array instanceof byte[]
        ? ((byte[]) array)[index] & 0xFF
        : array instanceof short[] ? ((short[]) array)[index] & 0xFFFF : ((int[]) array)[index];
  }

  /** Samples in a frame by frame rate index: 48 kHz over the frame rate; index 13 is at 44.1 kHz. */
  public static final int[] SAMPLE_COUNTS = {
    2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048
  };

  /**
   * Reads a frame header and returns the sample rate, the total frame size in bytes and the sample
   * count. A 16-bit size of 0xFFFF switches to a 24-bit size and a 7-byte header in place of 4
   * bytes, and sync word 0xAC41 adds 2 more bytes. For example, size 100 with another sync word
   * gives 104.
   */
  public static IntTriple2 parseFrame(BitReader br) {

    int frame_sync = br.readBits(16);


    int header_size = 4;
    int frame_size = br.readBits(16);

    if (frame_size == 0xffff) {
      frame_size = br.readBits(24);
      header_size = 7;
    }


    int frame_size_total = frame_size + header_size;

    if (frame_sync == 0xac41) {
      frame_size_total += 2;
    }

    int stream_type = br.readBits(2);
    // Stream type 3 is followed by a variable-length field that reads 2-bit groups as long as the
    // next flag bit is set.
    if (stream_type == 0x3) {
      do {
        br.readBits(2);
      } while (br.readBit());
    }
    // This 10-bit value is used below only through its remainder modulo 5.
    int sample_rate_index = br.readBits(10);

    if (br.readBit()) {
      int channel_mask_present = br.readBits(3);
      if (channel_mask_present > 0) {
        br.skipBits(2);
      }
    }

    boolean high_rate_present = br.readBit();

    // The rate is set by this single flag (set gives 48000, clear gives 44100), not by the 10-bit
    // index.
    int sample_rate_hz = high_rate_present ? 48000 : 44100;
    int stream_bitrate_kbps_index = br.readBits(4);
    int stream_bitrate_bps = 0;

    // At 44.1 kHz only index 13 yields a count (2048), and any other index leaves 0. At 48 kHz,
    // indexes 0–13 read the table and 14–15 leave 0.
    if (sample_rate_hz == 44100 && stream_bitrate_kbps_index == 13) {
      stream_bitrate_bps = SAMPLE_COUNTS[13];
    } else if (sample_rate_hz == 48000 && stream_bitrate_kbps_index < 14) {
      stream_bitrate_bps = SAMPLE_COUNTS[stream_bitrate_kbps_index];
      // Depending on the remainder, certain entries gain one sample; for example, remainder 4 with
      // index 11 turns 400 into 401. Remainder 0 keeps the table value.
      switch (sample_rate_index % 5) {
        case 1: {
          if (stream_bitrate_kbps_index == 3 || stream_bitrate_kbps_index == 8) {
            stream_bitrate_bps += 1;
          }
          break;
        }
        case 2: {
          if (stream_bitrate_kbps_index == 8 || stream_bitrate_kbps_index == 11) {
            stream_bitrate_bps += 1;
          }
          break;
        }
        case 3: {
          if (stream_bitrate_kbps_index == 3 || stream_bitrate_kbps_index == 8) {
            stream_bitrate_bps += 1;
          }
          break;
        }
        case 4: {
          if (stream_bitrate_kbps_index == 3
              || stream_bitrate_kbps_index == 8
              || stream_bitrate_kbps_index == 11) {
            stream_bitrate_bps += 1;
          }
          break;
        }
        default:
      }
    }

    return new IntTriple2(sample_rate_hz, frame_size_total, stream_bitrate_bps);
  }

  /**
   * Uses the given provider when it is non-null and the default provider lookup otherwise. An
   * unknown algorithm throws NoSuchAlgorithmException, which is a GeneralSecurityException.
   */
  @Override
  public Object createEngine(String algorithm, Provider provider) throws GeneralSecurityException {
    return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
  }

  /**
   * Builds the shared AEAD primitive once. The Base64 keyset comes from a config flag, or, when
   * that is empty, from a static method found through callbackHost. It is decoded and parsed, each
   * configured key is checked and registered, and then the AEAD is requested from the keyset. A
   * missing keyset, bad Base64 or any GeneralSecurityException returns false; reflection
   * exceptions propagate to the caller.
   */
  public static boolean initialize(CallbackHost callbackHost)
      throws IllegalAccessException, InvocationTargetException {
    if (aead != null) {
      return true;
    }
    ConfigKey flag = AdsConstants.KEYSET_CONFIG;
    String encodedKeyset = (String) zzba.zzc().e0nA(flag);
    // An empty string is treated the same as a missing one.
    if (encodedKeyset == null || encodedKeyset.length() == 0) {
      encodedKeyset = null;
      if (callbackHost != null) {
        Method method = callbackHost.getMethod(
            (Strings.decodeString("")),
            (Strings.decodeString("")));
        if (method != null) {
          // Invoking with a null receiver and no arguments means the method must be static and
          // take no parameters.
          encodedKeyset = (String) method.invoke(null);
        }
      }
      if (encodedKeyset == null) {
        return false;
      }
    }
    byte[] keysetBytes;
    try {
      keysetBytes = Base64Util.decodeBase64(encodedKeyset, true);
    } catch (IllegalArgumentException e) {
      return false;
    }
    try {
      KeysetContainer keysetContainer =
          com.google.android.gms.internal.ads.zuehF_2.xQ(keysetBytes);

      // Validate and register the configured keys
      for (LegacyKeyProto key : (List<LegacyKeyProto>) CryptoInitializer.config.getKeys()) {
        // A key without a value, name or description throws; the catch below turns that into false
        // for the whole initialization.
        if (key.getValue().isEmpty()) {
          throw new GeneralSecurityException((Strings.decodeString("")));
        }
        if (key.getName().isEmpty()) {
          throw new GeneralSecurityException((Strings.decodeString("")));
        }
        if (key.getDescription().isEmpty()) {
          throw new GeneralSecurityException((Strings.decodeString("")));
        }
        // Descriptions that equal any of the listed names are skipped. Any other description is
        // parsed into params whose curve is registered and whose format is registered with the
        // key's enabled flag.
        if (!key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))
            && !key.getDescription().equals((Strings.decodeString("")))) {
          KeyParams params = CurveValidator.createParams(key.getDescription());
          CurveValidator.register(params.getCurve());
          CurveValidator.registerFormat(params.getFormat(), key.isEnabled());
        }
      }

      // PrimitiveFactory is registered after the key loop and before the keyset is asked for an
      // AeadPrimitive.
      CurveValidator.register(PrimitiveFactory.INSTANCE);
      aead = (AeadPrimitive) keysetContainer.getPrimitive(AeadPrimitive.class);
      // If getPrimitive returns null, aead stays null, so a later call tries the whole sequence
      // again.
      return aead != null;
    } catch (GeneralSecurityException e) {
    }
    return false;
  }


  /**
   * Chars that differ still match only when OR-ing 0x20 makes them equal and the result is a–z, so
   * 'A' matches 'a' but '@' and '`' do not. Passing the same reference returns true, but
   * sequence.length() is called first.
   */
  public static boolean equalsIgnoreAsciiCase(CharSequence sequence, CharSequence that) {
    int thisSequenceLength = sequence.length();
    if (sequence == that) {
      return true;
    }
    if (thisSequenceLength == that.length()) {
      for (int i = 0; i < thisSequenceLength; i++) {
        char a = sequence.charAt(i);
        char b = that.charAt(i);
        if (a != b) {
          a = (char) (a | 32);
          b = (char) (b | 32);
          if (a != b || a < 'a' || a > 'z') {
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Mirror of toUpperAscii for A–Z: it returns the same instance when s has no uppercase ASCII
   * letter and a lowered copy otherwise.
   */
  public static String toLowerAscii(String s) {
    int n = s.length();
    for (int i = 0; i < n; i++) {
      char c = s.charAt(i);
      if (c >= 'A' && c <= 'Z') {
        char[] arr = s.toCharArray();
        for (; i < n; i++) {
          char d = arr[i];
          if (d >= 'A' && d <= 'Z') {
            arr[i] = (char) (d ^ 0x20);
          }
        }
        return String.valueOf(arr);
      }
    }
    return s;
  }

  /**
   * adFormatState must be an EventRecord. The result has one nested object built from the request
   * (name and details) and one built from the response (event type, extras, request count and
   * request time), plus the request config at the top level.
   */
  @Override
  public JSONObject toJson(Object adFormatState) throws JSONException {
    EventRecord eventRecord = (EventRecord) adFormatState;
    JSONObject jsonObject = new JSONObject();
    JSONObject impRequest = new JSONObject();
    JSONObject impResponse = new JSONObject();
    BooleanPreference boolFlag = AdsConstants.EXTENDED_JSON_FLAG;
    // The request's ticket and label are added only when the extended JSON flag is on.
    if ((Boolean) zzba.zzc().e0nA(boolFlag)) {
      String indirectGtfTicket = (eventRecord).request.ticket;
      impRequest.put((Strings.decodeString("")), indirectGtfTicket);
      String label = (eventRecord).request.label;
      impRequest.put((Strings.decodeString("")), label);
    }
    String name = eventRecord.request.name;
    impRequest.put((Strings.decodeString("")), name);
    JSONObject impDetails = eventRecord.details;
    impRequest.put((Strings.decodeString("")), impDetails);
    String eventType = (eventRecord).response.eventType;
    impResponse.put((Strings.decodeString("")), eventType);
    // Response extras are turned into a JSONObject through the client helper before they are
    // stored.
    JSONObject extras = zzay.zzb().EG0Bxd(eventRecord.response.extras);
    impResponse.put((Strings.decodeString("")), extras);
    int waterFallRequestCount = eventRecord.response.requestCount;
    impResponse.put((Strings.decodeString("")), waterFallRequestCount);
    long waterFallRequestTimeMillis = eventRecord.response.requestTimeMillis;
    impResponse.put((Strings.decodeString("")), waterFallRequestTimeMillis);
    jsonObject.put((Strings.decodeString("")), impRequest);
    jsonObject.put((Strings.decodeString("")), impResponse);
    JSONObject config = eventRecord.request.config;
    jsonObject.put((Strings.decodeString("")), config);
    return jsonObject;
  }

  /**
   * The callback must be a SignalListener; the event is forwarded as an onResume call.
   */
  @Override
  public void onEvent(Object callback) {
    ((SignalListener) callback).onResume();
  }

  // Converts seconds since 1904-01-01 to a Date.
  public static Date fromMacEpochSeconds(long seconds) {
    // Adding -2082844800 shifts 1904-based seconds to Unix seconds, and multiplying by 1000 gives
    // milliseconds, so 2082844800 maps to the Unix epoch.
    return new Date((seconds + -2082844800L) * 1000);
  }

  /**
   * Returns true for the same reference, including both null. A null a with a non-null b returns
   * false; otherwise the result is a.equals(b).
   */
  public static boolean equalsNullSafe(Object a, Object b) {
    if (a != b) {
      if (a == null) {
        return false;
      }

      if (!a.equals(b)) {
        return false;
      }
    }

    return true;
  }
}
