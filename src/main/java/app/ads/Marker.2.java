package app.ads;

public final class Marker {}
