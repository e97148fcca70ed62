/*
 * Functional interface that combines two strings into one string result.
 */
package app.measurement;

public interface StringBiFunction {
    String apply(String str, String str2);
}
