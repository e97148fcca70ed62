/*
 * Supplies three int values through separate getters.
 */
package app.ads;

public interface IntegerSource {
   int getFirstValue();

   int getSecondValue();

   int getThirdValue();
}
