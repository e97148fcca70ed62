/*
 * Downloads one URL into a temp file in ResourceFileCache's type-4 directory, resuming from bytes
 * a previous attempt left there. start and forceStart consult checkProgress, name the temp file
 * from a hash of the URL, mark the downloader running and call the inherited startTask.
 * writeStream and onFinished override BaseResourceLoader hooks. Progress goes to registered
 * DownloadListener2 objects and StatsReporter; completion goes to the listeners and the optional
 * DownloadCallback, after which the listener list is emptied. The shared DownloadState, adjusted
 * by mergeState, and the force flag decide whether writing may go on.
 */
package com.anythink.core.common.res.download;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.thread.ThreadTask;
import com.anythink.core.common.config.SDKContext;
import com.anythink.core.common.entity.StatsReporter;
import com.anythink.core.common.res.ResourceFileCache;
import com.anythink.core.common.res.image.BaseResourceLoader;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceDownloader extends BaseResourceLoader {

    public DownloadCallback callback;
    public final String fileKey = "";
    private final int stateNone = 0;
    private final int stateReady = 1;
    public int lastStatus = -1;
    public List<DownloadListener2> listeners = new ArrayList<>();
    public DownloadState state = new DownloadState();
    private String tempFilePath;
    private int progress = 0;
    private long downloadedBytes = 0;
    private boolean force = false;
    private int running = 0;

    public ResourceDownloader(String url) {
        super(url);
    }

    /**
     * Writing goes on when forced, when state.status isn't 2, or when local progress is still
     * behind state.progress. With status 2 and state.progress 60, progress 40 continues and 60
     * stops.
     */
    private synchronized boolean canContinue(int currentStatus) {
        if (force) {
            return true;
        }

        if (state.status != 2 || currentStatus < state.progress) {
            return true;
        }

        return false;
    }

    /**
     * Hashing the URL makes every attempt for the same URL land in the same file. An existing
     * file's length becomes the resume offset that writeStream skips.
     */
    private void prepareTempFile() {
        String dirPath = ResourceFileCache.getInstance(SDKContext.getInstance().getAppContext()).getDirPath(4);
        if (TextUtils.isEmpty(dirPath)) {
            notifyFinished("", StringDecoder.decode(""));
            return;
        }

        final File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        tempFilePath = ResourceFileCache.getInstance(SDKContext.getInstance().getAppContext()).getFilePath(4, HashUtil.hash(url));
        File tempFile = new File(tempFilePath);
        if (tempFile.exists()) {
            downloadedBytes = tempFile.length();
        }
    }

    /**
     * @return true if we should continue downloading
     */
    private boolean checkProgress() {
        if (progress == 100) {
            dispatchProgress(progress, downloadedBytes);
            notifyProgress(progress, downloadedBytes);
            return false;
        }

        if (running != 0 || progress >= 100) {
            return false;
        }
        return true;
    }

    private synchronized void clearListeners() {
        listeners.clear();
    }

    /**
     * Duplicates by equals are ignored, so a listener registered twice gets each event once.
     */
    public final synchronized void addListener(DownloadListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * progress only ever rises, and status is replaced unless it is already 1, which then sticks.
     * Example: {30, 0} merged with {50, 2} gives {50, 2}; then merging {40, 0} gives {50, 0}.
     */
    public final synchronized void mergeState(DownloadState newState) {
        StringDecoder.decode("");
        int newProgress = newState.progress;
        StringDecoder.decode("");
        int newStatus = newState.status;

        if (state.progress < newState.progress) {
            state.progress = newState.progress;
        }

        if (state.status != 1) {
            state.status = newState.status;
        }
    }

    public final void start() {
        StringDecoder.decode("");
        checkProgress();
        if (checkProgress()) {
            prepareTempFile();
            setRunning(1);
            startTask();
        }
    }

    /**
     * force stays true for this instance, so canContinue never stops this or any later writeStream
     * call.
     */
    public final void forceStart() {
        StringDecoder.decode("");
        checkProgress();
        force = true;
        if (checkProgress()) {
            prepareTempFile();
            setRunning(1);
            startTask();
        }
    }

    @Override
    public final void close() {

    }

    @Override
    public final void reset() {
        // Clears only the running flag; progress and the partial temp file are kept for a later
        // resume.
        setRunning(0);
    }

    /**
     * Does nothing below 100. At 100 it reports a finished download and passes the base loader's
     * size and timing fields to the callback.
     */
    private void notifyProgress(int progress, long downSize) {
        StringDecoder.decode("");
        if (progress == 100) {
            // Report
            final boolean finished = progress == 100;
            StatsReporter.getInstance().report(url, tempFilePath, totalSize, downSize, progress, finished);

            if (callback != null) {
                callback.onProgress(totalSize, offset, timeStart, timeEnd, fileSize);
            }
        }
    }

    private void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    private int getStatus() {
        return running;
    }

    /**
     * Fails at once if prepareTempFile never set a path. When resuming, skip may return 0 without
     * meaning end of stream, so one byte is read instead. If that read gives -1 the loop throws
     * EOFException; otherwise it counts that byte. Example: resuming at 1000 with skip returning 0
     * leaves 999 to skip. Progress is the truncated percentage, so 512 of 2048 bytes gives 25. A
     * totalSize of 0 yields Integer.MAX_VALUE, or 0 when nothing has been downloaded yet.
     */
    @Override
    public final boolean writeStream(InputStream inputStream) {
        if (TextUtils.isEmpty(tempFilePath)) {
            notifyProgress(progress, downloadedBytes);
            return false;
        }

        boolean success = false;
        FileOutputStream outputStream = null;
        try {
            if (downloadedBytes > 0) {
                long toSkip = downloadedBytes;
                while (toSkip > 0) {
                    long skipped = inputStream.skip(toSkip);
                    if (skipped <= 0 && inputStream.read() == -1) {
                        throw new EOFException();
                    }
                    toSkip -= skipped > 0 ? skipped : 1;
                }
                // Appends so the bytes already on disk are kept and the skipped input lines up
                // with them.
                outputStream = new FileOutputStream(tempFilePath, true);
                progress = (int) ((downloadedBytes * 1.0) / (totalSize) * 100);
                dispatchProgress(progress, downloadedBytes);
            } else {
                outputStream = new FileOutputStream(tempFilePath);
                progress = 0;
            }

            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                // Checked before each chunk; stopping here still counts as success, and the bytes
                // written stay for a later resume.
                if (!canContinue(progress)) {
                    break;
                }
                outputStream.write(buffer, 0, len);
                downloadedBytes += len;

                progress = (int) ((downloadedBytes * 1.0) / (totalSize) * 100);
                dispatchProgress(progress, downloadedBytes);
            }

            success = true;
        } catch (Throwable e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable e) {
                }
            }
        }

        // Runs after success and after failure alike, but only acts at 100.
        notifyProgress(progress, downloadedBytes);
        return success;
    }

    @Override
    public final void executeTask(ThreadTask task) {
        TaskExecutor.getInstance().executeInMode(task, 5);
    }

    @Override
    public final void onFinished(String errCode, String errMsg) {
        notifyFinished(errCode, errMsg);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    /**
     * A listener that returns true is removed. finished is passed to the reporter as true only if
     * some listener dropped out before 100.
     */
    private synchronized void dispatchProgress(int progress, long downSize) {
        if (lastStatus != progress) {
            StringDecoder.decode("");
            lastStatus = progress;
        }

        boolean finished = false;
        Iterator<DownloadListener2> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().onProgress(progress, downSize, totalSize)) {
                if (progress != 100) {
                    finished = true;
                }
                iterator.remove();
            }
        }

        // Report progress
        StatsReporter.getInstance().report(url, tempFilePath, totalSize, downSize, progress, finished);
    }

    /**
     * running is cleared before callbacks so the downloader is idle while they run. Listeners are
     * cleared afterwards, so each registration gets one finished call.
     */
    private synchronized void notifyFinished(String errCode, String errMsg) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        setRunning(0);
        for (DownloadListener2 l : listeners) {
            l.onFinished(errCode, errMsg);
        }
        clearListeners();
        if (callback != null) {
            callback.onFinished(errCode, errMsg, totalSize, offset, timeEnd, fileSize);
        }
    }

    private void setRunning(int running) {
        this.running = running;
    }

    /**
     * Returning true from onProgress unregisters the listener during dispatch.
     */
    public abstract static class DownloadListener2 {
        public abstract boolean onProgress(int progress, long downSize, long totalSize);
        public abstract void onFinished(String errCode, String errMsg);
    }

    public abstract static class DownloadCallback {
        public abstract void onProgress(long totalSize, long offset, long timeStart, long timeEnd, long fileSize);
        public abstract void onFinished(String errCode, String errMsg, long totalSize, long offset, long timeEnd, long fileSize);
    }
}
