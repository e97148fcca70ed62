/*
 * Picks an action by caseId and casts target to the type that case expects, so a target that
 * doesn't match its caseId fails with a ClassCastException when run. The cases handle a deferred
 * action, a pause notification, player volume, web view teardown, a queued operation, flushing
 * pending params, and completing a task.
 */
package app.ads;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class SwitchTask implements Runnable {
    public final int caseId;
    public final Object target;

    public SwitchTask(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override public final void run() {
        switch (caseId) {
            case 0:
                DeferredAction.perform((DeferredAction) this.target);
                return;
            case 1:
                final VideoEventListener eventListener = ((VideoPlayerView2) this.target).eventListener;
                // If there is no listener, this case does nothing.
                if (eventListener != null) {
                    ((AdVideoContainer) eventListener).onPaused();
                }
                return;
            case 2:
                VideoPlayerView playerView = (VideoPlayerView) this.target;
				VolumeState volumeState = playerView.volumeState;
				boolean z = volumeState.muted;
				// Effective volume is 0 when muted or when the state is disabled, and the stored
				// volume otherwise. For example, enabled and unmuted at 0.6 gives 0.6.
				float volume = z ? 0.0f : volumeState.volume;
				float f = 0.0f;
				if (volumeState.enabled) {
					f = volume;
				}
				com.google.android.gms.internal.ads.r6S_2 player = playerView.player;
				// Without a player, this case logs and returns without setting any volume.
				if (player == null) {
					AdLog.logMessage(Codec.StringDecoder.decode(""));
					return;
				}
				try {
                    // keeps the checked IOException handler below reachable
                    if (false) {
                        throw (IOException) null;
                    }
                    VideoPlayer mediaPlayer = player.niN4;

                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(f);
                    }
				} catch (IOException e) {
					AdLog.logException("", e);
					return;
				}
				return;
            case 3:
                ((WebViewHandle) this.target).destroy();
                return;
            case 4:
                ((QueuedOperation) this.target).execute();
                return;
            case 5:
                final ParamsDispatcher dispatcher = (ParamsDispatcher) target;
				// Delivers items one at a time until the queue is empty.
				while (!dispatcher.pending.isEmpty()) {
					dispatcher.sink.deliver((TimedParamsBuilder) dispatcher.pending.remove());
				}
				return;
            default:
                // Any caseId outside 0 to 5 lands here and completes the task with a ResultWrapper
                // around a new ResultData.
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;

                ResultData resultData = new ResultData();
                Codec.StringDecoder.decode("");
                Codec.StringDecoder.decode("");
                ResultWrapper result = new ResultWrapper(resultData);
                taskCompletionSource.setResult(result);
                return;
        }
    }
}
