/*
 * Holds the action names and bundle keys for committing rich content through an input connection's
 * private command channel, as a current set and a legacy set. Every value is decoded once in the
 * static initializer and stays fixed afterwards. PrivateCommandInputConnection picks a set by
 * matching the incoming action against commitContentAction or legacyCommitAction, and then reads
 * every extra with keys from that same set, so a sender must not mix names from the two sets.
 */
package app.inputcontent;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;

@SuppressLint({"PrivateConstructorForUtilityClass"})
public final class CommitContentKeys {

    public static final String commitContentAction;

    public static final String contentUriKey;

    public static final String descriptionKey;

    public static final String extraKey;

    public static final String flagsKey;

    public static final String legacyCommitAction;

    public static final String legacyContentUriKey;

    public static final String legacyDescriptionKey;

    public static final String legacyFlagsKey;

    public static final String legacyLinkUriKey;

    public static final String legacyOptionsKey;

    public static final String legacyResultReceiverKey;

    public static final String linkUriKey;

    public static final String optionsKey;

    public static final String resultReceiverKey;

    static {
        StringDecoder.decodeString("");
        legacyCommitAction = StringDecoder.decodeString("");
        commitContentAction = StringDecoder.decodeString("");
        legacyContentUriKey = StringDecoder.decodeString("");
        contentUriKey = StringDecoder.decodeString("");
        legacyDescriptionKey = StringDecoder.decodeString("");
        descriptionKey = StringDecoder.decodeString("");
        legacyLinkUriKey = StringDecoder.decodeString("");
        linkUriKey = StringDecoder.decodeString("");
        legacyOptionsKey = StringDecoder.decodeString("");
        optionsKey = StringDecoder.decodeString("");
        legacyFlagsKey = StringDecoder.decodeString("");
        flagsKey = StringDecoder.decodeString("");
        legacyResultReceiverKey = StringDecoder.decodeString("");
        resultReceiverKey = StringDecoder.decodeString("");
        extraKey = StringDecoder.decodeString("");
    }

    // Declares no methods; both connection wrappers cast it to CommitContentHandler before use, so
    // any other implementation fails with ClassCastException when content is committed.
    public interface CommitContentCallback {
    }
}
