package app.ads;

public interface MarkerInterface2 {
    // Marker interface
}
