package com.lorlebex.sdk.cloudscan;

/**
 * A URL query answer without its result code.
 */
public class ErrorCode2 extends Exception {
}
