/*
 * An empty class with no fields or methods; it carries no state or behavior.
 */
package app.consent;

@SuppressWarnings("unused")
public final class EmptyHolder
{
}
