/*
 * Tells the owner's listener about the dismissal first, and only then closes the dialog if it is
 * still showing.
 */
package app.playservices.internal;

import android.app.Dialog;

public final class DialogDismisser {
  public final DialogOwner owner;
  public final Dialog dialog;

  public final void dismiss() {
    owner.listener.onDismiss();
    if (dialog.isShowing()) dialog.dismiss();
  }

  public DialogDismisser(DialogOwner owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
}
