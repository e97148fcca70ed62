/*
 * Single-method interface for types that can hand out a Message2.
 */
package app.analytics2;

public interface MessageProvider {
  Message2 getMessage();
}
