/*
 * A Runnable that forwards a window visibility value to a video view's event listener.
 */
package app.ads;

public final class WindowVisibilityTask implements Runnable {

  public final VideoPlayerView view;
  public final int visibility;

  public WindowVisibilityTask(VideoPlayerView videoPlayerView, int i) {
    this.view = videoPlayerView;
    this.visibility = i;
  }

  @Override
  public final void run() {
    VideoPlayerView videoPlayerView = this.view;
    // The listener is read when run executes, not at construction; if it is null by then, the
    // change is dropped.
    NonNullMarker nonNullMarker = videoPlayerView.eventListener;
    if (nonNullMarker != null) {
      ((PlayerEventListener) nonNullMarker).onWindowVisibilityChanged(visibility);
    }
  }
}
