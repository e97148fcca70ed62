/*
 * Pairs a MediaTimeline with a value of type Object.
 */
package app.ads;

public interface TimelineSource {
    MediaTimeline getTimeline();

    Object getValue();
}
