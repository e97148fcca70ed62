/*
 * Receives content commits sent through performPrivateCommand, rebuilds each one as an
 * InputContentInfoCompat and passes it to a CommitContentHandler. The action string selects which
 * key set of CommitContentKeys is read; unknown actions and null data go straight to the wrapped
 * connection. A ResultReceiver found in the data is told the outcome, 1 for accepted and 0
 * otherwise, even when reading the data or the handler throws. Commands the handler declines also
 * fall through to the wrapped connection.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public final class PrivateCommandInputConnection extends InputConnectionWrapper {

    public final CommitContentKeys.CommitContentCallback callback;

    @Override
    public final boolean performPrivateCommand(String action, Bundle data) {
        CommitContentKeys.CommitContentCallback commitCallback = this.callback;
        boolean result = false;
        if (data != null) {
            // Each action reads its own set of bundle keys
            boolean current;
            // The flag picks the key set for every read below: false selects the legacy names,
            // true the current ones.
            if (TextUtils.equals(CommitContentKeys.legacyCommitAction, action)) {
                current = false;
            } else if (TextUtils.equals(CommitContentKeys.commitContentAction, action)) {
                current = true;
            } else {
                return super.performPrivateCommand(action, data);
            }
            ResultReceiver resultReceiver = null;
            try {
                // The receiver is read first so that the failure path can still reply to it if a
                // later read or the handler throws.
                resultReceiver = (ResultReceiver) data.getParcelable(current ? CommitContentKeys.resultReceiverKey : CommitContentKeys.legacyResultReceiverKey);
                Uri contentUri = (Uri) data.getParcelable(current ? CommitContentKeys.contentUriKey : CommitContentKeys.legacyContentUriKey);
                ClipDescription clipDescription = (ClipDescription) data.getParcelable(current ? CommitContentKeys.descriptionKey : CommitContentKeys.legacyDescriptionKey);
                Uri linkUri = (Uri) data.getParcelable(current ? CommitContentKeys.linkUriKey : CommitContentKeys.legacyLinkUriKey);
                // getInt yields 0 when the flags key is absent.
                int flags = data.getInt(current ? CommitContentKeys.flagsKey : CommitContentKeys.legacyFlagsKey);
                Bundle options = (Bundle) data.getParcelable(current ? CommitContentKeys.optionsKey : CommitContentKeys.legacyOptionsKey);
                // Without both a content URI and a description the handler is not called; result
                // stays false and the receiver gets 0.
                if (contentUri != null && clipDescription != null) {
                    InputContentInfoCompat inputContentInfoCompat = new InputContentInfoCompat(contentUri, clipDescription, linkUri);
                    result = ((CommitContentHandler) commitCallback).onCommitContent(inputContentInfoCompat, flags, options);
                }
            } catch (Throwable e) {
                // The receiver gets 0 before the exception is rethrown, so the sender still gets a
                // reply.
                if (resultReceiver != null) {
                    resultReceiver.send(0, null);
                }
                throw e;
            }
            if (resultReceiver != null) {
                // For example, when the handler accepts, the receiver gets 1 and the method
                // returns true without calling the wrapped connection.
                resultReceiver.send(result ? 1 : 0, null);
            }
        }
        if (result) {
            return true;
        }
        return super.performPrivateCommand(action, data);
    }

    public PrivateCommandInputConnection(InputConnection inputConnection, CommitContentKeys.CommitContentCallback commitContentCallback) {
        super(inputConnection, false);
        this.callback = commitContentCallback;
    }
}
