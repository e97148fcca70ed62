package com.cyrito.ui.home.more.compress.database;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.support.v4.media.session.xQ_2;

import dots.CommonHelpers;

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
                if (!CommonHelpers.areEqual(
                        this.path,
                        ((CompressImage) object).path
                )) {
                    return false;
                }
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
        ParamUtils.appendWithSeparator(builder, this.path, "Yprime7GhQ==");
        xQ_2.xQ(builder, this.size, "");
        xQ_2.xQ(builder, this.lastModified, "");
        xQ_2.xQ(builder, this.dateTaken, "");
        return builder.append(this.selected).append(')').toString();
    }
}
