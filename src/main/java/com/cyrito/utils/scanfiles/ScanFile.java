/*
 * Immutable, serializable value for one scanned file: name, path, MIME type, checksum, size and
 * last-modified time. equals and hashCode both cover all six fields, so equal instances always
 * hash alike. toString prints them between decoded labels and ends with ')'.
 */
package com.cyrito.utils.scanfiles;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import hashing.IntAppender;

import app.measurement.StringDecoder;

import java.io.Serializable;

public final class ScanFile implements Serializable {

    @NonNull public final String path;
    @NonNull public final String name;
    @NonNull public final String mimeType;
    @NonNull public final String checksum;
    public final long size;
    public final long lastModified;



    /**
     * The name parameter comes before path here, although the fields are declared path first.
     */
    public ScanFile(@NonNull String name, @NonNull String path, @NonNull String mimeType, @NonNull String checksum, long size, long lastModified) {
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.size = size;
        this.lastModified = lastModified;
    }



    @NonNull
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        builder.append(name).append(StringDecoder.decodeString(""));
        builder.append(path).append(StringDecoder.decodeString(""));
        builder.append(mimeType).append(StringDecoder.decodeString(""));
        builder.append(checksum).append(StringDecoder.decodeString(""));
        builder.append(size).append(StringDecoder.decodeString(""));
        builder.append(lastModified);
        builder.append(')');
        return builder.toString();
    }



    @Override
    public final int hashCode() {
        int result = name.hashCode() * 31;
        int withPath = IntAppender.append(path, result, 31);
        int withMimeType = IntAppender.append(mimeType, withPath, 31);
        int withChecksum = IntAppender.append(checksum, withMimeType, 31);
        // Each long is folded into an int as (int)(v ^ v >>> 32). For example, size 0x100000002
        // gives 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3. The running value is
        // multiplied by 31 before each new term is added.
        return (withChecksum + (int) (size ^ size >>> 32)) * 31 + (int) (lastModified ^ lastModified >>> 32);
    }



    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScanFile)) {
            return false;
        } else {
            ScanFile file = (ScanFile) other;
            // Intrinsics.areEqual compares null-safely. The fields are checked in the same order
            // they are hashed, and the two longs are compared last with ==.
            if (!Intrinsics.areEqual(name, file.name)) {
                return false;
            } else if (!Intrinsics.areEqual(path, file.path)) {
                return false;
            } else if (!Intrinsics.areEqual(mimeType, file.mimeType)) {
                return false;
            } else if (!Intrinsics.areEqual(checksum, file.checksum)) {
                return false;
            } else if (size != file.size) {
                return false;
            } else {
                return lastModified == file.lastModified;
            }
        }
    }
}
