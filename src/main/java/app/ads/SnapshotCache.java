/*
 * Keeps signal snapshots as files on disk, with an index of serialized CacheEntry records in
 * SharedPreferences. save stages a key's signature and payload in tempDir, may verify one staged
 * file, and moves two files into a per-flag key directory. It then stores the new entry as
 * current, keeping the previous entry as backup when its key differs, and deletes key
 * subdirectories that neither entry names. load decodes the current or backup entry and returns it
 * only while its files still exist.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import common.Strings;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashSet;

public final class SnapshotCache {
    public final SharedPreferences preferences;
    /**
     * vcBindFlags minus one names the key subdirectory, so a value of 2 stores files under a
     * subdirectory named 1. It is also passed into the preference key calls.
     */
    public final int vcBindFlags;
    public final File VcContext;
    public final File tempDir;

    public SnapshotCache(@NonNull Context context, int i) {
        this.preferences = context.getSharedPreferences(Strings.get(""), 0);
        this.VcContext = context.getDir(Strings.get(""), 0);
        RequestOptions.prepareDirectory(this.VcContext, false);
        this.tempDir = context.getDir(Strings.get(""), 0);
        RequestOptions.prepareDirectory(this.tempDir, true);
        this.vcBindFlags = i;
    }

    /**
     * Preference key that load(2) reads and that save writes the replaced entry under.
     */
    public final String backupKey() {
        return AdStringUtils.appendLabeled("", new StringBuilder(), this.vcBindFlags - 1);
    }

    /**
     * Created on first use so that later renames and listings have a target; mkdir makes only this
     * last level, whose parent comes from getDir.
     */
    public final File keyDirectory() {
        File file = new File(this.VcContext, Integer.toString(this.vcBindFlags - 1));
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Returns true only when the files were moved and the preference commit succeeded. An empty
     * key or an empty payload returns false at once, while a null or empty signature only skips
     * writing the signature file.
     */
    public final boolean save(@NonNull SignalPayload signalPayload, @Nullable SignalCache signalCache) {
        boolean renameTo;
        String value = signalPayload.getMetadata().getKey();
        byte[] signature = signalPayload.getSignature().rdQ();
        byte[] payload = signalPayload.getPayload().rdQ();
        if (!(TextUtils.isEmpty(value) || payload == null || payload.length == 0)) {
            // Stage the files in the temporary directory first
            RequestOptions.deleteRecursively(this.tempDir);
            // tempDir is wiped and rebuilt so that files left by an earlier failed save are never
            // moved as if they were new.
            this.tempDir.mkdirs();
            RequestOptions.childDirectory(value, this.tempDir).mkdirs();
            File file = this.tempDir;
            File signatureFile = RequestOptions.childFile(value, Strings.get(""), file);
            if (signature == null || signature.length <= 0 || RequestOptions.writeBytes(signatureFile, signature)) {
                File file2 = this.tempDir;
                // If writing the payload fails, save returns false and the preferences and key
                // directory stay untouched.
                if (RequestOptions.writeBytes(RequestOptions.childFile(value, Strings.get(""), file2), payload)) {
                    value = signalPayload.getMetadata().getKey();
                    File file3 = this.tempDir;
                    File checkedFile = RequestOptions.childFile(value, Strings.get(""), file3);
                    // Verification runs only when this staged file exists and a cache was passed.
                    // A GeneralSecurityException counts as failure, and on failure save returns
                    // false before anything is moved.
                    if (checkedFile.exists() && signalCache != null) {
                        try {
                            renameTo = ((ErrorCodes) signalCache.verifier).verify(checkedFile);
                        } catch (GeneralSecurityException e) {
                            renameTo = false;
                        }
                        if (!renameTo) {
                            return false;
                        }
                    }
                    value = signalPayload.getMetadata().getKey();
                    // renameTo now holds the overall result and stays false unless the commit
                    // below runs.
                    renameTo = false;
                    if (!TextUtils.isEmpty(value)) {
                        File file4 = this.tempDir;
                        File firstSource = RequestOptions.childFile(value, Strings.get(""), file4);
                        file = this.tempDir;
                        File secondSource = RequestOptions.childFile(value, Strings.get(""), file);
                        File keyDirectory = keyDirectory();
                        File firstTarget = RequestOptions.childFile(value, Strings.get(""), keyDirectory);
                        File keyDirectory2 = keyDirectory();
                        File secondTarget = RequestOptions.childFile(value, Strings.get(""), keyDirectory2);
                        // The first file is optional, but if it exists and its rename fails
                        // nothing more happens. The second file must exist and move, or the entry
                        // is not written.
                        if (!(firstSource.exists() && !firstSource.renameTo(firstTarget))) {
                            if (secondSource.exists() && secondSource.renameTo(secondTarget)) {
                                MessageBuilder builder = CacheEntry.newBuilder();
                                value = signalPayload.getMetadata().getKey();
                                builder.ensureMutable();
                                CacheEntry.setKey((CacheEntry) builder.instance, value);
                                value = signalPayload.getMetadata().getLabel();
                                builder.ensureMutable();
                                CacheEntry.setLabel((CacheEntry) builder.instance, value);
                                long createdAt = signalPayload.getMetadata().getCreatedAt();
                                builder.ensureMutable();
                                CacheEntry.setCreatedAt((CacheEntry) builder.instance, createdAt);
                                long time = signalPayload.getMetadata().getExpiresAt();
                                builder.ensureMutable();
                                CacheEntry.setExpiresAt((CacheEntry) builder.instance, time);
                                time = signalPayload.getMetadata().getRefreshAfter();
                                builder.ensureMutable();
                                CacheEntry.setRefreshAfter((CacheEntry) builder.instance, time);
                                CacheEntry cacheEntry = (CacheEntry) builder.build();
                                // The old current entry is read before it is overwritten. With
                                // current A, saving B makes A the backup; saving B again leaves A
                                // as the backup.
                                CacheEntry load = load(1);
                                SharedPreferences.Editor edit = this.preferences.edit();
                                if (!(load == null || cacheEntry.getKey().equals(load.getKey()))) {
                                    edit.putString(backupKey(), ContextHolder.ByteCodec.encode(load.toByteArray()));
                                }
                                edit.putString(currentKey(), ContextHolder.ByteCodec.encode(cacheEntry.toByteArray()));
                                // commit writes synchronously, and its boolean becomes save's
                                // result.
                                renameTo = edit.commit();
                            }
                        }
                    }
                    // Remove entries that neither the current nor the backup entry refers to
                    HashSet hashSet = new HashSet();
                    // Cleanup runs after the commit, so the new key is kept; it also runs when a
                    // move or the commit failed. Since load returns null for an entry whose files
                    // are gone, that key is then deleted too.
                    CacheEntry load2 = load(1);
                    if (load2 != null) {
                        hashSet.add(load2.getKey());
                    }
                    CacheEntry load3 = load(2);
                    if (load3 != null) {
                        hashSet.add(load3.getKey());
                    }
                    for (File file5 : keyDirectory().listFiles()) {
                        value = file5.getName();
                        if (!hashSet.contains(value)) {
                            RequestOptions.deleteRecursively(RequestOptions.childDirectory(value, keyDirectory()));
                        }
                    }
                    return renameTo;
                }
            }
        }
        return false;
    }

    public final String currentKey() {
        return AdStringUtils.appendLabeled("", new StringBuilder(), this.vcBindFlags - 1);
    }

    @Nullable
    public final CacheEntry load(int i) {
        String string;
        if (i == 1) {
            string = this.preferences.getString(currentKey(), null);
        } else {
            string = this.preferences.getString(backupKey(), null);
        }
        // A missing or empty preference value returns null.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            byte[] bytes = ContextHolder.ByteCodec.decode(string);
            CacheEntry entry = CacheEntry.parseFrom(zzgpe.T(bytes, 0, bytes.length));
            String value = entry.getKey();
            File keyDirectory = keyDirectory();
            File keyFile = RequestOptions.childFile(value, Strings.get(""), keyDirectory);
            // If the first file is missing, the second is tried; the entry counts as valid only if
            // one of them exists together with a third file.
            if (!keyFile.exists()) {
                keyFile = RequestOptions.childFile(value, Strings.get(""), keyDirectory());
            }
            File keyDirectory2 = keyDirectory();
            if (keyFile.exists() && RequestOptions.childFile(value, Strings.get(""), keyDirectory2).exists()) {
                return entry;
            }
            return null;
        } catch (zzgqy e) {
            return null;
        }
    }
}
