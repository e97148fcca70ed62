/*
 * Message type that adds no fields or behaviour to GeneratedMessageBase.
 */
package app.analytics2;

public final class EmptyFieldSet extends GeneratedMessageBase {
}
