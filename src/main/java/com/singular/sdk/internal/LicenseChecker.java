/*
 * Checks the app's license through a bound licensing service. On first use, checkLicense only
 * starts binding and returns. When onServiceConnected delivers the binder, the check runs there
 * with a random nonce and the package name, and later calls reuse the stored service directly.
 * Bind, security and remote failures go to the error handler with code -1. A disconnect clears the
 * service, so the next check binds again. All three entry points are synchronized on the instance,
 * so binding and the service field change under one lock.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;

import app.session.TagLogger;

import java.security.SecureRandom;

public final class LicenseChecker implements ServiceConnection {
    /**
     * The log tag uses LicenseManager's simple name, not the name of this class.
     */
    public static final TagLogger LOG = new TagLogger(LicenseManager.class.getSimpleName());
    /**
     * One shared SecureRandom supplies the nonce sent with each check request.
     */
    public static final SecureRandom random = new SecureRandom();
    public final LicenseManager.ErrorHandler callback;
    public final Context context;
    public ILicensingService licensingService;
    public final String packageName;

    public LicenseChecker(Context context2, LicenseManager.ErrorHandler errorHandler) {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(""));
        handlerThread.start();
        this.context = context2;
        this.packageName = context2.getPackageName();
        new Handler(handlerThread.getLooper());
        this.callback = errorHandler;
    }

    public final synchronized void checkLicense() {
        // With no service yet, this call only starts binding; the actual check happens in
        // onServiceConnected once binding completes.
        if (this.licensingService == null) {
            LOG.info(StringDecoder.decodeString(""));
            try {
                Intent serviceIntent = new Intent(StringDecoder.decodeString("")).setPackage(StringDecoder.decodeString(""));
                // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed; a false
                // result means no matching service could be bound.
                if (!this.context.bindService(serviceIntent, this, 1)) {
                    LOG.warn(StringDecoder.decodeString(""));
                    this.callback.onError(-1, StringDecoder.decodeString(""), "");
                }
            } catch (SecurityException e) {
                LOG.error(StringDecoder.decodeString(""), e);
                this.callback.onError(-1, String.format(StringDecoder.decodeString(""), new Object[]{e.toString(), e.getMessage()}), "");
            }
            LOG.info(StringDecoder.decodeString(""));
            return;
        }
        try {
            this.licensingService.checkLicense(random.nextInt(), this.packageName, new LicenseCallback());
        } catch (RemoteException e2) {
            LOG.error(StringDecoder.decodeString(""), e2);
            this.callback.onError(-1, String.format(StringDecoder.decodeString(""), new Object[]{e2.toString(), e2.getMessage()}), "");
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LOG.info(StringDecoder.decodeString(""));
        // Use the local implementation if the service runs in-process, otherwise a proxy
        ILicensingService service = null;
        if (iBinder != null) {
            IInterface localInterface = iBinder.queryLocalInterface(ILicensingService.Stub.DESCRIPTOR);
            if (localInterface instanceof ILicensingService) {
                service = (ILicensingService) localInterface;
            } else {
                service = new ILicensingService.Stub.Proxy(iBinder);
            }
        }
        this.licensingService = service;
        try {
            service.checkLicense(random.nextInt(), this.packageName, new LicenseCallback());
            LOG.info(StringDecoder.decodeString(""));
        } catch (RemoteException e) {
            LOG.error(StringDecoder.decodeString(""), e);
            this.callback.onError(-1, e.toString(), "");
        }
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName componentName) {
        LOG.info(StringDecoder.decodeString(""));
        // Clearing the field makes the next checkLicense bind again instead of calling a
        // disconnected proxy.
        this.licensingService = null;
    }

    public final class LicenseCallback extends ILicenseResultListener.Stub {
    }
}
