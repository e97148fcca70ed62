/*
 * Gates logging on SdkConfig.DEBUG and a non-empty message. In logException, && binds tighter than
 * ||, so any non-null exception also enters the branch.
 */
package com.iab.omid.library.applovin.utils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.iab.omid.library.applovin.SdkConfig;

public final class Logger2
{
    public static void logException(final String obj, final Exception ex) {
        if (SdkConfig.DEBUG && !TextUtils.isEmpty(obj) || ex != null) {
            StringDecoder.decodeString("");
        }
    }
    
    public static void logMessage(final String obj) {
        if (SdkConfig.DEBUG && !TextUtils.isEmpty(obj)) {
            StringDecoder.decodeString("");
        }
    }
}
