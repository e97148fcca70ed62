/*
 * Binds the activity_app_process layout: a button, a progress bar, an app list, two RAM text
 * views, and two included layouts for the loading animation and the general title. bind resolves
 * the ids one at a time. The two includes are found as plain views and wrapped at once in
 * IncludeLoadingBinding and IncludeGeneralTitleBinding, so they are held as nested bindings. A
 * missing id stops the chain and raises a NullPointerException carrying the resource name.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityAppProcessBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * Typed as IncludeLoadingBinding, built in bind from the view with id layoutAnim, rather than as
   * a plain View.
   */
  @NonNull
  public final IncludeLoadingBinding layoutAnim;

  @NonNull
  public final ProgressBar progressRam;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final AppCompatTextView tvRamStat;

  @NonNull
  public final AppCompatTextView tvRamUsed;

  @NonNull
  public final IncludeGeneralTitleBinding viewTitle;

  private ActivityAppProcessBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnOk, @NonNull IncludeLoadingBinding layoutAnim, @NonNull ProgressBar progressRam, @NonNull RecyclerView rvAppList, @NonNull AppCompatTextView tvRamStat, @NonNull AppCompatTextView tvRamUsed, @NonNull IncludeGeneralTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.layoutAnim = layoutAnim;
    this.progressRam = progressRam;
    this.rvAppList = rvAppList;
    this.tvRamStat = tvRamStat;
    this.tvRamUsed = tvRamUsed;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind casts to
    // ConstraintLayout. Only when attachToParent is true is it added to parent, and that parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_app_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOk;
      AppCompatButton btnOk = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The include is fetched untyped because only its root is passed on to
      // IncludeLoadingBinding.bind. This runs before progressRam is searched, so a missing
      // layoutAnim is reported ahead of any later id.
      id = R.id.layoutAnim;
      View layoutAnim = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutAnim == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_layoutAnim = IncludeLoadingBinding.bind(layoutAnim);

      id = R.id.progressRam;
      ProgressBar progressRam = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (progressRam == null) {
        break missingId;
      }

      id = R.id.rvAppList;
      RecyclerView rvAppList = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.tvRamStat;
      AppCompatTextView tvRamStat = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvRamStat == null) {
        break missingId;
      }

      id = R.id.tvRamUsed;
      AppCompatTextView tvRamUsed = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvRamUsed == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeGeneralTitleBinding binding_viewTitle = IncludeGeneralTitleBinding.bind(viewTitle);

      return new ActivityAppProcessBinding((ConstraintLayout) rootView, btnOk, binding_layoutAnim, progressRam, rvAppList, tvRamStat, tvRamUsed, binding_viewTitle);
    }
    // This is reached only through break missingId. getResourceName turns the saved id into its
    // full resource name, and that name is appended to the decoded string to form the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
