/*
 * Caches one campaign's video file in local storage and reports its progress. The constructor
 * resolves the video URL and cache path and reads any bytes already on disk. start or resume
 * creates a CacheDownloader, whose progress callback feeds updateProgress; that method records
 * bytes, decides when the target percent is reached and passes progress to the listeners. Pause,
 * error, finish, retry and report steps are posted as messages to a main-looper Handler, which
 * rewrites the shared status field and pushes one more progress update. A failed download is
 * retried once after two seconds; later failures notify both UnitConfig listeners and set the
 * status to 4.
 */
package com.anythink.expressad.videocommon.cache;

import numbers.IntAppender;

import decoder.DecoderUtil;

import app.bundle.ParamUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.xQ_2;
import android.text.TextUtils;

import com.anythink.core.common.res.loader.ResourceLoader.DownloadListener2;
import com.anythink.core.common.entity.ResourceInfo;
import com.anythink.core.common.entity.StatsReporter;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.net.http.request.RequestTask;
import com.anythink.expressad.foundation.util.FileUtil;
import com.anythink.expressad.videocommon.listener.UnitConfig;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class VideoCacheTask implements Serializable {
   private static final long serialVersionUID = -510642107992871538L;
   /**
    * The Handler compares message.what against literal numbers, and these constants name the same
    * values; MSG_PROGRESS and MSG_RESUME are both 1, so either reaches the progress-refresh
    * branch.
    */
   private static final int MSG_PROGRESS = 1;
   /**
    * Matches the literal 2000 ms delay that handleFailure uses before posting message 5, which
    * makes the Handler call start() again.
    */
   private static final int RETRY_DELAY_MS = 2000;
   private static final int MSG_RESUME = 1;
   private static final int MSG_PAUSE = 2;
   private static final int MSG_ERROR = 3;
   private static final int MSG_FINISH = 4;
   private static final int MSG_CHECK = 5;
   private static final int MSG_REPORT = 10010;
   public static final String KEY_PREFIX = DecoderUtil.decodeSimple("");
   public static final String KEY_SUFFIX = DecoderUtil.decodeSimple("");
   private static final String DEFAULT_KEY = DecoderUtil.decodeSimple("");
   private Campaign2 campaign;
   private ExecutorService executor;
   private ProgressListener completionCallback;
   private String requestId;
   private int priority;
   private String fileUrl;
   private String urlHash;
   private String cachePath;
   /**
    * Zero while unknown. It is filled from the downloader's reported total or from StatsReporter's
    * ResourceInfo. While it is zero, updateProgress's threshold test passes for any byte count,
    * because 100 * bytes >= percent * 0 always holds.
    */
   private long totalSize;
   public CacheDownloader downloader;
   private String resourceUrl;
   private String sessionId;
   private CacheStore store;
   private Object reporter;
   private Class reporterClass;
   private Object tracker;
   private Class trackerClass;
   /**
    * Set from the cache file's length whenever file info is refreshed, and overwritten by every
    * progress callback.
    */
   private long downloadedBytes;
   /**
    * Counts failures since construction. Only the first failure schedules a retry; from the second
    * on, the failure is reported.
    */
   private int retryCount;
   private boolean isPaused;
   private boolean isReady;
   private boolean isAutoPlay;
   private int downloadMode;
   private int sourceType;
   private boolean isRunning;
   private long startTime;
   /**
    * Starts at 1. The value 3 makes start() complete at once, makes checkFileState return an empty
    * string, and skips the file refresh in the constructor and in refreshIfNeeded.
    */
   private int cacheState;
   private Context context;
   private boolean isBusy;
   /**
    * Volatile because downloader callbacks and the main-thread Handler both read and write it.
    * Values in use: 0 reset, 1 downloading, 2 paused, 4 error, 5 finished. The completion check
    * also accepts 6.
    */
   private volatile int status;
   private Runnable pendingTask;
   /**
    * A copy-on-write list, so updateProgress can iterate while listeners are added.
    * releaseListeners sets it to null, so every use checks for null first.
    */
   private CopyOnWriteArrayList<ProgressListener> listeners;
   private boolean started;
   private UnitConfig primaryListener;
   private UnitConfig secondaryListener;
   private RequestTask.Callback requestCallback;
   private final ProgressListener progressListener;
   /**
    * Percent of totalSize that counts as cached; defaults to 100. A value of 0 makes start()
    * complete without downloading.
    */
   private int targetPercent;
   /**
    * Guards markFinished so the ready notification reaches each listener only once per task.
    */
   private boolean isFinished;
   private Handler mainHandler;

   public final String getResourceUrl() {
      return resourceUrl;
   }

   public final void setResourceUrl(String url) {
      resourceUrl = url;
   }

   public final String getUrl() {
      return this.fileUrl;
   }

   private static void initAppContext() {
      com.anythink.expressad.foundation.sdk.AppInfo2.getInstance().getContext();
   }

   /**
    * Divides through BigDecimal values built from Double.toString, so binary rounding noise in the
    * doubles is not carried into the result. Rounding mode 4 is BigDecimal's half-up mode. For
    * example, 2 / 3 with scale 2 gives 0.67, and 1 / 3 gives 0.33. A negative scale throws instead
    * of dividing.
    */
   private static double safeDivide(double dividend, double divisor, int scale) throws IllegalAccessException {
      if (scale < 0) {
         throw new IllegalAccessException(DecoderUtil.decodeSimple(""));
      } else {
         BigDecimal dividendValue = new BigDecimal(Double.toString(dividend));
         BigDecimal divisorValue = new BigDecimal(Double.toString(divisor));
         return dividendValue.divide(divisorValue, scale, 4).doubleValue();
      }
   }

   private static void reset() {
   }

   public final void setSourceType(int sourceType) {
      this.sourceType = sourceType;
   }

   private static void unusedHook() {
   }

   /**
    * Every field default and both anonymous objects are set before the early return, so even a
    * task built with a null context and a null campaign has a Handler and a progress listener.
    */
   public VideoCacheTask(Context context, Campaign2 campaign, ExecutorService executor, String requestId) {
      this.isRunning = false;
      this.cacheState = 1;
      this.isBusy = false;
      this.status = 0;
      this.listeners = new CopyOnWriteArrayList();
      this.started = false;
      this.downloadedBytes = 0L;
      this.retryCount = 0;
      this.isPaused = false;
      this.isReady = false;
      this.targetPercent = 100;
      this.isFinished = false;
      this.isAutoPlay = false;
      this.downloadMode = 1;
      // Forwards to updateProgress only while checkStarted() returns false.
      this.progressListener = new ProgressListener() {
         @Override
         public final void onProgress(long bytes, int state) {
            if (!VideoCacheTask.this.checkStarted()) {
               VideoCacheTask.this.updateProgress(bytes, state);
            }

         }
      };
      // Dispatch by message.what: 1 republishes the current progress and status. 2 switches to
      // paused unless already paused. 3 switches to error unless the status is already error,
      // paused or finished. 4 marks the task finished and clears isRunning. 5 calls start(), which
      // is the retry path. 10010 calls ensureAppContext only when a report string is attached.
      this.mainHandler = new Handler(Looper.getMainLooper()) {
         @Override
         public final void handleMessage(Message message) {
            int what = message.what;
            if (what != 1) {
               if (what != 2) {
                  if (what != 3) {
                     if (what != 4) {
                        if (what == 5) {
                           VideoCacheTask.this.start();
                        } else if (what == 10010 && message.obj != null) {
                           VideoCacheTask.ensureAppContext();
                        }
                     } else {
                        // Finish branch. complete() has already set status 5, and this sets it
                        // again on the main thread before listeners get the final update.
                        VideoCacheTask.this.status = 5;
                        VideoCacheTask.this.isRunning = false;
                        VideoCacheTask task = VideoCacheTask.this;
                        task.updateProgress(task.downloadedBytes, VideoCacheTask.this.status);
                     }
                  } else if (VideoCacheTask.this.status != 4 && VideoCacheTask.this.status != 2 && VideoCacheTask.this.status != 5) {
                     // The status is left unchanged when it is already error, paused or finished,
                     // so one end state does not overwrite another.
                     VideoCacheTask.this.status = 4;
                     VideoCacheTask task = VideoCacheTask.this;
                     task.updateProgress(task.downloadedBytes, VideoCacheTask.this.status);
                  }
               } else if (VideoCacheTask.this.status != 2) {
                  VideoCacheTask.this.status = 2;
                  VideoCacheTask task = VideoCacheTask.this;
                  task.updateProgress(task.downloadedBytes, VideoCacheTask.this.status);
               }
            } else {
               VideoCacheTask task = VideoCacheTask.this;
               task.updateProgress(task.downloadedBytes, VideoCacheTask.this.status);
            }

         }
      };

      // Both arguments must be null to return early. In that case fileUrl, cachePath and startTime
      // keep their defaults.
      if (context == null && campaign == null) {
         return;
      }

      this.startTime = System.currentTimeMillis();
      // The context is taken from the app-wide AppInfo2 instance, not from the constructor
      // argument.
      this.context = com.anythink.expressad.foundation.sdk.AppInfo2.getInstance().getContext();
      this.campaign = campaign;
      this.requestId = requestId;
      this.executor = executor;
      if (campaign != null) {
         this.fileUrl = campaign.getVideoUrl();
      }

      this.urlHash = FileUtil.digestString(this.fileUrl);
      UnitInfoCache.init();
      this.cachePath = UnitInfoCache.getCachePath(this.fileUrl);
      this.isBusy = false;

      // A failure to read the file info is swallowed, so construction still succeeds;
      // downloadedBytes and totalSize then keep their defaults.
      try {
         if (!TextUtils.isEmpty(this.fileUrl) && this.cacheState != 3) {
            this.refreshFileInfo();
         }
      } catch (Exception e) {
         e.getMessage();
      }

   }

   /**
    * Creates the reporter and tracker by reflection and calls one method on each with the request
    * id and campaign. Each is created only while its class or instance field is still null, so
    * after a success the work is done once. Any reflection error is swallowed, which can leave a
    * field null so that the next call tries again.
    */
   private void initReporters() {
      try {
         if (this.reporterClass == null || this.reporter == null) {
            this.reporterClass = Class.forName(DecoderUtil.decodeSimple(""));
            this.reporter = this.reporterClass.newInstance();
            this.reporterClass.getMethod(DecoderUtil.decodeSimple(""), String.class, Campaign2.class).invoke(this.reporter, this.requestId, this.campaign);
         }

         if (this.trackerClass == null || this.tracker == null) {
            this.trackerClass = Class.forName(DecoderUtil.decodeSimple(""));
            this.tracker = this.trackerClass.newInstance();
            this.trackerClass.getMethod(DecoderUtil.decodeSimple(""), String.class, Campaign2.class).invoke(this.tracker, this.requestId, this.campaign);
         }
      } catch (Exception e) {
         e.getMessage();
      }

   }

   /**
    * Static accessors such as this one let the anonymous downloader listener and Handler reach
    * private state. The value is returned so the call can be used inline.
    */
   public static int setStatus(VideoCacheTask task, int status) {
      task.status = status;
      return status;
   }

   private boolean checkStarted() {
      return this.started;
   }

   public static boolean isStarted(VideoCacheTask task) {
      return task.started;
   }

   public static long getDownloadedBytes(VideoCacheTask task) {
      return task.downloadedBytes;
   }

   public static int getStatus(VideoCacheTask task) {
      return task.status;
   }

   public static long getTotalSize(VideoCacheTask task) {
      return task.totalSize;
   }

   public static int getTargetPercent(VideoCacheTask task) {
      return task.targetPercent;
   }

   /**
    * Builds the report string and posts it as message 10010, the same steps as sendReport.
    */
   private void postReport() {
      Message message = Message.obtain();
      message.what = 10010;
      message.obj = this.buildReportUrl();
      mainHandler.sendMessage(message);
   }

   /**
    * Clears isRunning and always returns false.
    */
   public static boolean resetRunning(VideoCacheTask task) {
      task.isRunning = false;
      return false;
   }

   /**
    * Returns an empty string unless the campaign, request id, campaign id and video URL are all
    * present. Otherwise it appends, in fixed order: request id, campaign id, unit id, package
    * name, app id, URL-encoded video URL, downloaded bytes, total size, target percent, source
    * type, session key and status.
    */
   private String buildReportUrl() {
      if (this.campaign != null && !TextUtils.isEmpty(this.requestId) && !TextUtils.isEmpty(this.campaign.getCampaignId()) && !TextUtils.isEmpty(this.campaign.getVideoUrl())) {
         StringBuilder builder = new StringBuilder();
         builder.append(DecoderUtil.decodeSimple(""));
         ParamUtils.appendPair(builder, this.requestId, "");
         builder.append(this.campaign.getCampaignId());
         builder.append(DecoderUtil.decodeSimple(""));
         builder.append(this.campaign.getUnitId());
         builder.append(DecoderUtil.decodeSimple(""));
         builder.append(com.anythink.expressad.foundation.sdk.AppInfo2.getInstance().getPackageName());
         builder.append(DecoderUtil.decodeSimple(""));
         builder.append(com.anythink.expressad.foundation.sdk.AppInfo2.getInstance().getAppId());
         builder.append(DecoderUtil.decodeSimple(""));
         // The single-argument URLEncoder.encode uses the platform default charset.
         builder.append(URLEncoder.encode(this.campaign.getVideoUrl()));
         builder.append(DecoderUtil.decodeSimple(""));
         xQ_2.xQ(builder, this.downloadedBytes, "");
         xQ_2.xQ(builder, this.totalSize, "");
         IntAppender.appendInt(builder, this.targetPercent, "");
         IntAppender.appendInt(builder, this.sourceType, "");
         return builder.append(this.campaign.getSessionKey()).append(DecoderUtil.decodeSimple("")).append(this.status).toString();
      } else {
         return "";
      }
   }

   /**
    * Same guard as the constructor: the file info is refreshed only for a non-empty URL and a
    * cacheState other than 3, and errors are swallowed.
    */
   private void refreshIfNeeded() {
      try {
         if (!TextUtils.isEmpty(this.fileUrl) && this.cacheState != 3) {
            this.refreshFileInfo();
         }
      } catch (Exception e) {
         e.getMessage();
         return;
      }
   }

   private ProgressListener getProgressListener() {
      return this.progressListener;
   }

   public static Handler getHandler(VideoCacheTask task) {
      return task.mainHandler;
   }

   /**
    * Creates at most one downloader per task. The URL, target percent and download mode are passed
    * as they stand at creation, so later setter calls are not passed on by this method.
    */
   private void createDownloader() {
      if (this.downloader == null) {
         this.downloader = new CacheDownloader(this.fileUrl, this.targetPercent, this.downloadMode);
         this.downloader.setDownloadListener(new DownloadListener2() {
            @Override
            public final boolean onProgress(int percent, long downloaded, long total) {
               if (VideoCacheTask.this.totalSize != total) {
                  VideoCacheTask.setTotalSize(VideoCacheTask.this, total);
               }

               VideoCacheTask task = VideoCacheTask.this;
               task.updateProgress(downloaded, task.status);
               if (percent >= VideoCacheTask.getTargetPercent(VideoCacheTask.this)) {
                  VideoCacheTask.this.complete();
                  VideoCacheTask.this.sendReport();
                  return true;
               } else {
                  // In the paused (2) or error (4) state, message 2 or 3 is posted, so the Handler
                  // republishes that state.
                  if (VideoCacheTask.this.status == 2 || VideoCacheTask.this.status == 4) {
                     int what = 2;
                     if (VideoCacheTask.this.status == 4) {
                        what = 3;
                     }

                     Message message = Message.obtain();
                     message.what = what;
                     VideoCacheTask.getHandler(VideoCacheTask.this).sendMessage(message);
                     return true;
                  } else {
                     return false;
                  }
               }
            }

            @Override
            public final void onFinished(String code, String reason) {
               VideoCacheTask.handleFailure(VideoCacheTask.this, (new StringBuilder(DecoderUtil.decodeSimple(""))).append(code).append(DecoderUtil.decodeSimple("")).append(reason).toString());
            }
         });
      }
   }

   public final boolean isAutoPlay() {
      return this.isAutoPlay;
   }

   /**
    * Runs only once because isFinished is set first; then both listeners, if set, are told that
    * fileUrl is ready.
    */
   private void markFinished() {
      if (!this.isFinished) {
         this.isFinished = true;
         if (this.primaryListener != null) {
            this.primaryListener.notifyReady(this.fileUrl);
         }

         if (this.secondaryListener != null) {
            this.secondaryListener.notifyReady(this.fileUrl);
         }
      }

   }

   public final void setCampaign(Campaign2 campaign) {
      this.campaign = campaign;
   }

   /**
    * Re-reads the cache path and takes downloadedBytes from the file's length; File.length returns
    * 0 for a missing file. totalSize is looked up from StatsReporter only while it is still 0, so
    * a known size is never replaced here.
    */
   private void refreshFileInfo() {
      UnitInfoCache.init();
      this.cachePath = UnitInfoCache.getCachePath(this.fileUrl);
      File file = new File(this.cachePath);
      if (file.length() > 0L) {
         this.downloadedBytes = file.length();
      } else {
         this.downloadedBytes = 0L;
      }

      if (this.totalSize == 0L) {
         ResourceInfo info = StatsReporter.getInstance().getResourceInfo(this.fileUrl);
         if (info != null) {
            this.totalSize = info.getTotalSize();
         }
      }

   }

   public final void resetStatus() {
      this.status = 0;
   }

   /**
    * Turning auto-play off also clears isBusy; turning it on leaves isBusy as it was.
    */
   public final void setAutoPlay(boolean autoPlay) {
      if (!autoPlay) {
         this.isBusy = false;
      }

      this.isAutoPlay = autoPlay;
   }

   public final void setReady(boolean ready) {
      this.isReady = ready;
   }

   private void setSecondaryListener(UnitConfig listener) {
      this.secondaryListener = listener;
   }

   public final void setPrimaryListener(UnitConfig listener) {
      this.primaryListener = listener;
   }

   private void addListener(ProgressListener listener) {
      CopyOnWriteArrayList<ProgressListener> listeners = this.listeners;
      if (listeners != null) {
         listeners.add(listener);
      }

   }

   /**
    * Checks run in order: with no URL nothing happens. A finished task (status 5) only repeats the
    * ready notification. cacheState 3 or a target of 0 completes at once. Otherwise the file info
    * is refreshed and the downloader created. status and started are set before
    * downloader.start(), so the earliest callbacks already see them.
    */
   public final void start() {
      if (!TextUtils.isEmpty(this.fileUrl)) {
         if (this.status == 5) {
            this.markFinished();
         } else if (this.cacheState == 3) {
            this.complete();
         } else if (this.targetPercent == 0) {
            this.complete();
         } else {
            this.refreshFileInfo();
            this.createDownloader();
            if (this.downloader != null) {
               this.status = 1;
               this.started = true;
               this.downloader.start();
            }

         }
      }
   }

   /**
    * Reports the failure to both listeners right away, with no retry, then posts message 3.
    */
   private void onLoadFailed(String message) {
      if (this.primaryListener != null) {
         this.primaryListener.notifyError(message, this.fileUrl);
      }

      if (this.secondaryListener != null) {
         this.secondaryListener.notifyError(message, this.fileUrl);
      }

      this.status = 4;
      Message msg = Message.obtain();
      msg.what = 3;
      this.mainHandler.sendMessage(msg);
   }

   // Retries once after a delay; further failures are reported to the listeners.
   @SuppressLint("MissingPermission")
   private void handleFailure(String message) {
      // The counter goes up before the network check, so a failure while the network is
      // unavailable still counts toward the single retry.
      this.retryCount++;
      try {
         Context context = this.context;
         if (context != null) {
            // The service is used only if it is a ConnectivityManager; any other result skips the
            // network check.
            Object systemService = context.getSystemService(DecoderUtil.decodeSimple(""));
            ConnectivityManager manager = null;
            if (systemService instanceof ConnectivityManager) {
               manager = (ConnectivityManager) systemService;
            }
            // When active network info exists but reports unavailable, the failure is dropped: no
            // retry is scheduled and no listener is told. When there is no active network info,
            // the code falls through to the retry logic.
            if (manager != null && manager.getActiveNetworkInfo() != null
                  && !manager.getActiveNetworkInfo().isAvailable()) {
               return;
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
      // On the first failure, retryCount is 1, so message 5 is posted after 2000 ms and the
      // Handler calls start() again. From the second failure on, the listeners are notified
      // instead.
      if (this.retryCount <= 1) {
         this.mainHandler.sendEmptyMessageDelayed(5, 2000L);
         return;
      }
      this.initReporters();
      UnitConfig primary = this.primaryListener;
      if (primary != null) {
         primary.notifyError(message, this.fileUrl);
      }
      UnitConfig secondary = this.secondaryListener;
      if (secondary != null) {
         secondary.notifyError(message, this.fileUrl);
      }
      this.status = 4;
      Message msg = Message.obtain();
      msg.what = 3;
      this.mainHandler.sendMessage(msg);
   }

   // Retries once after a delay; further failures are reported to the listeners.
   public static void handleFailure(VideoCacheTask task, String message) {
      // Same steps as the instance version. The downloader listener's onFinished calls this one.
      task.retryCount++;
      try {
         Context context = task.context;
         if (context != null) {
            Object systemService = context.getSystemService(DecoderUtil.decodeSimple(""));
            ConnectivityManager manager = null;
            if (systemService instanceof ConnectivityManager) {
               manager = (ConnectivityManager) systemService;
            }
            if (manager != null && manager.getActiveNetworkInfo() != null
                  && !manager.getActiveNetworkInfo().isAvailable()) {
               return;
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
      if (task.retryCount <= 1) {
         task.mainHandler.sendEmptyMessageDelayed(5, 2000L);
         return;
      }
      task.initReporters();
      UnitConfig primary = task.primaryListener;
      if (primary != null) {
         primary.notifyError(message, task.fileUrl);
      }
      UnitConfig secondary = task.secondaryListener;
      if (secondary != null) {
         secondary.notifyError(message, task.fileUrl);
      }
      task.status = 4;
      Message msg = Message.obtain();
      msg.what = 3;
      task.mainHandler.sendMessage(msg);
   }

   /**
    * Only sets status 2. The downloader learns of the pause at its next progress callback, which
    * returns true and posts message 2.
    */
   public final void pause() {
      this.initReporters();
      this.status = 2;
   }

   public final void setCacheState(int cacheState) {
      this.cacheState = cacheState;
   }

   /**
    * Like start(), but without the finished, cacheState and zero-target checks, and it calls the
    * downloader's resume instead of start.
    */
   public final void resume() {
      this.refreshFileInfo();
      this.createDownloader();
      if (this.downloader != null) {
         this.status = 1;
         this.started = true;
         this.downloader.resume();
      }

   }

   /**
    * Returns an empty string when cacheState is 3, or when the cache file has content and can be
    * read. It returns a decoded message when the file is empty, missing or unreadable, and the
    * exception's message if the file check throws.
    */
   public final String checkFileState() {
      int state = this.cacheState;
      String result = "";
      if (state == 3) {
         return "";
      }
      File file = new File(this.cachePath);
      try {
         if (file.length() > 0L) {
            if (file.canRead()) {
               if (file.length() <= 0L) {
                  result = DecoderUtil.decodeSimple("");
               }
            } else {
               result = DecoderUtil.decodeSimple("");
            }
         } else {
            result = DecoderUtil.decodeSimple("");
         }
      } catch (Throwable e) {
         result = e.getMessage();
         if (SdkConfig.DEBUG) {
            e.printStackTrace();
         }
      }
      return result;
   }

   public final int getStatus() {
      return this.status;
   }

   /**
    * Once the list is set to null, added listeners are ignored and updateProgress skips the loop
    * over listeners.
    */
   public final void releaseListeners() {
      if (this.listeners != null) {
         this.listeners = null;
      }

   }

   /**
    * The Handler acts on message 10010 only when obj is not null; buildReportUrl returns an empty
    * string rather than null.
    */
   public final void sendReport() {
        Message message = Message.obtain();
        message.what = MSG_REPORT;
        message.obj = this.buildReportUrl();
        this.mainHandler.sendMessage(message);
   }

   public static long setTotalSize(VideoCacheTask task, long totalSize) {
      task.totalSize = totalSize;
      return totalSize;
   }

   public final long getDownloadedBytes() {
      return this.downloadedBytes;
   }

   public final void setDownloadMode(int mode) {
      this.downloadMode = mode;
      DecoderUtil.decodeSimple("");
   }

   public final boolean isReady() {
      return this.isReady;
   }

   public final String getCachePath() {
      return this.cachePath;
   }

   public final Campaign2 getCampaign() {
      return this.campaign;
   }

   public final long getTotalSize() {
      return this.totalSize;
   }

   /**
    * status becomes 5 at once, so checks made before the Handler runs already see the task as
    * finished. Message 4 then clears isRunning and republishes the progress.
    */
   public final void complete() {
      Message message = Message.obtain();
      this.status = 5;
      message.what = 4;
      this.mainHandler.sendMessage(message);
   }

   public final void setTargetPercent(int percent) {
      this.targetPercent = percent;
      DecoderUtil.decodeSimple("");
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final void setCompletionCallback(ProgressListener callback) {
      this.completionCallback = callback;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public static void ensureAppContext() {
      com.anythink.expressad.foundation.sdk.AppInfo2.getInstance().getContext();
   }

   /**
    * For example, with a target of 100 and totalSize 1000, 1000 bytes passes the threshold test
    * (100000 >= 100000). If state is not 5, status is set to 5 and the method returns without
    * notifying listeners. With a target of 50, 500 bytes also passes (50000 >= 50000);
    * markFinished runs and listeners are then notified. The products are computed as longs, so
    * large files do not overflow int.
    */
   private void updateProgress(long bytes, int state) {
      this.downloadedBytes = bytes;
      int percent = this.targetPercent;
      if (100L * bytes >= percent * this.totalSize && !this.isFinished && state != 4) {
         if (percent == 100 && state != 5) {
            this.status = 5;
            return;
         }
         this.markFinished();
      }

      if (this.started) {
         CopyOnWriteArrayList<ProgressListener> listeners = this.listeners;
         if (listeners != null) {
            for (ProgressListener listener : listeners) {
               if (listener != null) {
                  listener.onProgress(bytes, state);
               }
            }
         }

         // The completion callback is called at most once, when the status is finished, error,
         // paused or 6, and is then cleared.
         if (this.completionCallback != null && (this.status == 5 || this.status == 4 || this.status == 2 || this.status == 6)) {
            this.completionCallback.onProgress(bytes, state);
            this.completionCallback = null;
         }
      }

   }

   /**
    * Same logic as the instance updateProgress, applied to the given task.
    */
   public static void updateProgress(VideoCacheTask task, long bytes, int state) {
      task.downloadedBytes = bytes;
      int percent = task.targetPercent;
      if (100L * bytes >= percent * task.totalSize && !task.isFinished && state != 4) {
         if (percent == 100 && state != 5) {
            task.status = 5;
            return;
         }
         task.markFinished();
      }

      if (task.started) {
         CopyOnWriteArrayList<ProgressListener> listeners = task.listeners;
         if (listeners != null) {
            for (ProgressListener listener : listeners) {
               if (listener != null) {
                  listener.onProgress(bytes, state);
               }
            }
         }

         if (task.completionCallback != null && (task.status == 5 || task.status == 4 || task.status == 2 || task.status == 6)) {
            task.completionCallback.onProgress(bytes, state);
            task.completionCallback = null;
         }
      }

   }
}
