package app.ads;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;
import java.util.Objects;

/**
 * Builds the list of mMo segments for a period. Every segment made in one call shares a single
 * EstimatorHolder wrapping the estimator, along with the track selector and the seeking flag.
 */
public final class SegmentFactory implements PartitionSelector {
  public final com.google.android.gms.internal.ads.K3pPNh_2 estimator;
  public final TrackSelectorSource trackSelector;
  public final boolean allowSeeking;

  public SegmentFactory(com.google.android.gms.internal.ads.K3pPNh_2 formatFactory, TrackSelectorSource trackSelectorSource, boolean z) {
    this.estimator = formatFactory;
    this.trackSelector = trackSelectorSource;
    this.allowSeeking = z;
  }

  @Override
  public final List computeBatches(int periodIndex,
                                Partition timeline,
                                int[] batchSizes) {
    final TrackSelectorSource trackSelectorSource = this.trackSelector;

    EstimatorHolder holder = new EstimatorHolder(this.estimator);
    ResultBuilder resultBuilder = zzfqk.YHBGR();
    // The loop runs exactly once, with i = 0, so one segment is built, only batchSizes[0] is read,
    // and batchSizes must hold at least one element.
    for (int i = 0; i <= 0; i++) {
      // A null timeline throws NullPointerException here, before any segment is created.
      Objects.requireNonNull(timeline);

      com.google.android.gms.internal.ads.mMo segment = new com.google.android.gms.internal.ads.mMo(periodIndex, timeline, i, trackSelectorSource, batchSizes[i], this.allowSeeking, holder);
      resultBuilder.add(segment);
    }
    return resultBuilder.build();
  }
}
