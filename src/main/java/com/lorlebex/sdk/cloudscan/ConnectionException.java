package com.lorlebex.sdk.cloudscan;

/**
 * A URL query that could not connect (error code 2 in {@link URLScanClient}).
 */
public class ConnectionException extends Exception {
}
