/*
 * Declares an empty final class with no members or behaviour.
 */
package app.session;

public final class NoOp {
}
