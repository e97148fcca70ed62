/*
 * Ad type that also exposes the ListenerSet returned by getRenderer.
 */
package app.ads;

public interface AdContainer extends AdBase {
	ListenerSet getRenderer();
}
