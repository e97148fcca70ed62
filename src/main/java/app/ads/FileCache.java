/*
 * Downloads a URL into a cache subdirectory and reports each outcome through notifyResult or
 * through runnables posted to the main handler. Before each download, the oldest files are deleted
 * until the count is within a configured limit. A cached file counts as complete only when its
 * companion marker file also exists. The static pendingUrls set, shared by all instances, stops
 * two downloads of the same directory-plus-URL key from running at once. cancel sets aborted,
 * which the copy loop checks after each chunk.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.ads.internal.zzt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FileCache extends AbstractCache {
    /**
     * Formats byte counts for log lines and for the detail text given to notifyResult.
     */
    public static final DecimalFormat sizeFormat =
        new DecimalFormat(Strings.decodeString(""));
    // Synchronized set of combination of cache dir & uri currently in flight.
    public static final Set pendingUrls =
        Collections.synchronizedSet(new HashSet());
    /**
     * Read after each copied chunk and again in the catch block, where it chooses an info log
     * instead of an error log.
     */
    public boolean aborted;
    /**
     * Stays null when the directory can't be obtained, created or given permissions, and then
     * every download fails at once.
     */
    public File cacheDir;

    public FileCache(AdWebView webView) {
        super(webView);
        // getCacheDir can return null, and in that case the constructor returns early with
        // cacheDir unset.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            AdLog.warn(Strings.decodeString(""));
            return;
        }
        this.cacheDir = new File(cacheDir, Strings.decodeString(""));
        // An existing directory is kept as it is; otherwise mkdirs must succeed.
        if (!this.cacheDir.isDirectory() && !this.cacheDir.mkdirs()) {
            Utils2.TextBuilder.log("", String.valueOf(this.cacheDir.getAbsolutePath()));
            this.cacheDir = null;
        } else if (!this.cacheDir.setReadable(true, false) || !this.cacheDir.setExecutable(true, false)) {
            // Failing to make the directory readable and executable for all users discards it too.
            Utils2.TextBuilder.log("", String.valueOf(this.cacheDir.getAbsolutePath()));
            this.cacheDir = null;
        }
    }

    @Override
    public final boolean download(String url) {
        // No usable directory: report failure without touching the network.
        if (cacheDir == null) {
            notifyResult(url, null, Strings.decodeString(""), null);
            return false;
        }
        // Evict the oldest cached files until the cache is within its size limit.
        while (true) {
            // Each pass counts the files whose names lack the suffix, then either stops or deletes
            // the oldest one and counts again.
            int fileCount = 0;
            if (cacheDir != null) {
                int length = 0;
                for (File file : cacheDir.listFiles()) {
                    String name = file.getName();
                    if (!name.endsWith(Strings.decodeString("")))
                        length++;
                }

                fileCount = length;
            }
            // The comparison is <=, so a count equal to the limit is kept. With a limit of 5 and 7
            // counted files, two passes delete the two oldest files.
            if (fileCount <= (Integer) zzba.zzc().get(AdSettingsKt.maxCacheFiles)) {
                break;
            }
            File file = null;
            if (cacheDir != null) {
                // Starting at Long.MAX_VALUE lets the first candidate always win. On equal times
                // the file listed first is kept as the choice.
                long lastModified = Long.MAX_VALUE;
                for (File candidate : cacheDir.listFiles()) {
                    if (!candidate.getName().endsWith(Strings.decodeString(""))) {
                        long fileModified = candidate.lastModified();
                        if (fileModified < lastModified) {
                            file = candidate;
                            lastModified = fileModified;
                        }
                    }
                }
            }
            boolean deleted;
            // deleted is true only if the file goes away and, when a marker exists, the marker
            // goes too; a missing marker doesn't count as a failure.
            if (file != null) {
                deleted = file.delete();
                File oldMarkerFile = getMarkerFile(file);
                if (oldMarkerFile.isFile()) {
                    deleted &= oldMarkerFile.delete();
                }
            } else {
                deleted = false;
            }
            // Stopping here when nothing could be deleted keeps the loop from spinning forever
            // over a file that won't go away.
            if (!deleted) {
                AdLog.warn(Strings.decodeString(""));
                notifyResult(url, null, Strings.decodeString(""), null);
                return false;
            }
        }
        // The file name comes from hashing the URL, so the same URL always maps to the same cache
        // file.
        File cacheFile = new File(cacheDir, AdUtils.hashString(url));
        File markerFile = getMarkerFile(cacheFile);
        // A file without its marker is an unfinished download, so it is fetched again.
        if (!cacheFile.isFile() || !markerFile.isFile()) {
            String absolutePath = new StringBuilder(cacheDir.getAbsolutePath()).append(url).toString();
            // contains and add run under the set's own lock, which synchronizedSet also uses, so
            // two threads can't both pass the check for one key.
            synchronized (pendingUrls) {
                if (pendingUrls.contains(absolutePath)) {
                    AdLog.warn(new StringBuilder(Strings.decodeString("")).append(url).toString());
                    notifyResult(url, cacheFile.getAbsolutePath(), Strings.decodeString(""), null);
                    return false;
                }
                pendingUrls.add(absolutePath);
            }
            FileOutputStream fileOutputStream = null;
            String errorType = Strings.decodeString("");
            String errorDetail = null;
            try {
                HttpURLConnection redirectingConnection = new RedirectingConnection().openConnection(new ConnectionRequest(url, 1));
                int responseCode = redirectingConnection.getResponseCode();
                // errorType and errorDetail are set before the throw so the catch block can report
                // them.
                if (responseCode >= 400) {
                    errorType = Strings.decodeString("");
                    errorDetail = new StringBuilder(Strings.decodeString("")).append(Integer.toString(responseCode)).toString();
                    throw new IOException(new StringBuilder(Strings.decodeString("")).append(responseCode).append(Strings.decodeString("")).append(url).toString());
                }
                int contentLength = redirectingConnection.getContentLength();
                // An unknown length (negative) is rejected up front. This return bypasses the
                // catch block, so the key is removed from pendingUrls here.
                if (contentLength < 0) {
                    AdLog.warn(new StringBuilder(Strings.decodeString("")).append(url).toString());
                    notifyResult(url, cacheFile.getAbsolutePath(), Strings.decodeString(""), null);
                    pendingUrls.remove(absolutePath);
                    return false;
                }
                String format = sizeFormat.format((long) contentLength);
                int maxAllowSize = ((Integer) zzba.zzc().get(AdSettingsKt.maxFileSize));
                if (contentLength > maxAllowSize) {
                    AdLog.warn(new StringBuilder(Strings.decodeString("")).append(format).append(Strings.decodeString("")).append(url).toString());
                    notifyResult(url, cacheFile.getAbsolutePath(), Strings.decodeString(""), new StringBuilder(Strings.decodeString("")).append(format).toString());
                    pendingUrls.remove(absolutePath);
                    return false;
                }
                AdLog.debug(new StringBuilder(Strings.decodeString("")).append(format).append(Strings.decodeString("")).append(url).toString());
                ReadableByteChannel newChannel = Channels.newChannel(redirectingConnection.getInputStream());
                fileOutputStream = new FileOutputStream(cacheFile);
                FileChannel channel = fileOutputStream.getChannel();
                // A single 1 MiB buffer is reused: it is flipped before writing and cleared after,
                // so each read starts with an empty buffer.
                ByteBuffer buffer = ByteBuffer.allocate(1048576);
                zzbz progressTimer = new zzbz(((Long) zzba.zzc().get(AdSettingsKt.rateLimitMs)));
                ContextHolder.AdsIdentity clock = zzt.zzB();
                long now = clock.now();
                // The timeout setting is in seconds and is compared against elapsed clock time
                // times 1000. A value of 30 allows up to 30000 units to pass since the start.
                long longValue = ((Long) zzba.zzc().get(AdSettingsKt.timeoutSeconds)).longValue();
                int totalBytes = 0;
                int writeSize;
                while (true) {
                    int read = newChannel.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    totalBytes += read;
                    if (totalBytes > maxAllowSize) {
                        errorType = Strings.decodeString("");
                        errorDetail = new StringBuilder(Strings.decodeString("")).append(Integer.toString(totalBytes)).toString();
                        throw new IOException(Strings.decodeString(""));
                    }
                    ((Buffer) buffer).flip();
                    // Writing repeats until a write moves zero bytes, which drains the buffer
                    // before it is cleared.
                    do {
                    } while (channel.write(buffer) > 0);
                    ((Buffer) buffer).clear();
                    // Timeout and abort are checked only between chunks, so a read that blocks is
                    // not cut short by this check.
                    if (clock.now() - now <= 1000 * longValue) {
                        if (aborted) {
                            errorType = Strings.decodeString("");
                            throw new IOException(Strings.decodeString(""));
                        } else if (progressTimer.zzb()) {
                            AdUtils.mainHandler.post(new ProgressRunnable(this, url, cacheFile.getAbsolutePath(), totalBytes, contentLength));
                        }
                    } else {
                        errorType = Strings.decodeString("");
                        errorDetail = new StringBuilder(Strings.decodeString("")).append(Long.toString(longValue)).append(Strings.decodeString("")).toString();
                        throw new IOException(Strings.decodeString(""));
                    }
                }
                writeSize = totalBytes;
                // The stream is closed before the marker is written, so a file never gets a marker
                // while it is still being written.
                fileOutputStream.close();
                if (AdLog.isLoggable(3)) {
                    AdLog.debug(new StringBuilder(Strings.decodeString("")).append(sizeFormat.format((long) writeSize)).append(Strings.decodeString("")).append(url).toString());
                }
                cacheFile.setReadable(true, false);
                // The marker is touched or created last. If creating it fails, the call still
                // returns true, but the next call will download the file again.
                if (markerFile.isFile()) {
                    markerFile.setLastModified(System.currentTimeMillis());
                } else {
                    try {
                        markerFile.createNewFile();
                    } catch (IOException ignored) {
                    }
                }
                // The completion is posted to the main thread before the key is released from
                // pendingUrls.
                AdUtils.mainHandler.post(new CompletionRunnable(this, url, cacheFile.getAbsolutePath(), writeSize));
                pendingUrls.remove(absolutePath);
                return true;
            } catch (IOException | RuntimeException e) {
                // RuntimeExceptions are also sent to reportException; IOExceptions are only logged
                // and reported.
                if (e instanceof RuntimeException) {
                    zzt.zzo().reportException(e, Strings.decodeString(""));
                }
                try {
                    // fileOutputStream is still null if the failure came before the file was
                    // opened; the NullPointerException that close then throws is caught.
                    fileOutputStream.close();
                } catch (IOException ignored) {
                } catch (NullPointerException ignored) {
                }
                if (aborted) {
                    AdLog.info(new StringBuilder(new StringBuilder(Strings.decodeString("")).append(url).toString()).append(Strings.decodeString("")).toString());
                } else {
                    AdLog.error(new StringBuilder(new StringBuilder(Strings.decodeString("")).append(url).toString()).append(Strings.decodeString("")).toString(), (Throwable) e);
                }
                // The partial file is deleted so that no incomplete file stays behind for the next
                // call.
                if (cacheFile.exists() && !cacheFile.delete()) {
                    Utils2.TextBuilder.log("", String.valueOf(cacheFile.getAbsolutePath()));
                }
                notifyResult(url, cacheFile.getAbsolutePath(), errorType, errorDetail);
                pendingUrls.remove(absolutePath);
                return false;
            }
        } else {
            // Cache hit: completion is posted with the stored file's size, and pendingUrls is not
            // used.
            int contentLength = (int) cacheFile.length();
            AdLog.debug(new StringBuilder(Strings.decodeString("")).append(url).toString());
            String absolutePath = cacheFile.getAbsolutePath();
            AdUtils.mainHandler.post(new CompletionRunnable(this, url, absolutePath, contentLength));
            return true;
        }
    }

    // Companion file whose presence marks a completed download.
    public final File getMarkerFile(File file) {
        // The marker sits in the same directory, named after the cached file plus a fixed suffix.
        return new File(cacheDir, new StringBuilder(file.getName()).append(Strings.decodeString("")).toString());
    }

    @Override
    public final void cancel() {
        // A running download sees the flag only after its current chunk has been copied.
        aborted = true;
    }
}
