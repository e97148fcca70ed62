/*
 * Holds a shared generic EMPTY instance and one shared EmptyMarker, a TypeMarker with no members.
 */
package app.holder;

public final class Singletons<R> {

  public static final Singletons<?> EMPTY = new Singletons<>();

  public static final EmptyMarker EMPTY_MARKER = new EmptyMarker<>();

  public static final class EmptyMarker<R> implements TypeMarker<R> {}

}
