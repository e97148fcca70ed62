/*
 * Binding for the antivirus screen's layout. inflate creates the views from
 * R.layout.activity_anti_virus and hands the root to bind. bind finds each view by id through
 * findChildViewById, binds the included title with IncludeTitleBinding and builds the binding. A
 * missing view makes bind throw a NullPointerException that names it, and the root must be a
 * ConstraintLayout.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityAntiVirusBinding implements RootBinding {
  /**
   * getRoot returns this as a ConstraintLayout, a narrower type than RootBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFullScan;

  @NonNull
  public final AppCompatButton btnQuickScan;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final ProgressBar progressScan;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvScanApp;

  /**
   * The included title's own binding, made from the view found under viewTitle.
   */
  @NonNull
  public final IncludeTitleBinding viewTitle;

  private ActivityAntiVirusBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnFullScan, @NonNull AppCompatButton btnQuickScan, @NonNull LinearLayout layoutButtons, @NonNull ProgressBar progressScan, @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvScanApp, @NonNull IncludeTitleBinding viewTitle) {
    this.rootView = rootView;
    this.btnFullScan = btnFullScan;
    this.btnQuickScan = btnQuickScan;
    this.layoutButtons = layoutButtons;
    this.progressScan = progressScan;
    this.tvProgress = tvProgress;
    this.tvScanApp = tvScanApp;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAntiVirusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAntiVirusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so this call returns the layout's own root and not
    // the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.activity_anti_virus, parent, false);
    // attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAntiVirusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view for the code after the block.
    missingId: {
      id = R.id.btnFullScan;
      AppCompatButton btnFullScan = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnFullScan == null) {
        break missingId;
      }

      id = R.id.btnQuickScan;
      AppCompatButton btnQuickScan = (AppCompatButton) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnQuickScan == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.progressScan;
      ProgressBar progressScan = (ProgressBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (progressScan == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvScanApp;
      AppCompatTextView tvScanApp = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvScanApp == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      // Found as a plain View because it is bound through IncludeTitleBinding rather than used
      // directly.
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeTitleBinding binding_viewTitle = IncludeTitleBinding.bind(viewTitle);

      // The root is cast only after every view has been found, so a root of another type throws
      // ClassCastException here.
      return new ActivityAntiVirusBinding((ConstraintLayout) rootView, btnFullScan, btnQuickScan, layoutButtons, progressScan, tvProgress, tvScanApp, binding_viewTitle);
    }
    // Reached only through a break: the missing id's resource name is appended to a string from
    // StringDecoder to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
