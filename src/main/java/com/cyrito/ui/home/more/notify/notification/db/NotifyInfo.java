/*
 * Holds one stored notification record as an immutable value made of an id, package, title, text
 * and post time. Equality, hashing and the text form all cover these same five fields.
 */
package com.cyrito.ui.home.more.notify.notification.db;

import format.IntAppender;

import app.measurement.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class NotifyInfo
implements Serializable {
    public final int id;
    public final String packageName;
    public final String title;
    public final String text;
    public final long postTime;

    public NotifyInfo(int id, String packageName, String title, String text, long postTime) {
        this.id = id;
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.postTime = postTime;
    }

    /**
     * Passes 0 as the id, so two records built this way are equal whenever their other four fields
     * match.
     */
    public NotifyInfo(String packageName, String title, String text, long postTime) {
        this(0, packageName, title, text, postTime);
    }

    /**
     * Folds the fields in the order equals compares them, so equal records hash alike. For id 2,
     * the hash starts at 62 before the strings are combined, and the post time's hash is added
     * last without another multiply.
     */
    public final int hashCode() {
        int n = this.id * 31;
        n = IntAppender.combineHash(this.packageName, n, 31);
        n = IntAppender.combineHash(this.title, n, 31);
        n = IntAppender.combineHash(this.text, n, 31);
        return n + Long.hashCode(this.postTime);
    }

    /**
     * Intrinsics.areEqual treats two null strings as equal, so null titles or texts do not throw.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotifyInfo)) {
            return false;
        }
        NotifyInfo notifyInfo = (NotifyInfo)other;
        if (this.id != notifyInfo.id) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.packageName, (Object)notifyInfo.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.title, (Object)notifyInfo.title)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.text, (Object)notifyInfo.text)) {
            return false;
        }
        return this.postTime == notifyInfo.postTime;
    }

    /**
     * Writes a prefix, then each field with its separator, and closes with ')' after the post
     * time.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decodeString(""));
        IntAppender.append(stringBuilder, this.id, "");
        IntAppender.append(stringBuilder, this.packageName, "");
        IntAppender.append(stringBuilder, this.title, "");
        IntAppender.append(stringBuilder, this.text, "");
        stringBuilder.append(this.postTime);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
