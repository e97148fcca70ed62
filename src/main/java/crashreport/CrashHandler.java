package crashreport;

import common.BaseComponent;
import app.measurement.StringDecoder;

import iteration.LifecycleCallbacks;

import instrument.GetServiceRequest;
import instrument.ConsentController;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.n_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import callbacks.ConsentInfoManager;

import org.json.JSONArray;

import ranges.ActionRegistry;

/**
 * Handles uncaught exceptions. When a stack frame of the exception or of one of its causes is an
 * SDK frame, the exception is passed to BaseComponent and an InstrumentData crash report is made
 * for it; the previous handler is called in any case.
 * <p>
 * CrashHandler.CrashReportSender sends the cached reports.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final CrashReportSender reportSender = new CrashReportSender();
    public static final String TAG = CrashHandler.class.getCanonicalName();
    public static CrashHandler instance;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultCrashHandler) {

        Thread.UncaughtExceptionHandler defaultHandler = defaultCrashHandler;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        boolean isCrashCausedByFacebookSDK = false;
        Throwable previousCause = null;
        Throwable crashCausedByFacebookSDK = e;
        // Walks the cause chain; stops at a throwable that is its own cause.
        causes:
        while (crashCausedByFacebookSDK != null && crashCausedByFacebookSDK != previousCause) {
            StackTraceElement[] stackTrace = crashCausedByFacebookSDK.getStackTrace();
            for (StackTraceElement element : stackTrace) {
                if (GetServiceRequest.isSdkFrame(element)) {
                    isCrashCausedByFacebookSDK = true;
                    break causes;
                }
            }
            previousCause = crashCausedByFacebookSDK;
            crashCausedByFacebookSDK = crashCausedByFacebookSDK.getCause();
        }
        if (isCrashCausedByFacebookSDK) {
            BaseComponent.handleException(e);
            InstrumentData report = new InstrumentData(e, InstrumentData.Type.PGV8);
            report.IiKaXw();
        }

        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(t, e);
        }

    }

    /**
     * This class provides a utility method that can be called to send the cached reports.
     */
    public static final class CrashReportSender {

        public final void sendCachedReports() {
            if (n_2.tq()) {
                return;
            }

            File[] reportFiles;
            File reportsDirectory = GetServiceRequest.getReportsDirectory();
            if (reportsDirectory == null) {
                reportFiles = new File[0];
            } else {
                reportFiles = reportsDirectory.listFiles(ConsentController.REPORT_FILTER);
                if (reportFiles == null) {
                    reportFiles = new File[0];
                }
            }

            List reports = new ArrayList(reportFiles.length);
            for (File file : reportFiles) {
                reports.add(InstrumentData.e0nA.e0nA(file));
            }

            Collection validReports = new ArrayList();
            Iterator reportIterator = reports.iterator();
            while (reportIterator.hasNext()) {
                Object report = reportIterator.next();
                if (((InstrumentData) report).R()) {
                    validReports.add(report);
                }
            }

            List sortedFiles = CollectionsKt.sortedWith(validReports, com.applovin.impl.mediation.xQ_2.qZ);

            // At most the first five sorted reports are sent.
            JSONArray reportArray = new JSONArray();
            Iterator indices = ActionRegistry.range(0, Math.min(sortedFiles.size(), 5)).iterator();
            while (indices.hasNext()) {
                reportArray.put(sortedFiles.get(((LifecycleCallbacks) indices).nextIndex()));
            }

            GetServiceRequest.sendReports(StringDecoder.decodeString(""), reportArray,
                    new ConsentInfoManager(sortedFiles, 1));
        }
    }
}
