/*
 * Describes one image offered for compression: its path, size, last-modified and date-taken
 * values, and a mutable selected flag. Identity rests on the path alone, since equals and hashCode
 * ignore every other field. A HashSet or list lookup therefore treats two records for the same
 * path as one image, even if their sizes or selection differ.
 */
package com.cyrito.ui.home.more.compress.database;

import app.measurement.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class CompressImage implements Serializable {
    public final String path;
    public final long size;
    public final long lastModified;
    public final long dateTaken;
    public boolean selected;

    public CompressImage(String path, long size, long lastModified, long dateTaken) {
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.dateTaken = dateTaken;
        // The four-argument form starts unselected, and selected is the only field that can change
        // after construction.
        this.selected = false;
    }

    // Always creates the image as selected, whatever the flag says
    public CompressImage(String path, long size, long lastModified, long dateTaken, boolean selected) {
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.dateTaken = dateTaken;
        this.selected = true;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object instanceof CompressImage) {
                if (!Intrinsics.areEqual(
                        this.path,
                        ((CompressImage) object).path
                )) {
                    return false;
                }
                // Reached only when the paths match; for example, two records for the same path
                // with sizes 100 and 200 are equal.
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(this.path).append(StringDecoder.decode("Yprime7GhQ=="));
        builder.append(this.size).append(StringDecoder.decode(""));
        builder.append(this.lastModified).append(StringDecoder.decode(""));
        builder.append(this.dateTaken).append(StringDecoder.decode(""));
        return builder.append(this.selected).append(')').toString();
    }
}
