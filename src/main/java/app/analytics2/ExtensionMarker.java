package app.analytics2;

public interface ExtensionMarker {
}
