/*
 * Subclass of AccountBinder.Base that adds a single integer constant, zero.
 */
package app.rpc;

public final class ApiConstants
extends AccountBinder.Base {
    public static final int DEFAULT_VALUE = 0;
}
