/*
 * Holds one static method that takes a player and two floats, and its body does nothing.
 */
package com.applovin.exoplayer2;

public final class YQutwv_2 {
  public static void e0nA(ar player, float first, float second) throws p {
  }
}
