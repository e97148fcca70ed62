package app.ads;

// Marker interface.
public interface AdEventMarker {
}
