/*
 * Answers three yes/no environment probes through a lazily created, process-wide singleton:
 * whether a service resolves for an intent, whether a signature check passes, and whether a class
 * loads. Each result is computed once and memoized in a SparseBooleanArray keyed by probe type.
 * Probe failures are stored as false and never retried.
 */
package com.anythink.core.common.adselect;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.SparseBooleanArray;

import java.util.List;

/**
 * 检测服务、签名与类是否可用，并缓存检测结果
 */

public class SdkAvailabilityChecker {

    /**
     * The cache test uses indexOfKey because get returns false for absent keys, which could not be
     * told apart from a computed false.
     */
    private final SparseBooleanArray cache = new SparseBooleanArray(3);

    private static final int TYPE_SIGNATURE = 1;
    private static final int TYPE_SERVICE   = 2;
    private static final int TYPE_CLASS     = 3;

    /**
     * volatile, together with the double check in getInstance, lets later callers skip the lock.
     */
    private static volatile SdkAvailabilityChecker instance;

    public static SdkAvailabilityChecker getInstance() {
        if (instance == null) {
            synchronized (SdkAvailabilityChecker.class) {
                if (instance == null) {
                    instance = new SdkAvailabilityChecker();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so concurrent first calls run the probe only once. The result is true when the
     * package manager resolves at least one service for the intent limited to one package.
     */
    public final synchronized boolean hasService(Context context) {
        if (cache.indexOfKey(TYPE_SERVICE) >= 0) {
            return cache.get(TYPE_SERVICE);
        }
        boolean value = false;

        try {
            Intent intent = new Intent(StringDecoder.decodeString(""));
            intent.setPackage(StringDecoder.decodeString(""));
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(intent, 0);
            value = resolveInfoList != null && resolveInfoList.size() > 0;
        } catch (Exception e) {

        }
        cache.put(TYPE_SERVICE, value);

        return value;
    }

    public final synchronized boolean isSignatureValid(Context context) {
        if (cache.indexOfKey(TYPE_SIGNATURE) >= 0) {
            return cache.get(TYPE_SIGNATURE);
        }
        boolean value = false;

        try {
            CrashFiles crashFiles = new CrashFiles(context);
            CrashFiles.TaskPriority taskPriority = crashFiles.getTaskPriority(StringDecoder.decodeString(""));
            String sig = crashFiles.getSignature(StringDecoder.decodeString(""));

            // Requires both an AVAILABLE task priority and a case-insensitive signature match.
            if (taskPriority == CrashFiles.TaskPriority.AVAILABLE && StringDecoder.decodeString("").equalsIgnoreCase(sig)) {
                value = true;
            }
        } catch (Exception e) {

        }
        cache.put(TYPE_SIGNATURE, value);

        return value;
    }

    public final synchronized boolean hasClass() {
        if (cache.indexOfKey(TYPE_CLASS) >= 0) {
            return cache.get(TYPE_CLASS);
        }
        boolean value = false;

        try {
            // Succeeds only when Class.forName finds the class; a ClassNotFoundException leaves
            // the result false.
            Class.forName(StringDecoder.decodeString(""));
            value = true;
        } catch (Exception e) {

        }
        cache.put(TYPE_CLASS, value);

        return value;
    }

}
