/*
 * Carries a URL check's outcome as three fields set one at a time through setters. Nothing ties
 * them together, so error and list hold whatever the caller set, and list stays null until setList
 * is called.
 */
package com.lorlebex.sdk.cloudscan;

import com.lorlebex.sdk.urlscan.UrlInfo;

import java.util.List;

/**
 * What {@link URLScanClient#urlScan} hands back: success, an error code, and the URL verdicts.
 */
public class UrlScanResult {
    private boolean isSuccess;
    private int error;
    private List<UrlInfo> list;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<UrlInfo> getList() {
        return list;
    }

    public void setList(List<UrlInfo> list) {
        this.list = list;
    }
}
