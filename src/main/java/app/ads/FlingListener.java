/*
 * Gesture listener in which only onFling acts; every other callback ignores its event and returns
 * false. onFling picks the dominant axis, turns it into a direction code and a travel time, and
 * calls target.oz only when that code matches target.YQutwv(). It holds the lock while doing so,
 * like onSingleTapUp.
 */
package app.ads;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingListener implements GestureDetector.OnGestureListener {
  public final com.google.android.gms.internal.ads.YHBGR_2 target;
  public final GestureSettings source;
  public FlingListener(com.google.android.gms.internal.ads.YHBGR_2 gesture, GestureSettings touchSettings) {
    this.target = gesture;
    this.source = touchSettings;
  }

  @Override
  public final boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public final void onLongPress(MotionEvent e) {

  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public final void onShowPress(MotionEvent e) {

  }

  @Override
  public final synchronized boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public final synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Without a target no fling is handled.
    if (this.target == null) {
      return false;
    }

    // Decide which direction has a higher velocity: horizontal or vertical
    float absVelocityX = Math.abs(velocityX);
    float absVelocityY = Math.abs(velocityY);
    int touchDirection;
    int duration = 1000; // scales the travel time to milliseconds
    // When both speeds are equal the vertical branch is taken, so a fling with zero velocity on
    // both axes ends up with direction -1 and duration 0.
    if (absVelocityX > absVelocityY) {
      // Horizontal, determine direction
      if (velocityX > 0) {
        touchDirection = 1; // flinging right
        // Travel distance divided by velocity gives seconds, scaled to milliseconds; the compound
        // assignment truncates the float to int. Example: 400 px at 2000 px/s gives 1000 * 0.2 =
        // 200.
        duration *= (e2.getX() - e1.getX()) / velocityX;
      } else if (velocityX < 0) {
        touchDirection = 2; // flinging left
        duration *= (e2.getX() - e1.getX()) / velocityX;
      } else {
        touchDirection = -1; // no movement
        duration = 0;
      }
    } else {
      // Vertical, determine direction (velocityY > 0: flinging down)
      if (velocityY > 0) {
        touchDirection = 8; // flinging down
        duration *= (e2.getY() - e1.getY()) / velocityY;
      } else if (velocityY < 0) {
        touchDirection = 4; // flinging up
        duration *= (e2.getY() - e1.getY()) / velocityY;
      } else {
        touchDirection = -1; // no movement
        duration = 0;
      }
    }

    if (touchDirection != target.YQutwv()) {
      return false;
    }

    target.oz(source.state, duration);

    // Returns false even after handling, so the fling is never reported as consumed.
    return false;
  }
}
