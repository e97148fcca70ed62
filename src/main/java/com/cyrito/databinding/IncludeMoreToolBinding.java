/*
 * Exposes the include_more_tool layout, whose root is a LinearLayout, as a holder with six card
 * views and a title text view. inflate builds the tree, optionally adds it to a parent, then
 * passes it to bind. bind resolves seven children one after another, returns the holder only if
 * none is missing, and otherwise throws naming the first missing id. The root cast and each child
 * cast must match the view types in the layout.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class IncludeMoreToolBinding implements RootBinding {
  /**
   * Unlike the ConstraintLayout-rooted holders in this package, this one returns a LinearLayout
   * from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardApps;

  @NonNull
  public final LinearLayout cardLargeFile;

  @NonNull
  public final LinearLayout cardNotify;

  @NonNull
  public final LinearLayout cardPhoto;

  @NonNull
  public final LinearLayout cardSpeaker;

  /**
   * cardWifi is a CardView while the five other cards are LinearLayouts, so the layout element
   * behind R.id.cardWifi must be a CardView or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CardView cardWifi;

  @NonNull
  public final AppCompatTextView tvToolTitle;

  private IncludeMoreToolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardApps, @NonNull LinearLayout cardLargeFile,
      @NonNull LinearLayout cardNotify, @NonNull LinearLayout cardPhoto,
      @NonNull LinearLayout cardSpeaker, @NonNull CardView cardWifi,
      @NonNull AppCompatTextView tvToolTitle) {
    this.rootView = rootView;
    this.cardApps = cardApps;
    this.cardLargeFile = cardLargeFile;
    this.cardNotify = cardNotify;
    this.cardPhoto = cardPhoto;
    this.cardSpeaker = cardSpeaker;
    this.cardWifi = cardWifi;
    this.tvToolTitle = tvToolTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMoreToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, leaving attachment to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMoreToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflated view its layout params, but attaching is left to the explicit
    // addView so that attachToParent alone decides it.
    View root = inflater.inflate(R.layout.include_more_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMoreToolBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order from cardApps to tvToolTitle, and id is overwritten before
    // each. For example, if cardPhoto and tvToolTitle are both absent, the break happens at
    // cardPhoto and only that name is reported.
    missingId: {
      id = R.id.cardApps;
      LinearLayout cardApps = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cardApps == null) {
        break missingId;
      }

      id = R.id.cardLargeFile;
      LinearLayout cardLargeFile = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cardLargeFile == null) {
        break missingId;
      }

      id = R.id.cardNotify;
      LinearLayout cardNotify = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cardNotify == null) {
        break missingId;
      }

      id = R.id.cardPhoto;
      LinearLayout cardPhoto = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cardPhoto == null) {
        break missingId;
      }

      id = R.id.cardSpeaker;
      LinearLayout cardSpeaker = (LinearLayout) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cardSpeaker == null) {
        break missingId;
      }

      id = R.id.cardWifi;
      CardView cardWifi = (CardView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (cardWifi == null) {
        break missingId;
      }

      id = R.id.tvToolTitle;
      AppCompatTextView tvToolTitle = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (tvToolTitle == null) {
        break missingId;
      }

      // The (LinearLayout) cast requires the bound root to be a LinearLayout; any other root type
      // throws ClassCastException here, after all children have been found.
      return new IncludeMoreToolBinding((LinearLayout) rootView, cardApps, cardLargeFile,
          cardNotify, cardPhoto, cardSpeaker, cardWifi, tvToolTitle);
    }
    // The failing id is turned into its resource name and appended to the StringDecoder output for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
