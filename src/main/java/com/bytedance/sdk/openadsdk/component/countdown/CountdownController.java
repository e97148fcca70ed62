/*
 * Drives the skip-and-countdown label of an open-screen ad. startCountdown builds a linear
 * ValueAnimator whose value runs from 0 to the duration in milliseconds, and each frame passes
 * that value to updateCountdown. updateCountdown rewrites the label, fires a one-time finish
 * callback and reports each tick to the listener. bindView must run before clicks can work.
 * setDurationSeconds rebuilds the animator, and the caller starts it through getAnimator.
 */
package com.bytedance.sdk.openadsdk.component.countdown;

import app.measurement.StringDecoder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.component.video.VideoState;
import com.bytedance.sdk.openadsdk.component.view.OpenScreenAdBackupView;
import com.bytedance.sdk.openadsdk.core.AppContext;

public class CountdownController {

  /**
   * Countdown length; setDurationSeconds replaces non-positive values with this default of 5.
   */
  private float durationSeconds = 5;
  private TextView closeView;
  private TextView countdownView;
  private Advertisement listener;
  /**
   * Set once the skip threshold is reached and never cleared; it gates clicks on the countdown
   * view.
   */
  private boolean skippable;
  private int elapsedMs = 0;
  private boolean showLabelOnly;
  private final VideoState ad;
  /**
   * Static, so the label loaded by the latest constructor is shared by every instance; if loading
   * fails the previous value stays.
   */
  private static String skipLabel = StringDecoder.decodeString("");
  private ValueAnimator animator;
  private int skipAfterSeconds = 0;
  /**
   * Keeps onCountdownFinished to a single call even though later frames keep reporting zero
   * remaining.
   */
  private boolean finishNotified;

  public CountdownController(VideoState ad) {
    this.ad = ad;
    try {
      skipLabel = ResourceUtils.getString(AppContext.getContext(), StringDecoder.decodeString(""));
    } catch (Throwable e) {
      Logger2.error(StringDecoder.decodeString(""), e.getMessage());
    }
  }

  /**
   * The close view always forwards skip clicks, while the countdown view forwards an ad click only
   * after skippable is set.
   */
  private void bindClicks() {
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onSkipClick(v);
        }
      }
    });
    countdownView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null && skippable) {
          listener.onAdClick(v);
        }
      }
    });
  }

  /**
   * Both lookups must find TextViews; a missing id leaves a null field and the setText call below
   * throws.
   */
  public void bindView(Activity page, OpenScreenAdBackupView view) {
    closeView = (TextView) view.findViewById(
        ResourceUtils.getId(page, StringDecoder.decodeString("")));
    countdownView = (TextView) view.findViewById(
        ResourceUtils.getId(page, StringDecoder.decodeString("")));

    closeView.setText(ResourceUtils.getString(AppContext.getContext(),
        StringDecoder.decodeString("")));

    bindClicks();
  }

  public ValueAnimator getAnimator() {
    return animator;
  }

  public int getSkipAfterSeconds() {
    return skipAfterSeconds;
  }

  public void setSkipAfterSeconds(int skipAfterSecond) {
    skipAfterSeconds = skipAfterSecond;
  }

  public void startCountdown() {
    // The duration equals the end value, so with a linear interpolator the animated value tracks
    // elapsed milliseconds: 5 seconds gives 0 to 5000 over 5000 ms.
    final int max = (int) (durationSeconds * 1000);
    animator = ValueAnimator.ofInt(0, max);
    animator.setDuration(max);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator anim) {
        final int step = (Integer) anim.getAnimatedValue();
        ad.setProgress(elapsedMs);
        updateCountdown(step);
      }
    });
  }

  public void updateCountdown(int elapsedMs) {
    this.elapsedMs = elapsedMs;
    final float playedSeconds = elapsedMs * 1.0f / 1000;
    // Rounding up keeps the label from showing 0 early: 1200 ms into 5 seconds leaves ceil(3.8) =
    // 4.
    int remainingDuration = (int) Math.ceil(durationSeconds - playedSeconds);
    if (remainingDuration <= 0) {
      remainingDuration = 0;
      if (listener != null && !finishNotified) {
        listener.onCountdownFinished();
        finishNotified = true;
      }
    }
    String text = String.valueOf(remainingDuration);
    // With the default threshold of 0 the label shows the skip text from the first frame.
    if (playedSeconds >= skipAfterSeconds) {
      text = showLabelOnly ? skipLabel : text + StringDecoder.decodeString("") + skipLabel;
      this.skippable = true;
    }
    if (countdownView != null) {
      countdownView.setText(text);
    }
    if (listener != null) {
      listener.onCountdownTick(remainingDuration, elapsedMs);
    }
  }

  public void setDurationSeconds(float seconds) {
    this.durationSeconds = seconds;
    if (seconds <= 0) {
      this.durationSeconds = 5;
    }
    // Replaces any earlier animator without resetting elapsedMs or finishNotified.
    startCountdown();
  }

  public void setListener(Advertisement listener) {
    this.listener = listener;
  }

  public void setTextOnly(boolean textOnly) {
    this.showLabelOnly = textOnly;
  }

}
