/*
 * An immutable record of one queried URL's verdict: the URL, the error code and the level, stored
 * as the given strings and never changed after construction.
 */
package com.lorlebex.sdk.urlscan;

/**
 * The verdict on one queried URL.
 */
public class UrlInfo {
    private final String url;
    private final String errorCode;
    private final String level;

    public UrlInfo(String url, String errorCode, String level) {
        this.url = url;
        this.errorCode = errorCode;
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLevel() {
        return level;
    }
}
