/*
 * Holds one track-selection result as parallel arrays of renderers and selections indexed by
 * renderer, with length taken from renderers. selections is cloned, so later changes to the
 * caller's array don't show here, while renderers is stored as given. equalsAt compares the pair
 * at one index with another state and treats a null other as unequal.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class RendererState {
    @Nullable
    public final Object info;
    public final com.google.android.gms.internal.ads.fgbCS_2 trackGroups;
    public final Renderer[] renderers;
    public final TrackSelection[] selections;
    public final int length;

    public RendererState(Renderer[] renderers, TrackSelection[] selections, com.google.android.gms.internal.ads.fgbCS_2 trackGroups, @Nullable Object info) {
        this.renderers = renderers;
        this.selections = (TrackSelection[]) selections.clone();
        this.trackGroups = trackGroups;
        this.info = info;
        this.length = renderers.length;
    }

    public final boolean equalsAt(@Nullable RendererState other, int index) {
        return other == null ? false : ObjectUtils.equal(this.renderers[index], other.renderers[index]) && ObjectUtils.equal(this.selections[index], other.selections[index]);
    }

    public final boolean hasRenderer(int index) {
        return this.renderers[index] != null;
    }
}
