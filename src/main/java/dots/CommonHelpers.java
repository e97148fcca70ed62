package dots;

import app.ads.LogStringHelper;
import app.ads.ReportingHandler;

import app.measurement.CoreHelpers;
import app.measurement.FlagValue;
import app.measurement.SettingsRegistry;
import app.measurement.StringDecoder;
import app.measurement.ValueSupplier;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

import text.TextBuilder;

import com.google.android.gms.internal.measurement.uFI_2;
import com.google.protobuf.ByteString;

import bits.BitArray;
import bits.BitMatrix;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import ranges.GetServiceRequest;

import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.CoroutineContext;

import factory.AppContextFactory;

import color.ConfigFlags;

import app.timeout.Adapter2;
import app.timeout.CoroutineDispatcher;
import app.timeout.EventParcel;
import app.timeout.IoDispatcher;
import app.timeout.TaskExecutor;

import messages.MessageFormatter;

import dispatch.DispatcherProvider;

import galois.GaloisField;

public class CommonHelpers implements ValueSupplier, AppContextFactory {
    public static final int[] CODE_LENGTHS = {
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
    };

    public static final float[][] LMS_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /**
     * Reference white used by {@link #labToArgb(float)}.
     */
    public static final float[] D65_WHITE = {95.047f, 100.000f, 108.883f};

    public static final float[][] RGB_TO_XYZ_MATRIX = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034480f}
    };

    public static final float[][] XYZ_TO_RGB_MATRIX = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}
    };

    public static final CommonHelpers INSTANCE = new CommonHelpers();

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String className = CommonHelpers.class.getName();
            int index = 0;
            while (!elements[index].getClassName().equals(className)) {
                index++;
            }
            while (elements[index].getClassName().equals(className)) {
                index++;
            }
            StackTraceElement element = elements[index];
            String callerClass = element.getClassName();
            String callerMethod = element.getMethodName();
            String message = StringDecoder.decodeString("") + callerClass + StringDecoder.decodeString("") +
                    callerMethod + StringDecoder.decodeString("") + paramName;
            NullPointerException exception = new NullPointerException(message);
            throw (NullPointerException) sanitizeStackTrace(exception, CommonHelpers.class.getName());
        }
    }

    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner lifecycleOwner) {
        checkNotNullParameter(lifecycleOwner, StringDecoder.decodeString(""));
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        checkNotNullParameter(lifecycle, StringDecoder.decodeString(""));
        while (true) {
            LifecycleCoroutineScopeImpl existing = (LifecycleCoroutineScopeImpl) lifecycle.e0nA.get();
            if (existing != null) {
                return existing;
            }
            EventParcel parcel = CoreHelpers.createEmptyHolder();
            IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
            CoroutineDispatcher dispatcher = DispatcherProvider.INSTANCE.getDispatcher();
            CoroutineContext context = CoroutineContext.e0nA.e0nA_2.IiKaXw((TaskExecutor) parcel, dispatcher);
            LifecycleCoroutineScopeImpl newScope = new LifecycleCoroutineScopeImpl(lifecycle, context);
            if (lifecycle.e0nA.compareAndSet(null, newScope)) {
                newScope.XRJkd();
                return newScope;
            }
        }
    }

    public static final int checkRadix(int radix) {
        if (!new GetServiceRequest(2, 36).contains(radix)) {
            throw new IllegalArgumentException(StringDecoder.decodeString("") + radix + StringDecoder.decodeString("") + new GetServiceRequest(2, 36));
        }
        return radix;
    }

    public static Throwable sanitizeStackTrace(Throwable throwable, String className) {
        StackTraceElement[] elements = throwable.getStackTrace();
        int length = elements.length;
        int startIndex = -1;
        for (int i = 0; i < length; i++) {
            if (className.equals(elements[i].getClassName())) {
                startIndex = i;
            }
        }
        int newLength = startIndex + 1;
        StackTraceElement[] trimmed = Arrays.copyOfRange(elements, newLength, length);
        throwable.setStackTrace(trimmed);
        return throwable;
    }

    public static void fillSymmetricBlock(BitMatrix matrix, int y0, int size) {
        for (int offset = 0; offset < size; offset += 2) {
            int top = y0 - offset;
            int bottomY = y0 + offset;
            for (int i = top; i <= bottomY; i++) {
                matrix.set(i, top);
                matrix.set(i, bottomY);
                matrix.set(top, i);
                matrix.set(bottomY, i);
            }
        }
        int topY = y0 - size;
        matrix.set(topY, topY);
        matrix.set(topY + 1, topY);
        matrix.set(topY, topY + 1);
        int bottomSide = y0 + size;
        matrix.set(bottomSide, topY);
        matrix.set(bottomSide, topY + 1);
        matrix.set(bottomSide, bottomSide - 1);
    }

    public static void checkNotNullExpressionValue(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(LogStringHelper.appendLocalized("", TextBuilder.build(message)));
            throw (NullPointerException) sanitizeStackTrace(exception, CommonHelpers.class.getName());
        }
    }

    public static final boolean charsEqual(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char ua = Character.toUpperCase(a);
        char ub = Character.toUpperCase(b);
        if (ua == ub) {
            return true;
        }
        return Character.toLowerCase(ua) == Character.toLowerCase(ub);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            throw (NullPointerException) sanitizeStackTrace(exception, CommonHelpers.class.getName());
        }
    }

    public static final String readAll(Reader reader) throws IOException {
        StringDecoder.decodeString("");
        StringWriter writer = new StringWriter();
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        char[] buffer = new char[8192];
        int count = reader.read(buffer);
        while (count >= 0) {
            writer.write(buffer, 0, count);
            count = reader.read(buffer);
        }
        String result = writer.toString();
        checkNotNullExpressionValue(result, StringDecoder.decodeString(""));
        return result;
    }

    /**
     * Splits the bits into words of codeLength bits; a word whose upper bits are
     * all ones or all zeros is cut one bit short so the next word starts earlier.
     */
    public static BitArray packBits(BitArray input, int codeLength) {
        BitArray packed = new BitArray();
        int totalBits = input.size;
        int maxValue = (1 << codeLength) - 2;
        int offset = 0;
        while (offset < totalBits) {
            int value = 0;
            for (int b = 0; b < codeLength; b++) {
                boolean bit = (offset + b >= totalBits) || input.get(offset + b);
                if (bit) value |= 1 << (codeLength - 1 - b);
            }
            int maxCheck = value & maxValue;
            if (maxCheck == maxValue) {
                packed.appendBits(maxCheck, codeLength);
            } else {
                if (maxCheck != 0) {
                    packed.appendBits(value, codeLength);
                    offset += codeLength;
                    continue;
                }
                packed.appendBits(value | 1, codeLength);
            }
            offset--;
            offset += codeLength;
        }
        return packed;
    }

    public static void throwUninitializedProperty(String propertyName) {
        String message = MessageFormatter.join("", new StringBuilder(), propertyName, "");
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        throw (UninitializedPropertyAccessException) sanitizeStackTrace(exception, CommonHelpers.class.getName());
    }

    public static void checkNotNullSimple(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            throw (NullPointerException) sanitizeStackTrace(exception, CommonHelpers.class.getName());
        }
    }

    public static final void ensureActive(CoroutineContext context) {
        int typeId = Adapter2.TYPE_ID;
        Adapter2 job = context.get(Adapter2.Key.INSTANCE);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public static String escapeBytes(ByteString bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte b = bytes.xQ(i);
            switch (b) {
                case '\"':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\'':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\\':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\u0007':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\b':
                    builder.append(StringDecoder.decodeString(""));
                    break;

                case '\f':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\n':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\r':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\t':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                case '\u000b':
                    builder.append(StringDecoder.decodeString(""));
                    break;
                default:
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                    }
            }
        }
        return builder.toString();
    }

    public static final Object[] arrayOfNulls(int size) {
        boolean valid = size >= 0;
        if (!valid) {
            String message = StringDecoder.decodeString("");
            throw new IllegalArgumentException(message.toString());
        }
        return new Object[size];
    }

    public static BitArray unpackBits(BitArray input, int unpackedBitLength, int codeLength) {
        int blockCount = input.size / codeLength;
        GaloisField fieldType;
        switch (codeLength) {
            case 4:
                fieldType = GaloisField.FIELD_4;
                break;
            case 6:
                fieldType = GaloisField.FIELD_6;
                break;
            case 8:
                fieldType = GaloisField.FIELD_8;
                break;
            case 10:
                fieldType = GaloisField.FIELD_10;
                break;
            case 12:
                fieldType = GaloisField.FIELD_12;
                break;
            default:
                String errorMsg = StringDecoder.decodeString("").concat(String.valueOf(codeLength));
                throw new IllegalArgumentException(errorMsg);
        }
        ReportingHandler ecDecoder = new ReportingHandler(fieldType);
        int fullBlockLength = unpackedBitLength / codeLength;
        int[] values = new int[fullBlockLength];
        int blockIndex = 0;
        while (blockIndex < blockCount) {
            int block = 0;
            for (int i = 0; i < codeLength; i++) {
                boolean bit = input.get(blockIndex * codeLength + i);
                if (bit) block |= 1 << (codeLength - i - 1);
            }
            values[blockIndex] = block;
            blockIndex++;
        }
        ecDecoder.encode(values, fullBlockLength - blockCount);
        int trailingBits = unpackedBitLength % codeLength;
        BitArray result = new BitArray();
        result.appendBits(0, trailingBits);
        int i = 0;
        while (i < fullBlockLength) {
            result.appendBits(values[i], codeLength);
            i++;
        }
        return result;
    }

    public static final Object[] copyOfArray(Object[] source, int newSize) {
        checkNotNullParameter(source, StringDecoder.decodeString(""));
        Object[] copy = Arrays.copyOf(source, newSize);
        checkNotNullExpressionValue(copy, StringDecoder.decodeString(""));
        return copy;
    }

    public static String concatToString(String prefix, Object appendix) {
        return prefix + appendix;
    }

    public static final void cancelContext(CoroutineContext context, CancellationException cancellationException) {
        int typeId = Adapter2.TYPE_ID;
        Adapter2 job = context.get(Adapter2.Key.INSTANCE);
        if (job != null) {
            job.cancel(cancellationException);
        }
    }

    public static int labToArgb(float lStar) {
        if (lStar < 1.0f) return -16777216;
        if (lStar > 99.0f) return -1;
        float fy = (lStar + 16.0f) / 116.0f;
        float yValue = lStar > 8.0f ? fy * fy * fy : lStar / 903.2963f;
        float xyCube = fy * fy * fy;
        boolean isXDark = xyCube > 0.008856452f;
        float xValue = isXDark ? xyCube : (fy * 116.0f - 16.0f) / 903.2963f;
        boolean isZDark = xyCube > 0.008856452f;
        float zValue = isZDark ? xyCube : (fy * 116.0f - 16.0f) / 903.2963f;
        return ConfigFlags.argbFromXyz(xValue * D65_WHITE[0], yValue * D65_WHITE[1], zValue * D65_WHITE[2]);
    }

    public static float srgbToLinear(int value) {
        float normalized = value / 255.0f;
        boolean isLinear = normalized <= 0.04045f;
        return (isLinear ? normalized / 12.92f :
                (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f)) * 100.0f;
    }


    public static int compareInts(int a, int b) {
        if (a < b) return -1;
        return (a == b) ? 0 : 1;
    }

    public static boolean areEqual(Object x, Object i) {
        return (x == null ? i == null : x.equals(i));
    }

    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static int codeToLength(int code) {
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    public static final void fillArray(Object[] source, int start, int endInclusive) {
        checkNotNullParameter(source, StringDecoder.decodeString(""));
        while (start < endInclusive) {
            clearAt(source, start);
            start++;
        }
    }

    public static int compareLongs(long x, long j) {
        if (x < j) return -1;
        return (x == j) ? 0 : 1;
    }

    public static float whiteLuminance() {
        double yn = (50f + 16.0) / 116.0;
        return (float) Math.pow(yn, 3.0) * 100.0f;
    }

    public static final void clearAt(Object[] array, int index) {
        checkNotNullParameter(array, StringDecoder.decodeString(""));
        array[index] = null;
    }

    @Override
    public Object create() {
        return new ArrayDeque<>();
    }

    @Override
    public Object get() {
        FlagValue flagValue = SettingsRegistry.settingsRegistry;
        return uFI_2.F.zza().zzd();
    }
}
