package adbase;

/** The base of the platform loaders. */
public abstract class AdLoaderBase {
}
