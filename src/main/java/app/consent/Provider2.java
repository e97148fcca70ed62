/*
 * A minimal untyped provider contract: get returns an Object that callers cast to the type they
 * expect.
 */
package app.consent;

public interface Provider2
{

  Object get();
}
