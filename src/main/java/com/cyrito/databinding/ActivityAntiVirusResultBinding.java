/*
 * Holds typed references to the views of the activity_anti_virus_result layout. The inflate
 * overloads create that layout and pass its root to bind, which finds the result list, the threat
 * text and the included title by id, and wraps the title in IncludeTitleBinding. The first id that
 * cannot be found ends bind with a NullPointerException naming that resource, so a partly filled
 * binding is never returned.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class ActivityAntiVirusResultBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final AppCompatTextView tvThreat;

  @NonNull
  public final IncludeTitleBinding viewTitle;

  private ActivityAntiVirusResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvResult, @NonNull AppCompatTextView tvThreat, @NonNull IncludeTitleBinding viewTitle) {
    this.rootView = rootView;
    this.rvResult = rvResult;
    this.tvThreat = tvThreat;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAntiVirusResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAntiVirusResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which is the view bind
    // casts to ConstraintLayout. Attaching is done by hand below, and an attachToParent of true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_anti_virus_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAntiVirusResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just tried, so the
    // throw below reports the first missing view in lookup order.
    missingId: {
      id = R.id.rvResult;
      RecyclerView rvResult = (RecyclerView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tvThreat;
      AppCompatTextView tvThreat = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvThreat == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }
      IncludeTitleBinding binding_viewTitle = IncludeTitleBinding.bind(viewTitle);

      return new ActivityAntiVirusResultBinding((ConstraintLayout) rootView, rvResult, tvThreat, binding_viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
