/*
 * Anything that can supply a display text string.
 */
package app.attributes;

public interface Labeled {
   String getText();
}
