/*
 * Runs a looper thread that drains a shared priority queue of API requests into a
 * NetworkDispatcher, then sends the batches the dispatcher releases, either through an
 * SDK-provided RequestSender or on a configured Executor. Message 1 enters a blocking poll loop
 * inside the handler callback. Messages 2 and 3 are delayed health checks, and message 11 flushes
 * a held group of single requests. Control tasks in the same queue switch the status code the
 * dispatcher uses to gate and pick batches. Send results may arrive on other threads; each is
 * reduced to one code that drives TaskScheduler's running and idle flags, backoff checks and a
 * wake-up of the waiter on lock.
 */
package com.bytedance.sdk.component.network.dispatch;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.media.session.xQ_2;

import com.bytedance.sdk.component.e.a.AdSdkManager;
import com.bytedance.sdk.component.e.a.ReportConfig;
import com.bytedance.sdk.component.e.a.ResultListener;
import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.cache.dispatch.DefaultNetworkDispatcher;
import com.bytedance.sdk.component.cache.dispatch.NetworkDispatcher;
import com.bytedance.sdk.component.eventlog.core.model.ApiRequest;
import com.bytedance.sdk.component.eventlog.core.model.ControlTask;
import com.bytedance.sdk.component.e.a.report.CacheReporter;
import com.bytedance.sdk.component.eventlog.core.report.FAMScheduler;
import com.bytedance.sdk.component.e.a.report.StatsReporter;
import com.bytedance.sdk.component.scheduler.RequestSender;
import com.bytedance.sdk.component.scheduler.TaskScheduler;
import com.bytedance.sdk.component.stats.NetworkStats;
import com.bytedance.sdk.component.eventlog.core.task.NamedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the HandlerThread and its own Handler.Callback, so every message below is handled
 * on this one thread, including the long poll loop.
 */
public class DispatchThread extends HandlerThread implements Handler.Callback {

  /**
   * Decides from the status code whether sending is allowed and which batch to release, and is
   * told each send result; public and non-final, so it can be replaced after construction.
   */
  public NetworkDispatcher networkDispatcher;

  /**
   * Created in onLooperPrepared and null until then, which addTask, scheduleCheck, onResultCode
   * and scheduleMessage check for.
   */
  private volatile Handler handler;

  /**
   * Keeps processQueue looping; clearing it lets the handler callback return so queued messages
   * such as 11 can be delivered.
   */
  private volatile boolean running = true;
  /**
   * Current mode code: 1 and 2 come from control tasks and retries, 4, 5 and 7 from dispatchTask,
   * and 6 from a control task; passed to the dispatcher on every submit and batch poll.
   */
  private volatile int status;
  /**
   * Monitor shared by awaitFlushWindow, which waits on it, and onResultCode, which notifies it.
   */
  private final Object lock = new Object();
  private final long timeoutMillis = 5000;
  /**
   * The same 5000 ms as nanoseconds, 5,000,000,000, for comparison with System.nanoTime
   * differences.
   */
  private final long timeoutNanos = timeoutMillis * 1000000;

  /**
   * Sends started but not finished: incremented before each send, decremented on its result or
   * failure; processQueue stops only when it is zero.
   */
  private final AtomicInteger pendingCount = new AtomicInteger(0);
  /**
   * Replaced by the host info's batch size whenever enqueuePending runs with a config present.
   */
  private int maxBatchSize = 10;
  /**
   * Single requests held for a combined send; filled and cleared only from code running on the
   * looper thread.
   */
  private final List<ApiRequest> pendingTasks = new ArrayList<>();
  /**
   * Consecutive 60-second polls that returned nothing; any task or control task resets it.
   */
  private final AtomicInteger idleCount = new AtomicInteger(0);

  /**
   * Start of the 30-second window in which further 509 results do not reschedule a check; 0 means
   * no window.
   */
  private volatile long lastBlockedTime = 0;
  /**
   * Start of the 15-second window for results 0 and -2; 0 means no window.
   */
  private volatile long lastFailureTime = 0;
  /**
   * Message-2 checks scheduled since the last reset; the backoff multiplier in scheduleMessage.
   */
  private final AtomicInteger primaryCheckCount = new AtomicInteger(0);
  /**
   * Message-3 checks scheduled since the last reset, used the same way.
   */
  private final AtomicInteger secondaryCheckCount = new AtomicInteger(0);

  /**
   * Serve both as handler message codes and as status modes.
   */
  private final int modeOne = 1;
  private final int modeTwo = 2;
  private final int modeThree = 3;

  /**
   * Looked up again on each dispatch; when null, sends go to the config's executor instead.
   */
  private RequestSender sender;

  /**
   * Holds both ApiRequests and ControlTasks.
   */
  private final PriorityBlockingQueue<ApiRequest> taskQueue;

  /**
   * The queue is stored by reference, so tasks other code adds to it reach the poll loop.
   */
  public DispatchThread(PriorityBlockingQueue<ApiRequest> queue) {
    super(StringDecoder.decode(""));
    this.taskQueue = queue;
    networkDispatcher = new DefaultNetworkDispatcher();
  }

  /**
   * The executor task reads the status through this when it runs, not when it is queued.
   */
  public static int getStatus(DispatchThread thread) {
    return thread.status;
  }

  /**
   * Returns the live counter, so callers can read and change the in-flight count.
   */
  public static AtomicInteger getPendingCount(DispatchThread thread) {
    return thread.pendingCount;
  }

  @Override
  public void onLooperPrepared() {
    super.onLooperPrepared();
    // The handler must exist before anything is posted; message 1 then starts processQueue on this
    // thread.
    handler = new Handler(getLooper(), this);
    TaskScheduler.INSTANCE.setHandler(handler);
    handler.sendEmptyMessage(modeOne);
    FAMScheduler.debug(StringDecoder.decode(""));
  }

  @Override
  public boolean handleMessage(Message msg) {
    try {
      switch (msg.what) {
        // processQueue blocks this callback, and with it every other message, until running is
        // cleared.
        case modeOne -> {
          FAMScheduler.debug(StringDecoder.decode(""));
          NetworkStats stats = TaskScheduler.STATS;
          CacheReporter.add(stats.getReceiveTime(), 1);
          setRunning(true);
          processQueue();
        }
        // Both delayed checks from scheduleMessage end up here.
        case modeTwo, modeThree -> {
          FAMScheduler.debug(StringDecoder.decode(""));
          handleCheck();
        }
        // Delayed flush from enqueuePending: the held list is copied so it can be cleared before
        // sending.
        case 11 -> {
          FAMScheduler.debug(StringDecoder.decode(""));
          ArrayList<ApiRequest> batch = new ArrayList<>(pendingTasks);
          pendingTasks.clear();
          dispatch(batch, false, StringDecoder.decode(""));
          awaitFlushWindow();
        }
        default -> {
        }
      }
    } catch (Throwable e) {
      FAMScheduler.error(StringDecoder.decode("") + e.getMessage());
    }
    return true;
  }

  /**
   * After the worker check, queues control 1 so the loop resumes in mode 1 if sending is allowed.
   */
  private void handleCheck() {
    FAMScheduler.debug(StringDecoder.decode(""));
    checkHealth();
    NetworkStats stats = TaskScheduler.STATS;
    CacheReporter.add(stats.getVisibilityCount(), 1);
    enqueueControl(modeOne);
  }

  /**
   * Asks TaskScheduler for a new worker if this thread has died; if it is alive but the loop has
   * stopped, queues control 6, which enqueueControl accepts even when sending is not allowed.
   */
  private void checkHealth() {
    if (!isAlive()) {
      FAMScheduler.debug(StringDecoder.decode(""));
      TaskScheduler.INSTANCE.startWorker();
    } else if (!isRunning()) {
      FAMScheduler.debug(StringDecoder.decode(""));
      enqueueControl(6);
    }
  }

  /**
   * Each turn polls for up to 60 seconds: a ControlTask changes status, a real request is
   * submitted and followed by send attempts, and an empty poll counts as idle. Exceptions are
   * logged and the loop continues.
   */
  private void processQueue() {
    while (isRunning()) {
      try {
        NetworkStats stats = TaskScheduler.STATS;
        CacheReporter.add(stats.getPollTime(), 1);
        ApiRequest request = taskQueue.poll(60000, TimeUnit.MILLISECONDS);
        // Size after the poll decides how applyControl treats a control task.
        int queueSize = taskQueue.size();
        FAMScheduler.debug(StringDecoder.decode("") + queueSize);
        if (request instanceof ControlTask) {
          applyControl(request, queueSize);
          continue;
        }
        // Submitting first puts the request in the dispatcher before retryTask asks it for a
        // batch.
        if (request != null) {
          dispatchTask(request);
          retryTask(request);
          continue;
        }
        // poll timed out without a task
        int idle = idleCount.incrementAndGet();
        CacheReporter.add(stats.getWriteCount(), 1);
        // Example: a fourth empty poll in a row, with nothing in flight and both scheduler flags
        // clear, ends the loop; with one send still pending it keeps polling without retrying.
        if (isIdleEnough(idle)) {
          stopProcessing();
          break;
        } else if (idle >= 4) {
          continue;
        }
        FAMScheduler.debug(StringDecoder.decode("") + idle);
        // Empty polls one to three retry in mode 1 so requests the dispatcher still holds can go
        // out.
        status = modeOne;
        retryTask(null);
      } catch (Throwable e) {
        e.printStackTrace();
        FAMScheduler.error(StringDecoder.decode("") + e.getMessage());
        CacheReporter.add(TaskScheduler.STATS.getSslTime(), 1);
      }
    }
  }

  /**
   * A later scheduleCheck posts message 1 to start the loop again.
   */
  private void stopProcessing() {
    NetworkStats stats = TaskScheduler.STATS;
    CacheReporter.add(stats.getCallTime(), 1);
    setRunning(false);
    TaskScheduler.INSTANCE.stopWorker();
    FAMScheduler.info(StringDecoder.decode(""));
  }

  /**
   * With an empty queue the control code becomes the status and, except for 6, triggers send
   * attempts; code 6 only parks the status. With requests still queued, only codes 1 and 2 act and
   * others are ignored.
   */
  private void applyControl(ApiRequest request, int queueSize) {
    idleCount.set(0);
    FAMScheduler.debug(StringDecoder.decode(""));
    if (queueSize == 0) {
      status = ((ControlTask) request).getCode();
      if (status != 6) {
        CacheReporter.add(TaskScheduler.STATS.getCloseCount(), 1);
        retryTask(request);
      }
    } else {
      ControlTask control = (ControlTask) request;
      if (control.getCode() == modeOne) {
        status = modeOne;
        retryTask(request);
      } else if (control.getCode() == modeTwo) {
        FAMScheduler.debug(StringDecoder.decode("") + queueSize);
        // In mode 2 a backlog is reduced first.
        drainQueue();
        FAMScheduler.debug(StringDecoder.decode("") + queueSize);
        status = modeTwo;
        retryTask(request);
      }
    }
  }

  /**
   * Acts only when 100 or more items are queued and then polls exactly 100: control tasks among
   * them are logged and discarded, requests are submitted. A queue of 99 is left untouched.
   */
  private void drainQueue() {
    if (taskQueue.size() >= 100) {
      for (int i = 0; i < 100; i++) {
        ApiRequest next = taskQueue.poll();
        if (next instanceof ControlTask) {
          FAMScheduler.debug(StringDecoder.decode(""));
        } else if (next != null) {
          dispatchTask(next);
        } else {
          FAMScheduler.error(StringDecoder.decode(""));
        }
      }
    }
  }

  /**
   * Flags are checked in order: running gives 5, else idle gives 7, else 4.
   */
  private void dispatchTask(ApiRequest request) {
    idleCount.set(0);
    TaskScheduler scheduler = TaskScheduler.INSTANCE;
    if (scheduler.running) {
      status = 5;
    } else if (scheduler.idle) {
      status = 7;
    } else {
      status = 4;
    }
    CacheReporter.add(TaskScheduler.STATS.getReadCount(), 1);
    networkDispatcher.submit(request, status);
    StatsReporter.attachRequestTiming(request);
  }

  /**
   * In a blocked state it either returns, leaving queued work or a pending message-2 check to act,
   * or clears TaskScheduler.running and all backoff state to start over. It then asks the
   * dispatcher for batches until sending is refused or seven batches have been tried.
   */
  private void retryTask(ApiRequest firstTask) {
    if (isBlockedState()) {
      FAMScheduler.info(
          StringDecoder.decode("") + StatsReporter.getModeName(status));
      CacheReporter.add(TaskScheduler.STATS.getWaitTime(), 1);
      // Queued items will come back through processQueue, so nothing is sent now.
      if (taskQueue.size() != 0) {
        return;
      }
      // A check is already scheduled; stopping the loop lets it be delivered.
      if (handler.hasMessages(modeTwo)) {
        setRunning(false);
        return;
      }
      TaskScheduler.INSTANCE.running = false;
      lastFailureTime = 0;
      lastBlockedTime = 0;
      primaryCheckCount.set(0);
      secondaryCheckCount.set(0);
    }

    // attempt runs from 0 to 6; after the seventh pass it is 7 and the loop ends.
    int attempt = 0;
    while (true) {
      boolean canSend = canSendRequest(status, TaskScheduler.INSTANCE.running);
      StatsReporter.logDetails(canSend, status, firstTask);
      CacheReporter.add(TaskScheduler.STATS.getWaitCount(), 1);
      if (canSend) {
        // A null batch means the dispatcher had nothing for this status.
        List<ApiRequest> batch = networkDispatcher.pollBatch(status, -1, null);
        if (batch != null) {
          FAMScheduler.info(StringDecoder.decode("") + batch.size()
                  + StringDecoder.decode("") + attempt);
          routeBatch(batch);
        } else {
          FAMScheduler.verbose(StringDecoder.decode(""));
          pauseIfIdle();
        }
      } else {
        pauseIfIdle();
      }
      attempt++;
      FAMScheduler.verbose(StringDecoder.decode("") + attempt);
      if (!canSend || attempt > 6) break;
    }
  }

  /**
   * Runs after each send. If a flush is pending, the loop may pause for it; otherwise
   * scheduleCheck restarts the loop if it stopped. In mode 2 it then blocks this thread for up to
   * five seconds for onResultCode to notify, and reads the outcome from the elapsed time and the
   * scheduler flags.
   */
  private void awaitFlushWindow() {
    if (handler.hasMessages(11)) {
      pauseIfIdle();
    } else {
      scheduleCheck(modeOne);
    }

    FAMScheduler.debug(StringDecoder.decode("") + status);
    NetworkStats stats = TaskScheduler.STATS;
    CacheReporter.add(stats.getIdleTime(), 1);

    if (status == modeTwo) {
      CacheReporter.add(stats.getFlushCount(), 1);
      synchronized (lock) {
        try {
          long start = System.nanoTime();
          lock.wait(timeoutMillis);
          long elapsed = System.nanoTime() - start;
          FAMScheduler.debug(StringDecoder.decode("") + elapsed
                  + StringDecoder.decode("") + start
                  + StringDecoder.decode("")
                  + (TaskScheduler.INSTANCE.running
                          || TaskScheduler.INSTANCE.idle));
          // the wait ran out (or nearly) without a result notification
          if (elapsed >= timeoutNanos || timeoutNanos - elapsed < 50000000) {
            FAMScheduler.error(StringDecoder.decode(""));
            CacheReporter.add(stats.getReceiveCount(), 1);
          } else if (TaskScheduler.INSTANCE.running
              || TaskScheduler.INSTANCE.idle) {
            // Woken in time but the scheduler is in a running or idle state, so no control is
            // queued.
            CacheReporter.add(stats.getPollCount(), 1);
            FAMScheduler.error(StringDecoder.decode(""));
          } else {
            // Woken in time with both flags clear; control 2 is queued if sending is allowed, so
            // mode-2 sending continues.
            FAMScheduler.info(StringDecoder.decode(""));
            CacheReporter.add(stats.getSocketCount(), 1);
            enqueueControl(2);
          }
        } catch (InterruptedException e) {
          FAMScheduler.error(StringDecoder.decode("") + e.getMessage());
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * True only while TaskScheduler.running is set and status is 2, 4, 5, 6 or 7; status 1 never
   * blocks.
   */
  private boolean isBlockedState() {
    return TaskScheduler.INSTANCE.running
        && (status == 4 || status == 7 || status == 6 || status == 5 || status == modeTwo);
  }

  /**
   * Null is ignored. Immediate requests skip the queue and are sent alone with direct set, so
   * handleResult discards their response; before the looper starts they are only logged. Others
   * are queued and the loop is woken.
   */
  public void addTask(ApiRequest request, boolean immediate) {
    if (request == null) return;
    FAMScheduler.debug(
        StringDecoder.decode("")
            + immediate
            + StringDecoder.decode("")
            + running
            + StringDecoder.decode("")
            + (int) request.getType());
    if (immediate) {
      if (handler != null) {
        ArrayList<ApiRequest> single = new ArrayList<>(1);
        single.add(request);
        dispatch(single, true, StringDecoder.decode(""));
      } else {
        FAMScheduler.error(StringDecoder.decode(""));
      }
    } else {
      taskQueue.add(request);
      scheduleCheck(modeTwo);
    }
  }

  /**
   * Control 6 is always queued; other codes only when canSendRequest allows. scheduleCheck then
   * makes sure the loop runs to read it.
   */
  public void enqueueControl(int code) {
    try {
      boolean canSend = canSendRequest(code, TaskScheduler.INSTANCE.running);
      FAMScheduler.info(StringDecoder.decode("") + canSend + " " + code);
      if (code == 6 || canSend) {
        ControlTask control = new ControlTask();
        control.setCode(code);
        taskQueue.add(control);
        scheduleCheck(modeThree);
      }
    } catch (Throwable e) {
      FAMScheduler.error(e.getMessage());
    }
  }

  /**
   * Stops the loop only when the queue is empty, a flush is pending and the loop is running, so
   * the callback can return and message 11 can be delivered.
   */
  private void pauseIfIdle() {
    try {
      if (taskQueue.size() == 0
          && handler.hasMessages(11)
          && isRunning()) {
        setRunning(false);
      }
    } catch (Exception e) {
      FAMScheduler.error(e.getMessage());
    }
  }

  /**
   * Example with a batch size of 10: the tenth held request sends all ten at once and waits. Short
   * of that, an empty queue stops the loop and schedules message 11 after the host's batch delay,
   * default 200 ms, so held requests still go out; with more queued it only logs and waits for
   * later calls.
   */
  private void enqueuePending(List<ApiRequest> batch) {
    pendingTasks.addAll(batch);
    ReportConfig config = SdkContext.getInstance().getReportConfig();
    if (config != null && config.getHostInfo() != null) {
      maxBatchSize = config.getHostInfo().getBatchSize();
    }
    if (pendingTasks.size() >= maxBatchSize) {
      if (handler.hasMessages(11)) {
        handler.removeMessages(11);
      }
      ArrayList<ApiRequest> ready = new ArrayList<>(pendingTasks);
      pendingTasks.clear();
      dispatch(ready, false, StringDecoder.decode(""));
      awaitFlushWindow();
    } else if (taskQueue.size() == 0) {
      setRunning(false);
      // Removing the earlier message 11 restarts the delay on each call.
      if (handler.hasMessages(11)) {
        handler.removeMessages(11);
      }
      // Dropping a pending message 1 stops it from restarting the loop before the flush fires.
      if (handler.hasMessages(modeOne)) {
        handler.removeMessages(modeOne);
      }
      long delay = 200;
      if (config != null && config.getHostInfo() != null) {
        delay = config.getHostInfo().getBatchDelay();
      }
      handler.sendEmptyMessageDelayed(11, delay);
    } else {
      FAMScheduler.debug(StringDecoder.decode("") + taskQueue.size()
              + "  " + running);
    }
  }

  /**
   * Posts message 1 only when the loop is stopped, the handler exists and no message 1 is pending;
   * the code only chooses which statistic is counted. A running loop already polls the queue, so
   * then only a statistic is recorded.
   */
  private void scheduleCheck(int code) {
    if (!isRunning()) {
      if (handler == null) return;
      NetworkStats stats = TaskScheduler.STATS;
      CacheReporter.add(stats.getSessionRequests(), 1);
      if (!handler.hasMessages(modeOne)) {
        if (code == modeOne) {
          CacheReporter.add(stats.getFlushTime(), 1);
        } else if (code == modeTwo) {
          CacheReporter.add(stats.getQueueCount(), 1);
        } else if (code == modeThree) {
          CacheReporter.add(stats.getQueueTime(), 1);
        }
        handler.sendEmptyMessage(modeOne);
      }
    } else {
      CacheReporter.add(TaskScheduler.STATS.getStreamCount(), 1);
    }
  }

  /**
   * Sends held requests ahead of the next batch, tagged with the hint, and cancels the pending
   * flush since they go now.
   */
  private void flushPending(String hint) {
    if (handler.hasMessages(11)) {
      handler.removeMessages(11);
    }
    if (pendingTasks.size() != 0) {
      ArrayList<ApiRequest> ready = new ArrayList<>(pendingTasks);
      pendingTasks.clear();
      dispatch(ready, false, TextAppendUtil.concat(StringDecoder.decode(""), new StringBuilder(), hint));
      awaitFlushWindow();
    } else {
      FAMScheduler.debug(StringDecoder.decode("") + hint);
    }
  }

  /**
   * An empty batch may pause the loop. Several requests, or the mode StatsReporter reports as
   * disabled, go straight out. A single request is held only when its type is 0, mode is 2 and
   * sub-type is not 3; single requests of mode 1 or types 1, 2 or 3 go straight out, and any other
   * single request is logged and not sent here.
   */
  private void routeBatch(List<ApiRequest> batch) {
    if (batch.size() == 0) {
      pauseIfIdle();
      FAMScheduler.debug(StringDecoder.decode(""));
      return;
    }
    StatsReporter.processBatch(batch, taskQueue.size());
    if (batch.size() > 1 || StatsReporter.isDisabledMode()) {
      dispatchAndLog(batch, StringDecoder.decode(""));
      return;
    }
    ApiRequest head = batch.get(0);
    if (head == null) {
      FAMScheduler.debug(StringDecoder.decode(""));
      return;
    }
    if (head.getMode() == 1) {
      dispatchAndLog(batch, StringDecoder.decode(""));
    } else if (head.getType() == 0
        && head.getMode() == 2) {
      if (head.getSubType() == 3) {
        dispatchAndLog(batch, StringDecoder.decode(""));
      } else {
        enqueuePending(batch);
      }
    } else if (head.getType() == 1) {
      dispatchAndLog(batch, StringDecoder.decode(""));
    } else if (head.getType() == 3) {
      dispatchAndLog(batch, StringDecoder.decode(""));
    } else if (head.getType() == 2) {
      dispatchAndLog(batch, StringDecoder.decode(""));
    } else {
      FAMScheduler.debug(StringDecoder.decode(""));
    }
  }

  /**
   * Held requests go first, then the batch, then the mode-2 wait.
   */
  private void dispatchAndLog(List<ApiRequest> batch, String hint) {
    flushPending(hint);
    dispatch(batch, false, hint);
    awaitFlushWindow();
  }

  /**
   * The wall-clock send time is carried through to the result log.
   */
  private void dispatch(List<ApiRequest> apiRequests, boolean direct, String tag) {
    long sendTime = System.currentTimeMillis();
    StatsReporter.logBatchSummary(apiRequests, status, tag);
    sender = SdkContext.getInstance().getRequestSender();
    if (sender != null) {
      dispatchViaSender(apiRequests, direct, sendTime);
    } else {
      dispatchOnExecutor(apiRequests, direct, sendTime);
    }
  }

  /**
   * Counts the send as in flight before calling the sender. Each callback decrements once and
   * passes every non-null entry's response and requests to handleResult; a throwing send call
   * undoes the count.
   */
  private void dispatchViaSender(
      final List<ApiRequest> apiRequests, final boolean direct, final long sendTime) {
    pendingCount.incrementAndGet();
    CacheReporter.add(TaskScheduler.STATS.getSendBytes(), 1);
    try {
      sender.send(apiRequests, advertisements -> {
        try {
          pendingCount.decrementAndGet();
          if (advertisements == null || advertisements.size() == 0) {
            return;
          }
          for (int i = 0, count = advertisements.size(); i < count; i++) {
            Advertisement advert = advertisements.get(i);
            if (advert != null) {
              ParsedResponse response = advert.getResponse();
              List<ApiRequest> requests = advert.getRequests();
              sendResult(DispatchThread.this, direct, response, requests, sendTime);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
    } catch (Exception e) {
      FAMScheduler.error(StringDecoder.decode("") + e.getMessage());
      CacheReporter.add(TaskScheduler.STATS.getSslTime(), 1);
      pendingCount.decrementAndGet();
    }
  }

  /**
   * Without a config or an executor nothing is sent or counted. A first request of mode 1 selects
   * the fast executor, so the list must not be empty.
   */
  private void dispatchOnExecutor(
      final List<ApiRequest> apiRequests, final boolean direct, final long sendTime) {
    ReportConfig config = SdkContext.getInstance().getReportConfig();
    if (config == null) return;
    Executor executor = config.getExecutor();
    if (apiRequests.get(0).getMode() == 1) {
      executor = config.getFastExecutor();
    }
    if (executor == null) {
      return;
    }
    pendingCount.incrementAndGet();
    executor.execute(new NamedTask(StringDecoder.decode("")) {
      @Override
      public void run() {
        sendBatch(DispatchThread.this, apiRequests, direct, sendTime, getStatus(DispatchThread.this));
      }
    });
  }

  /**
   * Direct sends and null responses produce no result. Examples: 200 stays 200, 509 stays 509, 404
   * stays 404, an unsuccessful 503 gives -2, and a successful response keeps any code.
   */
  private void handleResult(boolean direct, ParsedResponse response, List<ApiRequest> requests, long sendTime) {
    if (direct || response == null) return;
    int code = response.code;
    int result = -2;
    if (response.cancelled) {
      code = -1;
    } else if (code < 0) {
      code = -2;
    }
    if (code == 510 || code == 511) {
      code = -2;
    }
    // unsuccessful 500-508 and codes above 513 are reported as -2
    if (response.success || (code < 500 || code >= 509) && code <= 513) {
      result = code;
    }
    if (requests != null) {
      FAMScheduler.debug(StringDecoder.decode("")
              + result
              + StringDecoder.decode("") + requests.size()
              + StringDecoder.decode("") + pendingCount.get());
    }
    onResultCode(result, requests, sendTime);
  }

  /**
   * Type-0 batches are parsed as the request list; listeners are notified on success and the batch
   * is cached under the response's key. Other types are wrapped as a JSON array of each request's
   * toJson under one key; a JSON failure is logged and the payload is still parsed. The in-flight
   * count drops either before handleResult or in the catch.
   */
  private void executeBatch(
      List<ApiRequest> requests,
      boolean direct,
      long sendTime,
      int reqStatus) {
    try {
      ApiRequest head = requests.get(0);
      CacheReporter.add(TaskScheduler.STATS.getSendBytes(), 1);
      ParsedResponse response;
      if (head.getType() == 0) {
        response = SdkContext.getParser().parse(requests);
        notifyListeners(response, requests);
        if (response != null) {
          StatsReporter.cacheBatch(requests, response.cacheKey);
        }
      } else {
        JSONObject payload = new JSONObject();
        try {
          JSONArray array = new JSONArray();
          for (ApiRequest r : requests) {
            array.put(r.toJson());
          }
          payload.put(StringDecoder.decode(""), array);
        } catch (Exception je) {
          FAMScheduler.error(StringDecoder.decode("") + je.getMessage());
        }
        response = SdkContext.getParser().parse(payload);
      }
      pendingCount.decrementAndGet();
      handleResult(direct, response, requests, sendTime);
    } catch (Throwable t) {
      FAMScheduler.error(StringDecoder.decode("") + t.getMessage());
      CacheReporter.add(TaskScheduler.STATS.getSslTime(), 1);
      pendingCount.decrementAndGet();
    }
  }

  /**
   * For each mode-1 request, passes its request key and cache key, read through StatsReporter, to
   * every non-null listener; a null or unsuccessful response, a null list or no listeners do
   * nothing.
   */
  private void notifyListeners(ParsedResponse s, List<ApiRequest> apiRequests) {
    if (s == null || !s.success) return;
    List<ResultListener> listeners = AdSdkManager.getEntries();
    if (apiRequests == null || listeners == null || listeners.size() == 0) {
      return;
    }
    for (ApiRequest r : apiRequests) {
      if (r.getMode() == 1) {
        String host = StatsReporter.getRequestKey(r);
        String cacheKey = StatsReporter.readCacheKey(r);
        for (ResultListener l : listeners) {
          if (l != null) {
            l.onResult(host, cacheKey);
          }
        }
      }
    }
  }

  /**
   * Static bridge the executor task uses to reach the private executeBatch.
   */
  public static void sendBatch(DispatchThread thread, List requests, boolean direct, long sendTime, int status) {
    thread.executeBatch(requests, direct, sendTime, status);
  }

  /**
   * Static bridge the sender callback uses to reach the private handleResult.
   */
  public static void sendResult(DispatchThread thread, boolean direct, ParsedResponse s, List requests, long sendTime) {
    thread.handleResult(direct, s, requests, sendTime);
  }

  /**
   * Only sets the flag; the loop sees it at its next turn.
   */
  public void setRunning(boolean running) {
    this.running = running;
  }

  public boolean isRunning() {
    return running;
  }

  /**
   * Example: idle 4, nothing in flight and both scheduler flags false gives true; the same with
   * one send pending gives false.
   */
  private boolean isIdleEnough(int idle) {
    if (idle >= 4
        && pendingCount.get() == 0
        && !TaskScheduler.INSTANCE.running
        && !TaskScheduler.INSTANCE.idle) {
      return true;
    }
    return false;
  }

  /**
   * The config must exist and allow the app context; both callers pass TaskScheduler.running as
   * the second argument.
   */
  public boolean canSendRequest(int code, boolean newCycle) {
    ReportConfig config = SdkContext.getInstance().getReportConfig();
    if (config == null || !config.isAllowed(SdkContext.getInstance().getContext())) {
      FAMScheduler.error(StringDecoder.decode(""));
      return false;
    }
    return networkDispatcher.canSend(code, newCycle);
  }

  /**
   * Runs under lock, so it cannot overlap awaitFlushWindow except while that thread waits. Passes
   * the code to the dispatcher and host info, then: 0 and -2 mark idle and schedule a message-3
   * check, 509 marks running and schedules a message-2 check, -1 and 200 clear both states and
   * queue control 2. Early returns skip the final notify.
   */
  private void onResultCode(int code, List<ApiRequest> requests, long sendTime) {
    synchronized (lock) {
      if (requests == null || handler == null) return;
      StatsReporter.logSendResult(code, requests, sendTime);

      networkDispatcher.onResult(code, requests);
      ReportConfig config = SdkContext.getInstance().getReportConfig();
      if (config != null
          && config.getHostInfo() != null) {
        config.getHostInfo().onSendResult(code, requests);
      }

      switch (code) {
        case 0:
        case -2:
          TaskScheduler.INSTANCE.running = false;
          TaskScheduler.INSTANCE.idle = true;
          if (handler.hasMessages(modeThree)) {
            FAMScheduler.debug(StringDecoder.decode(""));
            return;
          } else if (System.currentTimeMillis() - lastFailureTime < 15000) {
            FAMScheduler.debug(StringDecoder.decode(""));
            return;
          } else {
            lastFailureTime = System.currentTimeMillis();
            if (handler.hasMessages(modeTwo)) {
              handler.removeMessages(modeTwo);
            }
            // Base of 15 s, which scheduleMessage multiplies by 1 to 4.
            scheduleMessage(modeThree, 15000);
          }
          break;
        case 509:
          TaskScheduler.INSTANCE.running = true;
          TaskScheduler.INSTANCE.idle = false;
          FAMScheduler.debug(StringDecoder.decode(""));
          if (handler.hasMessages(modeTwo)) {
            FAMScheduler.debug(StringDecoder.decode(""));
            return;
          } else if (System.currentTimeMillis() - lastBlockedTime < 30000) {
            FAMScheduler.debug(StringDecoder.decode(""));
            return;
          } else {
            lastBlockedTime = System.currentTimeMillis();
            FAMScheduler.debug(StringDecoder.decode(""));
            if (handler.hasMessages(modeThree)) {
              handler.removeMessages(modeThree);
            }
            // Cancelling message 3 leaves only the blocked check pending.
            scheduleMessage(modeTwo, 30000);
          }
          break;
        case -1:
        case 200:
          // Acts only when leaving a running or idle state; a 200 in normal operation changes
          // nothing.
          if (TaskScheduler.INSTANCE.running
              || TaskScheduler.INSTANCE.idle) {
            TaskScheduler.INSTANCE.running = false;
            TaskScheduler.INSTANCE.idle = false;
            if (handler.hasMessages(modeTwo)) {
              handler.removeMessages(modeTwo);
            }
            if (handler.hasMessages(modeThree)) {
              handler.removeMessages(modeThree);
            }
            lastFailureTime = 0;
            lastBlockedTime = 0;
            primaryCheckCount.set(0);
            secondaryCheckCount.set(0);
            FAMScheduler.debug(StringDecoder.decode(""));
            CacheReporter.add(TaskScheduler.STATS.getRedirectCount(),
                    1);
            // Resumes mode-2 sending now that the backoff is cleared.
            enqueueControl(modeTwo);
          }
          break;
        default:
          break;
      }

      // wake up awaitFlushWindow
      if (status == modeTwo) {
        FAMScheduler.debug(StringDecoder.decode(""));
        // Only awaitFlushWindow waits on lock in this class, so notify wakes that wait.
        lock.notify();
      }
    }
    // The log line is built after the lock is released and ends with the queue size and status.
    StringBuilder builder = new StringBuilder();
    builder.append(StringDecoder.decode(""));
    xQ_2.R(builder, running, "");
    FAMScheduler.verbose(builder.append(taskQueue.size()).append(" ").append(status).toString());
  }

  /**
   * Only codes 2 and 3 are scheduled; others are logged and dropped. Example with a 30 s base:
   * counts 1 to 5 give waits of 30, 60, 90, 120 and 30 s. The counters return to zero on a -1 or
   * 200 recovery and when retryTask clears a blocked state.
   */
  public void scheduleMessage(int what, long delay) {
    if (handler == null) {
      FAMScheduler.error(StringDecoder.decode(""));
      return;
    }
    Message msg = Message.obtain();
    msg.what = what;
    long wait;
    // the delay grows with each retry and starts over after four
    if (what == modeTwo) {
      int count = primaryCheckCount.incrementAndGet();
      wait = ((count - 1) % 4 + 1) * delay;
      FAMScheduler.debug(StringDecoder.decode("") + msg.what
              + StringDecoder.decode("") + count + StringDecoder.decode("") + wait);
      handler.sendMessageDelayed(msg, wait);
    } else if (what == modeThree) {
      int count = secondaryCheckCount.incrementAndGet();
      FAMScheduler.debug(StringDecoder.decode("") + msg.what
              + StringDecoder.decode("") + count);
      wait = ((count - 1) % 4 + 1) * delay;
      handler.sendMessageDelayed(msg, wait);
    } else {
      FAMScheduler.error(StringDecoder.decode(""));
    }
  }
}
