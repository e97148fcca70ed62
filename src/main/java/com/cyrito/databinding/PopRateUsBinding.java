/*
 * Gives typed access to a popup layout with a rate text view, a close image and a rating bar under
 * a LinearLayout root. Both inflate overloads finish in bind, which resolves the three children by
 * id once and throws naming the first missing id. Callers therefore read the views straight from
 * the fields.
 */
package com.cyrito.databinding;

import app.measurement.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyrito.R;

import bindings.RootBinding;
import binding.ConditionalPropertyParcel;

public final class PopRateUsBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnRate;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  private PopRateUsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnRate,
      @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatRatingBar ratingBar) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.imgClose = imgClose;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only for layout params. With attachToParent true the root is added
    // here, and parent must be non-null.
    View root = inflater.inflate(R.layout.pop_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRateUsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still on the view that failed. If ratingBar alone is
    // absent, btnRate and imgClose are found first and the message names ratingBar.
    missingId: {
      id = R.id.btnRate;
      AppCompatTextView btnRate = (AppCompatTextView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = (AppCompatRatingBar) ConditionalPropertyParcel.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast.
      return new PopRateUsBinding((LinearLayout) rootView, btnRate, imgClose, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
