/*
 * Mutable record of a view's visibility, size, edge positions, offsets and a mode value, with a
 * toString that writes those values into one string. All fields are public and are set directly by
 * callers.
 */
package com.anythink.basead.model;

import appenders.IntAppender;

import app.measurement.StringDecoder;

import android.support.v4.media.session.xQ_2;

import app.ads.StringBuilderUtils;

public class DisplayState {
    public boolean visible;
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int offsetX;
    public int offsetY;
    /**
     * Starts at -1 rather than 0, so an untouched instance reports -1 for mode while every other
     * field reports false or 0.
     */
    public int mode = -1;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        // Values are appended in the order left, top, right, bottom, width, height, offsetX,
        // offsetY, visible, mode, which differs from declaration order; keep that order if
        // anything parses the output.
        IntAppender.appendInt(builder, left, "");
        IntAppender.appendInt(builder, top, "");
        IntAppender.appendInt(builder, right, "");
        IntAppender.appendInt(builder, bottom, "");
        IntAppender.appendInt(builder, width, "");
        IntAppender.appendInt(builder, height, "");
        IntAppender.appendInt(builder, offsetX, "");
        IntAppender.appendInt(builder, offsetY, "");
        xQ_2.R(builder, visible, "");
        // The last helper appends mode followed by '}' and returns the finished text.
        return StringBuilderUtils.appendIntAndClose(builder, mode, '}');
    }
}
