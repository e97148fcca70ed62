/*
 * Protobuf-style message with an int version and a list of RepeatedItem, built around a shared
 * default instance that the static block registers. Both parse methods start from that default,
 * fill the message through its schema, and check initialization before returning it. The stream
 * path also marks the new instance immutable, unwraps or wraps its errors so that parse and I/O
 * failures reach the caller as zzgqy, and lets other runtime errors through. addItem and
 * setVersion write a message's fields directly.
 */
package app.ads;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.zzgqy;
import com.google.android.gms.internal.ads.zzgtf;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class RepeatedItems extends GeneratedMessageBase implements MessageFactory {
    private static final RepeatedItems DEFAULT_INSTANCE = new RepeatedItems();
    // Field names are looked up reflectively by the message schema
    private int zzd;
    /**
     * This starts as the shared empty list. When zzc returns false, addItem swaps in a copy from
     * mutableCopy before adding, so the shared list is not added to.
     */
    private ProtoList zze = ProtoArrayList.EMPTY;

    public static RepeatedItems parseFrom(byte[] data, ExtensionRegistry registry) throws zzgqy {
        // The whole array is parsed, with length data.length, and the result is checked for
        // initialization before the cast.
        GeneratedMessageBase instance = GeneratedMessageBase.parseFromBytes(DEFAULT_INSTANCE, data, data.length, registry);
        GeneratedMessageBase.checkMessageInitialized(instance);
        return (RepeatedItems) instance;
    }

    public static RepeatedItems parseFromStream(InputStream dataStream, ExtensionRegistry registry) throws IOException {
        GeneratedMessageBase defaultInstance = DEFAULT_INSTANCE;
        h_2 source = new h_2(dataStream);
        // The parse goes into a fresh instance made from the default, so the shared default is
        // left as it was.
        GeneratedMessageBase newInstance = defaultInstance.newInstance();
        try {
            MessageFactory2 schema = SchemaRegistry.INSTANCE.schemaFor(newInstance.getClass());
            schema.parseFrom(newInstance, CodedInputReader.fromInputStream(source), registry);
            // makeImmutable runs only after a full parse. A failed parse throws first and the
            // instance is dropped.
            schema.makeImmutable(newInstance);
        } catch (zzgqy parseError) {
            // When R is set the error is wrapped in a new zzgqy; otherwise the same object is
            // rethrown.
            if (parseError.R) {
                throw new zzgqy(parseError);
            }
            throw parseError;
        } catch (zzgtf uninitialized) {
            // The zzgtf is replaced by the exception its e0nA returns, and that exception is
            // thrown.
            throw uninitialized.e0nA();
        } catch (IOException ioError) {
            // An I/O error whose cause is already a zzgqy rethrows that cause, so it is not
            // wrapped twice. Any other I/O error is wrapped in a new one.
            if (ioError.getCause() instanceof zzgqy) {
                throw ((zzgqy) ioError.getCause());
            } else {
                throw new zzgqy(ioError);
            }
        } catch (RuntimeException runtimeError) {
            // A runtime error with a zzgqy cause is unwrapped to that cause. Other runtime errors
            // pass through unchanged.
            if (runtimeError.getCause() instanceof zzgqy) {
                throw ((zzgqy) runtimeError.getCause());
            } else {
                throw runtimeError;
            }
        }
        // The initialization check runs after the try, so it only sees a message that parsed
        // without error.
        GeneratedMessageBase.checkMessageInitialized(newInstance);
        return (RepeatedItems) newInstance;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(RepeatedItems.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int method, Object arg) {
        // The method number is shifted down by one. Then 1 returns the byte 1, 3 returns the
        // schema info, 4 a new message, 5 a new builder and 6 the default, while 2 or any other
        // value returns null.
        switch (method - 1) {
            case 0: return (byte) 1;
            // The object array holds two names from decodeString followed by RepeatedItem.class
            // for the list's elements.
            case 2: return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{Strings.Strings.decodeString(""), Strings.Strings.decodeString(""), RepeatedItem.class});
            case 3: return new RepeatedItems();
            case 4: return new DefaultBannerRequest(null);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public final List getItemsList() {
        // Returns the backing list itself. A caller holding it sees later adds only until addItem
        // replaces the list with a copy.
        return this.zze;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public static void addItem(RepeatedItems message, RepeatedItem value) {
        ProtoList items = message.zze;
        if (!items.zzc()) {
            message.zze = GeneratedMessageBase.mutableCopy(items);
        }
        message.zze.add(value);
    }

    public static void setVersion(RepeatedItems message, int value) {
        message.zzd = value;
    }

    public RepeatedItems() {
    }

    public static DefaultBannerRequest newBuilder() {
        return (DefaultBannerRequest) DEFAULT_INSTANCE.newMutableInstance();
    }

    public static RepeatedItems defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getItemsCount() {
        return this.zze.size();
    }

    public final RepeatedItem getItem(int index) {
        // Valid indexes are those of the backing list, from 0 up to getItemsCount minus one.
        return (RepeatedItem) this.zze.get(index);
    }
}
