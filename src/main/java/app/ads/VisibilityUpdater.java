package app.ads;

import android.view.View;

import app.measurement.StringDecoder;

import java.util.Map;
import java.util.Objects;

/**
 * Implementation of {@link EventListener3} which makes the given web view's view visible
 * and marks the owner's state as shown.
 */
public final class VisibilityUpdater implements EventListener3
{
    public final OverlayHandler owner;

    /**
     * Creates a new handler instance.
     *
     * @param owner handler's owner
     */
    public VisibilityUpdater(final OverlayHandler owner)
    {
        this.owner = owner;
    }

    /**
     * Implementation of {@link EventListener3}.
     *
     * <p>Sets the web view's view visibility to {@link View#VISIBLE} and marks the owner's state as shown.
     */
    @Override
    public void handle(final Object value, final Map parameters)
    {
        final OverlayHandler activity = this.owner;
        final AdWebView webView = (AdWebView) value;
        Objects.requireNonNull(activity);
        AdLog.zzi(StringDecoder.decode(""));
        webView.getView().setVisibility(View.VISIBLE);
        activity.state.shown = true;
    }
}
