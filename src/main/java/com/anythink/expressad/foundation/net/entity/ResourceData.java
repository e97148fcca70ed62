/*
 * Describes one upload part: a key, a tag, an encoding and a length, plus content held either as
 * an open stream or as a byte array. A multipart request reads the content through the getters.
 * The key, tag and encoding setters are private, so only this class can change those fields after
 * construction.
 */
package com.anythink.expressad.foundation.net.entity;

import app.measurement.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

public final class ResourceData implements Serializable {
    /**
     * With the file constructor this comes from file.length(); with the other constructors the
     * caller passes it in.
     */
    private long length;
    private File file = null;
    private InputStream stream = null;
    private byte[] data = null;
    private String key;
    private String tag;
    /**
     * Kept as the default when a constructor receives a null encoding. The stream constructor
     * assigns its argument unconditionally, so it can overwrite this with null.
     */
    private String encoding = StringDecoder.decodeString("");

    private ResourceData(InputStream stream, int length, String key, String tag, String encoding) {
        this.key = key;
        this.tag = tag;
        this.stream = stream;
        this.length = length;
        this.encoding = encoding;
    }

    public ResourceData(String key, File file, String tag, String encoding) {
        this.key = key;
        this.tag = tag;
        // If the file cannot be opened, the exception is only printed. The stream stays null,
        // while length and file are still set; File.length() gives 0 for a missing file.
        try {
            this.stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        this.length = file.length();
        if (encoding != null) {
            this.encoding = encoding;
        }
        // Kept only for getFile; readers consume the content through the stream opened above.
        this.file = file;
    }

    private ResourceData(String key, byte[] data, long length, String tag, String encoding) {
        this.key = key;
        this.tag = tag;
        this.data = data;
        this.length = length;
        if (encoding != null) {
            this.encoding = encoding;
        }
    }

    public final String getKey() {
        return this.key;
    }

    public final String getTag() {
        return this.tag;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final long getLength() {
        return this.length;
    }

    public final String getEncoding() {
        return this.encoding;
    }

    public final File getFile() {
        return this.file;
    }

    /**
     * Returns the same stream object on every call, so its content can be read through once.
     */
    public final InputStream getStream() {
        return this.stream;
    }

    private void setKey(String key) {
        this.key = key;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    private void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
