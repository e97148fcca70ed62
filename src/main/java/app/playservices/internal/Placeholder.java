/*
 * Final class with no fields, no methods and no declared constructor.
 */
package app.playservices.internal;

public final class Placeholder {}
