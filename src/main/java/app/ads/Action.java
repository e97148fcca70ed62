/*
 * Single-method callback contract: implementers run one action in perform().
 */
package app.ads;

public interface Action {
    void perform();
}
