/*
 * Empty final class with no members and no behaviour.
 */
package app.rpc;

public final class ApiHolder {}
