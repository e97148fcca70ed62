/*
 * Runnable that sends referrer data and the host package name to the bound measurement service
 * through logEventToService. A null ReferrerInfo sends 0 with null strings, and an unbound service
 * or a RemoteException is only logged.
 */
package app.measurement;

import android.os.RemoteException;

public final class ServiceUploadTask implements Runnable {
    public final ReferrerInfo referrerInfo;
    public final UploadService uploader;

    public ServiceUploadTask(UploadService uploadService, ReferrerInfo referrerInfo) {
        this.uploader = uploadService;
        this.referrerInfo = referrerInfo;
    }

    @Override
    public final void run() {
        long j;
        String str;
        String str2;
        IMeasurementService iMeasurementService = this.uploader.service;
        if (iMeasurementService == null) {
            this.uploader.measurement.getLogger().errorLogger.log(Strings.decodeString(""));
            return;
        }
        try {
            ReferrerInfo referrerInfo = this.referrerInfo;
            if (referrerInfo == null) {
                j = 0;
                str2 = null;
                str = null;
            } else {
                long j2 = referrerInfo.timestamp;
                String str3 = referrerInfo.name;
                str = referrerInfo.value;
                j = j2;
                str2 = str3;
            }
            // Arguments go in the order timestamp, value, name, then package name, which is not
            // the order the locals are declared in.
            iMeasurementService.logEventToService(j, str, str2, this.uploader.measurement.context.getPackageName());
            // The upload clock is reset only after the call succeeds.
            this.uploader.resetUploadClock();
        } catch (RemoteException e) {
            this.uploader.measurement.getLogger().errorLogger.log(Strings.decodeString(""), e);
        }
    }
}
