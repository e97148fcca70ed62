/*
 * Gives typed access to the views of the activity_permission layout. bind looks up viewTitle and
 * btnGrant under the root in that order. It wraps the viewTitle view with IncludeTitleBinding.bind
 * before btnGrant is searched. It throws a NullPointerException naming the first id whose lookup
 * yields null.
 */
package com.cyrito.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.measurement.StringDecoder;
import binding.ConditionalPropertyParcel;
import bindings.RootBinding;
import com.cyrito.R;

public final class ActivityPermissionBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with id viewTitle, not the raw view.
   */
  @NonNull
  public final IncludeTitleBinding viewTitle;

  @NonNull
  public final AppCompatButton btnGrant;

  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeTitleBinding viewTitle, @NonNull AppCompatButton btnGrant) {
    this.rootView = rootView;
    this.viewTitle = viewTitle;
    this.btnGrant = btnGrant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order matters for the error: viewTitle is checked and bound first. If btnGrant is then
      // missing, the title binding already built is dropped and id is R.id.btnGrant.
      id = R.id.viewTitle;
      View viewTitleView = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitleView == null) {
        break missingId;
      }
      IncludeTitleBinding viewTitle = IncludeTitleBinding.bind(viewTitleView);

      id = R.id.btnGrant;
      AppCompatButton btnGrant = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnGrant == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, viewTitle, btnGrant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
