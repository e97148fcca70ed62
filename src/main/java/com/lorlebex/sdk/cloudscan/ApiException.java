package com.lorlebex.sdk.cloudscan;

/**
 * A cloud request that did not answer 200; errorCode holds the HTTP status (502 after failed retries).
 */
public class ApiException extends Exception {
    public final int errorCode;

    public ApiException(int errorCode) {
        this.errorCode = errorCode;
    }
}
