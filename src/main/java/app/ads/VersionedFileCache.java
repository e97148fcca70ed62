/*
 * Stores signal payloads on disk under per-version directories and records in SharedPreferences
 * which versions are current. write stores only the data file and a serialized entry.
 * writeVerified rejects a version that is already current, writes the signed and data files and,
 * when given a keyset, verifies the signed file. It then keeps the previous entry under a second
 * key and deletes version directories that neither slot names. readSlot decodes an entry,
 * returning null when data is missing or unreadable. Both writers hold the class-wide LOCK and
 * report numeric codes with start times to the listener.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashSet;

public final class VersionedFileCache {
    /**
     * Shared by every instance, so writes from different caches never overlap.
     */
    public static final Object LOCK = new Object();

    public final Context context;
    public final String versionSuffix;

    public final SharedPreferences prefs;
    public final MetricsListener listener;
    /**
     * When true, readSlot parses with ParserRegistry.PRIMARY instead of the default registry.
     */
    public boolean usePrimary = false;

    public VersionedFileCache(@NonNull Context context, @NonNull int i, @NonNull MetricsListener listener, boolean usePrimary) {
        this.context = context;
        // The suffix is one less than the number given: 1 gives "0".
        this.versionSuffix = Integer.toString(i - 1);
        this.prefs = context.getSharedPreferences(Strings.decodeString(""), 0);
        this.listener = listener;
        this.usePrimary = usePrimary;
    }

    /**
     * Copies five metadata fields into a CacheEntry and encodes its bytes as a string so the entry
     * fits in SharedPreferences; the payload data is not included. Each setter is preceded by
     * copyOnWrite, because the setters write straight into messageBuilder.instance.
     */
    public static String serialize(@NonNull SignalPayload signalPayload) {
        MessageBuilder2 messageBuilder = CacheEntry.newBuilder();
        String version = signalPayload.getMetadata().getVersion();
        messageBuilder.copyOnWrite();
        CacheEntry.setVersion((CacheEntry) messageBuilder.instance, version);
        String checksum = signalPayload.getMetadata().getChecksum();
        messageBuilder.copyOnWrite();
        CacheEntry.setChecksum((CacheEntry) messageBuilder.instance, checksum);
        long createdTime = signalPayload.getMetadata().getCreatedTime();
        messageBuilder.copyOnWrite();
        CacheEntry.setCreatedTime((CacheEntry) messageBuilder.instance, createdTime);
        long expiryTime = signalPayload.getMetadata().getExpiryTime();
        messageBuilder.copyOnWrite();
        CacheEntry.setExpiryTime((CacheEntry) messageBuilder.instance, expiryTime);
        long flags = signalPayload.getMetadata().getFlags();
        messageBuilder.copyOnWrite();
        CacheEntry.setFlags((CacheEntry) messageBuilder.instance, flags);

        return ContextHolder.Codec.encode(((CacheEntry) messageBuilder.build()).toByteArray());
    }

    /**
     * The path is private dir / versionSuffix / fileName. getDir creates the base directory if
     * needed, but the two levels below it are only paths.
     */
    public final File fileFor(@NonNull String fileName) {
        File versionDir = context.getDir(Strings.decodeString(""), Context.MODE_PRIVATE);
        File dir = new File(versionDir, this.versionSuffix);
        return new File(dir, fileName);
    }
    /**
     * The slot 1 key is built per versionSuffix, so caches made with different numbers keep
     * separate entries.
     */
    public final String prefKey() {
        return Strings.decodeString("").concat(String.valueOf(this.versionSuffix));
    }

    @Nullable
    public final CacheEntry readSlot(int slot) {
        String serialized;
        // Any slot other than 1 reads the second key, so 0 or 3 behave like 2.
        if (slot == 1) {
            serialized = prefs.getString(prefKey(), null);
        }
        else {
            serialized = prefs.getString(Strings.decodeString("").concat(String.valueOf(versionSuffix)), null);
        }
        if (serialized == null) {
            return null;
        }
        // t0 is the start time passed with any failure report.
        long t0 = System.currentTimeMillis();
        try {
            byte[] result = ContextHolder.Codec.decode(serialized);
            ParserRegistry registry = usePrimary ? ParserRegistry.PRIMARY : ParserRegistry.getDefault();
            return CacheEntry.parseFrom(zzgpe.T(result, 0, result.length), registry);
        } catch (zzgqy e) {
            // A zzgqy failure returns null without a report; NullPointerException and other
            // runtime failures are reported with separate codes.
            return null;
        } catch (NullPointerException e) {
            report(2029, t0);
            return null;
        } catch (RuntimeException e) {
            report(2032, t0);
            return null;
        }
    }

    /**
     * With a null listener, the code is dropped.
     */
    public final void report(int eventCode, long t0) {
        if (listener != null) {
            listener.onMetric(eventCode, t0);
        }
    }

    /**
     * Writes only the data file into the version's directory, then makes this version current in
     * slot 1. Unlike writeVerified, it does not check the current version, keep the previous entry
     * or remove old directories.
     */
    public final boolean write(@NonNull SignalPayload signalPayload) {
        long t0 = System.currentTimeMillis();
        synchronized (LOCK) {
            String version = signalPayload.getMetadata().getVersion();
            File dir = this.fileFor(version);
            File markerFile = new File(dir, Strings.decodeString(""));
            boolean success = FileOps.write(markerFile, signalPayload.getData().toByteArray());
            if (!success) {
                this.report(4020, t0);
                return false;
            }
            String serializedEntry = serialize(signalPayload);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(prefKey(), serializedEntry);
            // commit writes synchronously and returns whether the edit was stored, and that
            // becomes the method's result.
            success = editor.commit();
            if (success) {
                report(5015, t0);
            }
            else {
                report(4021, t0);
            }
            return success;
        }
    }

    public final boolean writeVerified(@NonNull SignalPayload signalPayload, @Nullable VerifierRef hmacKeyset) {
        boolean success;
        long t0 = System.currentTimeMillis();
        synchronized (LOCK) {
            // A version that is already current is rejected: writing v while slot 1 holds v
            // returns false with code 4014.
            CacheEntry current = readSlot(1);
            String version = signalPayload.getMetadata().getVersion();
            if (current != null && current.getVersion().equals(version)) {
                report(4014, t0);
                return false;
            }

            long t1 = System.currentTimeMillis();
            File dir = fileFor(version);
            // If mkdirs fails, a detail chosen by whether the directory can be written is
            // reported, and then the method gives up.
            if (!dir.exists()) {
                success = dir.mkdirs();
                if (!success) {
                    boolean canWrite = dir.canWrite();
                    String ifWritable = Strings.decodeString("");
                    String ifNotWritable = Strings.decodeString("");
                    String writeState = true != canWrite ? ifNotWritable : ifWritable;
                    writeState = Strings.decodeString("").concat(writeState);
                    if (listener != null) {
                        listener.onMetricWithDetails(4024, t1, writeState);
                    }
                    report(4015, t1);
                    return false;
                }
            }
            else {
                // An existing directory does not stop the write: its directory and file state are
                // reported, and the files are written into it.
                boolean isDirectory = dir.isDirectory();
                String ifDirectory = Strings.decodeString("");
                String ifNotDirectory = Strings.decodeString("");
                String dirState = true != isDirectory ? ifNotDirectory : ifDirectory;
                boolean isFile = dir.isFile();
                String ifFile = Strings.decodeString("");
                String ifNotFile = Strings.decodeString("");
                String fileState = true != isFile ? ifNotFile : ifFile;

                dirState = Strings.decodeString("") + dirState + Strings.decodeString("") + fileState;
                if (listener != null) {
                    listener.onMetricWithDetails(4023, t1, dirState);
                }
                report(4015, t1);
            }
            // dir2 is the same path as dir.
            File dir2 = fileFor(version);
            File signedFile = new File(dir2, Strings.decodeString(""));
            File dataFile = new File(dir2, Strings.decodeString(""));

            // The signed file is written first; if either write fails the method returns false
            // with its own code.
            boolean signedWritten = FileOps.write(signedFile, signalPayload.getSignedData().toByteArray());
            if (!signedWritten) {
                report(4016, t0);
                return false;
            }

            boolean dataWritten = FileOps.write(dataFile, signalPayload.getData().toByteArray());
            if (!dataWritten) {
                report(4017, t0);
                return false;
            }

            // Verification runs only when a keyset is given. On failure or
            // GeneralSecurityException, the whole version directory is deleted so unverified files
            // are not kept.
            if (hmacKeyset != null) {
                try {
                    success = ((ErrorCodes) hmacKeyset.value).verify(signedFile);
                } catch (GeneralSecurityException e) {
                    success = false;
                }
                if (!success) {
                    report(4018, t0);
                    FileOps.delete(dir2);
                    return false;
                }
            }
            String serialized = serialize(signalPayload);
            long t2 = System.currentTimeMillis();
            // The current entry is read before it is overwritten so it can move to the second key;
            // with no previous entry, the second key keeps its old value.
            String previousSerialized = prefs.getString(prefKey(), null);
            String previousVersion = versionSuffix;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(prefKey(), serialized);
            if (previousSerialized != null) {
                editor.putString(Strings.decodeString("").concat(String.valueOf(previousVersion)), previousSerialized);
            }
            // Both keys go in one commit; a false result stops before any cleanup.
            success = editor.commit();
            if (!success) {
                report(4019, t2);
                return false;
            }

            // Versions named by either slot are kept: with slot 1 at v3 and slot 2 at v2, a
            // leftover v1 directory is deleted.
            HashSet<String> referenced = new HashSet<>();
            CacheEntry slotA = readSlot(1);
            if (slotA != null) {
                referenced.add(slotA.getVersion());
            }
            CacheEntry slotB = readSlot(2);
            if (slotB != null) {
                referenced.add(slotB.getVersion());
            }
            File versionDir = new File(context.getDir(Strings.decodeString(""), Context.MODE_PRIVATE), versionSuffix);

            for (File versionFile : versionDir.listFiles()) {
                if (!referenced.contains(versionFile.getName())) {
                    FileOps.delete(versionFile);
                }
            }
            // Success is reported with the start time of the whole call.
            report(5014, t0);

            return true;
        }
    }
}
