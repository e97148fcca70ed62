/*
 * Fetches a single url into a file at a fixed path, or reuses that file when it is already there
 * with content. It reports the outcome to a DownloadCallback as either the url and path or the url
 * and an error message. runTask picks the route: a forced download or a missing or empty file goes
 * to startDownload, and anything else goes straight to deliverFile. Network results arrive through
 * a NetCallback; when the task is async the follow-up work moves to the CPU burst pool, otherwise
 * it runs on the thread that delivered the result. The callback should be set before runTask,
 * since every outcome is dropped while it is null.
 */
package com.mbridge.msdk.foundation.same.cache;

import format.IntAppender;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.same.executor.BaseLoadTask;
import com.mbridge.msdk.foundation.same.net.NetCallback;
import com.mbridge.msdk.foundation.same.net.NetResponse;
import com.mbridge.msdk.foundation.same.net.error.NetError;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.task.ThreadPools;

import java.io.File;

public final class DownloadTask extends BaseLoadTask {

    /**
     * Only the four-argument constructor sets this, and it decides where the success and error
     * follow-up runs.
     */
    private boolean async = false;
    private String url;
    private String filePath;
    /**
     * When true, runTask downloads even over an existing non-empty file.
     */
    private boolean forceDownload = false;
    private DownloadCallback callback;
    private String key;

    public interface DownloadCallback {
        void onSuccess2(String url2, String path);

        void onFailure(String url2, String error);
    }

    public DownloadTask(String key, String url, String filePath) {
        this.key = key;
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadTask(String key, String url, String filePath, ImageTransform transform) {
        this.key = key;
        this.url = url;
        this.filePath = filePath;
        this.async = true;
    }

    @Override
    public final void runTask() {
        // A file of 0 bytes counts as absent and is downloaded again; a file of 10 bytes goes to
        // deliverFile with no network call.
        if (!forceDownload) {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (!file.exists() || file.length() <= 0) {
                    startDownload();
                } else {
                    deliverFile();
                }
            } else {
                // A null or empty path without a forced download fails at once and makes no
                // network call.
                dispatchError(url, StringDecoder.decodeString(""));
            }
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        try {
            // A null filePath makes this constructor throw NullPointerException, which the catch
            // below reports as a failure.
            File file = new File(filePath);
            // Making the whole path as directories and then deleting its last part leaves the
            // parent directories in place and the target name free; a file already at the path is
            // deleted the same way, so the download starts fresh.
            if (!file.exists()) {
                file.mkdirs();
            }

            if (file.exists()) {
                file.delete();
            }

            BaseParams.downloadFile(file, url, new NetCallback<Void>() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onProgressChange(long bytesWritten, long totalBytes) {
                }

                @Override
                public void onSuccess(NetResponse<Void> netResp) {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            getFilePath(DownloadTask.this);
                            // deliverFile checks the file again, so a reported success that left
                            // no file still ends in onFailure.
                            deliverFile();
                        }
                    };

                    if (isAsync(DownloadTask.this)) {
                        ThreadPools.getCpuBurstPool().execute(task);
                    } else {
                        task.run();
                    }
                }

                @Override
                public void onError(NetError error) {
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            DownloadTask downloadTask = DownloadTask.this;
                            String originalUrl = getUrl(downloadTask);
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decodeString(""));
                            // The message is a decoded prefix, then the NetError code, then the
                            // url.
                            IntAppender.append(builder, error.code, "");
                            notifyError(downloadTask, originalUrl, builder.append(getUrl(DownloadTask.this)).toString());
                        }
                    };

                    if (isAsync(DownloadTask.this)) {
                        ThreadPools.getCpuBurstPool().execute(task);
                    } else {
                        task.run();
                    }
                }
            });
        } catch (Exception e) {
            dispatchError(url, e.getMessage());
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is not an Exception, so it needs its own catch to become a failure
            // callback.
            dispatchError(url, e.getMessage());
        }
    }

    /**
     * Reports success whenever the file exists, without the length check that runTask applies; a
     * missing file fails with a message ending in the path.
     */
    public final void deliverFile() {
        File file = new File(filePath);

        if (file.exists()) {
            String localFilePath = getFilePath(this);
            String originalUrl = getUrl(this);

            if (callback != null) {
                callback.onSuccess2(originalUrl, localFilePath);
                return;
            } else {
                return;
            }
        }

        String errorMessage = TextAppendUtil.appendAll(new StringBuilder().append(StringDecoder.decodeString("")),
                filePath, "");
        dispatchError(url, errorMessage);
    }

    public final void setForceDownload(boolean force) {
        this.forceDownload = force;
    }

    public final void setCallback(DownloadCallback callback2) {
        this.callback = callback2;
    }

    private void dispatchError(String originalUrl, String error) {
        if (callback != null) {
            callback.onFailure(originalUrl, error);
        }
    }

    /**
     * Does nothing, so a started download runs to its end.
     */
    @Override
    public final void cancelTask() {
    }

    public static boolean isAsync(DownloadTask downloader) {
        return downloader.async;
    }

    public static String getFilePath(DownloadTask downloader) {
        return downloader.filePath;
    }

    public static String getUrl(DownloadTask downloader) {
        return downloader.url;
    }

    public static void notifyError(DownloadTask downloader, String url, String msg) {
        downloader.dispatchError(url, msg);
    }
}
