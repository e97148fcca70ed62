/*
 * Wraps an InputConnection so that content commits from an input method reach a
 * CommitContentHandler first, and fall through to the wrapped connection only when the handler
 * declines. The wrapper is built with mutable set to false, so its target cannot be replaced
 * later.
 */
package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitInputConnection extends InputConnectionWrapper {

    public final CommitContentKeys.CommitContentCallback callback;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // The platform InputContentInfo can only be wrapped where it exists (API 25+)
        InputContentInfoCompat inputContentInfoCompat = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25Impl(inputContentInfo));
        if (((CommitContentHandler) this.callback).onCommitContent(inputContentInfoCompat, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }

    public ContentCommitInputConnection(InputConnection inputConnection, CommitContentKeys.CommitContentCallback commitContentCallback) {
        super(inputConnection, false);
        this.callback = commitContentCallback;
    }
}
