/*
 * Routes event-log calls either to EventLogCore in this process or to another process through
 * PrimaryRemoteDispatcher or SecondaryRemoteDispatcher. init stores the config's components in
 * EventLogCore, and each later call first requires settings, context and the settings executor,
 * dropping the call if any of them is missing. When EventLogCore reports multi-process use and
 * this process should not handle the work, process mode 0 forwards to the primary dispatcher and
 * mode 1 to the secondary one. A remote call made on the main thread is moved onto the settings
 * executor, while local handling always runs on the caller's thread.
 */
package com.bytedance.sdk.component.event.core;

import C.luJu_2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.core.model.LogEvent;
import com.bytedance.sdk.component.event.core.multiprocess.dispatch.PrimaryRemoteDispatcher;
import com.bytedance.sdk.component.event.core.multiprocess.dispatch.SecondaryRemoteDispatcher;
import com.bytedance.sdk.component.event.core.storage.impl.DefaultStorageAdapter;
import com.bytedance.sdk.component.event.core.thread.NamedRunnable;
import com.bytedance.sdk.component.event.core.util.BackgroundInitializer;
import com.bytedance.sdk.component.event.core.util.EventLogger;
import com.bytedance.sdk.component.utils.ProcessUtils;

import java.util.List;
import java.util.concurrent.Executor;

public class EventLogDispatcher {
    /**
     * Single shared instance that the static EventLog methods delegate to; the class keeps no
     * state of its own and reads everything from EventLogCore.
     */
    public static final EventLogDispatcher INSTANCE = new EventLogDispatcher();

    /**
     * Checks context, then config, then the config's settings for null before init stores anything
     * in EventLogCore.
     */
    private void checkArguments(EventLogConfig config, Context context) {
        Preconditions.checkNotNull(context, luJu_2.xQ(""));
        Preconditions.checkNotNull(config, luJu_2.xQ(""));
        Preconditions.checkNotNull(config.getSettings(), luJu_2.xQ(""));
    }

    /**
     * Copies each component from the config into EventLogCore, then starts background
     * initialization. Settings are stored last, and every dispatch method treats missing settings
     * as not initialized.
     */
    public void init(EventLogConfig config, Context context) {
        checkArguments(config, context);
        EventLogCore.getInstance().setContext(context);
        EventLogCore.getInstance().setUploader(config.getUploader());
        EventLogCore.getInstance().setEventListener(config.getEventListener());
        EventLogCore.getInstance().setLogPrinter(config.getLogPrinter());
        EventLogCore.getInstance().setEncryptor(config.getEncryptor());
        EventLogCore.getInstance().setCommonParams(config.getCommonParams());
        // The default storage adapter replaces a null one; the other components are stored as
        // given, null included.
        EventLogCore.getInstance().setStorageAdapter(config.getStorageAdapter() == null ? DefaultStorageAdapter.INSTANCE : config.getStorageAdapter());
        EventLogCore.getInstance().setDomainProvider(config.getDomainProvider());
        EventLogCore.getInstance().setSettings(config.getSettings());
        // Runs only after all components are in EventLogCore, so the background initializer never
        // starts before they are set.
        initInBackground(config);
    }

    /**
     * Stops event handling where it lives: locally when not multi-process or when this process
     * handles the work, otherwise through the remote dispatcher for the process mode.
     */
    public void stop() {
        final EventLogSettings settings = EventLogCore.getInstance().getSettings();
        if (settings != null && EventLogCore.getInstance().getContext() != null && settings.getExecutor() != null) {
            if (EventLogCore.getInstance().isMultiProcess()) {
                if (shouldHandleLocally(EventLogCore.getInstance().getContext(), settings)) {
                    EventLogCore.getInstance().stop();
                    return;
                }
                // A remote stop requested on the main thread runs on the settings executor; from
                // any other thread it runs at once on the caller's thread.
                if (isMainThread()) {
                    settings.getExecutor().execute(new NamedRunnable(luJu_2.xQ("")) {
                        @Override
                        public void run() {
                            stopRemote(settings.getProcessMode());
                        }
                    });
                } else {
                    stopRemote(settings.getProcessMode());
                }
            } else {
                EventLogCore.getInstance().stop();
            }
        }
    }

    /**
     * Mode 0 goes to the primary dispatcher and mode 1 to the secondary one; other modes do
     * nothing here. Mode 2 never reaches this method, because shouldHandleLocally returns true for
     * it.
     */
    private void stopRemote(int mode) {
        if (mode == 0) {
            PrimaryRemoteDispatcher.stop();
        } else if (mode == 1) {
            SecondaryRemoteDispatcher.stop();
        }
    }

    // Runs the initialization off the main thread
    private void initInBackground(EventLogConfig config) {
        // Off the main thread the initializer runs at once on the caller's thread. On the main
        // thread it is handed to the settings init executor, and nothing is scheduled when the
        // settings or that executor is null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BackgroundInitializer.initialize();
        } else {
            EventLogSettings settings = config.getSettings();
            if (settings != null) {
                Executor executor = settings.getInitExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            BackgroundInitializer.initialize();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shared path for addEvent. A null event, or missing settings, context or executor, drops the
     * event. Unlike dispatchBatch and dispatchMessage, it does not check whether settings are
     * enabled.
     */
    private void handleEvent(final LogEvent event) {
        final EventLogSettings settings = EventLogCore.getInstance().getSettings();
        if (event != null && settings != null && EventLogCore.getInstance().getContext() != null && settings.getExecutor() != null) {
            if (EventLogCore.getInstance().isMultiProcess()) {
                boolean local = shouldHandleLocally(EventLogCore.getInstance().getContext(), settings);
                EventLogger.debug(luJu_2.xQ("") + local);
                if (local) {
                    EventLogCore.getInstance().addEvent(event);
                    return;
                }
                EventLogger.debug(luJu_2.xQ("") + isMainThread());
                // Only the remote forward is moved off the main thread; the local addEvent above
                // runs on whichever thread called.
                if (isMainThread()) {
                    settings.getExecutor().execute(new NamedRunnable(luJu_2.xQ("")) {
                        @Override
                        public void run() {
                            addEventRemote(event, settings.getProcessMode());
                        }
                    });
                } else {
                    addEventRemote(event, settings.getProcessMode());
                }
            } else {
                EventLogCore.getInstance().addEvent(event);
            }
        }
    }

    // True when the events can be handled in this process instead of being forwarded
    private boolean shouldHandleLocally(Context context, EventLogSettings settings) {
        if (context != null && settings != null) {
            // Mode 2 always keeps work in this process, whatever process this is.
            if (settings.getProcessMode() == 2) {
                return true;
            }
            try {
                // For other modes only the main process handles work locally, and other processes
                // forward it. Example: mode 1 in a non-main process returns false, so handleEvent
                // calls SecondaryRemoteDispatcher.addEvent.
                return ProcessUtils.isMainProcess(context);
            } catch (Throwable e) {
                EventLogger.error(e.getMessage());
                return true;
            }
        }
        // Null context or settings gives false, though every caller here has already checked both.
        return false;
    }

    /**
     * Mirrors stop: starts EventLogCore locally, or asks the remote dispatcher for the mode to
     * start, with the same main-thread handoff.
     */
    public void start() {
        EventLogger.debug(luJu_2.xQ(""));
        final EventLogSettings settings = EventLogCore.getInstance().getSettings();
        if (settings != null && EventLogCore.getInstance().getContext() != null && settings.getExecutor() != null) {
            if (EventLogCore.getInstance().isMultiProcess()) {
                if (shouldHandleLocally(EventLogCore.getInstance().getContext(), settings)) {
                    EventLogCore.getInstance().start();
                    return;
                }
                if (isMainThread()) {
                    settings.getExecutor().execute(new NamedRunnable(luJu_2.xQ("")) {
                        @Override
                        public void run() {
                            EventLogger.debug(luJu_2.xQ(""));
                            startRemote(settings.getProcessMode());
                        }
                    });
                } else {
                    startRemote(settings.getProcessMode());
                }
            } else {
                EventLogCore.getInstance().start();
            }
        }
    }

    /**
     * Same mode mapping as stopRemote: 0 primary, 1 secondary, any other mode ignored.
     */
    private void startRemote(int mode) {
        if (mode == 0) {
            PrimaryRemoteDispatcher.start();
        } else if (mode == 1) {
            SecondaryRemoteDispatcher.start();
        }
    }

    public void addEvent(LogEvent event) {
        handleEvent(event);
    }

    private void addEventRemote(LogEvent event, int mode) {
        if (mode == 0) {
            PrimaryRemoteDispatcher.addEvent(event);
        } else if (mode == 1) {
            SecondaryRemoteDispatcher.addEvent(event);
        }
    }

    /**
     * Sends a tagged batch of string values. Unlike addEvent, start and stop, it returns early
     * when settings are disabled, and its input checks depend on the process mode.
     */
    public void dispatchBatch(final String tag, final List<String> values, final boolean flag) {
        final EventLogSettings settings = EventLogCore.getInstance().getSettings();
        if (settings != null && EventLogCore.getInstance().getContext() != null && settings.getExecutor() != null) {
            if (!settings.isEnabled()) {
                return;
            }
            // Mode 1 needs a non-empty values list but accepts an empty tag. Mode 0 needs both a
            // non-empty tag and non-empty values. Mode 2 and other modes pass any input on, null
            // included. Example: an empty tag with one value is dropped in mode 0 and forwarded in
            // mode 1.
            if (settings.getProcessMode() == 1) {
                if (values == null || values.isEmpty()) {
                    return;
                }
            } else if (settings.getProcessMode() == 0 && (TextUtils.isEmpty(tag) || values == null || values.isEmpty())) {
                return;
            }
            // Forwarded when multi-process and this process should not handle it; the return after
            // forwarding keeps the batch from also reaching the local core.
            if (EventLogCore.getInstance().isMultiProcess() && !shouldHandleLocally(EventLogCore.getInstance().getContext(), settings)) {
                if (isMainThread()) {
                    settings.getExecutor().execute(new NamedRunnable(luJu_2.xQ("")) {
                        @Override
                        public void run() {
                            dispatchBatchRemote(tag, values, flag, settings.getProcessMode());
                        }
                    });
                } else {
                    dispatchBatchRemote(tag, values, flag, settings.getProcessMode());
                }
                return;
            }
            // Local path: either not multi-process, or this process is the one that handles the
            // work.
            EventLogCore.getInstance().dispatchBatch(tag, values, flag);
        }
    }

    private void dispatchBatchRemote(String tag, List<String> values, boolean flag, int mode) {
        if (mode == 0) {
            PrimaryRemoteDispatcher.dispatchBatch(tag, values, flag);
        } else if (mode == 1) {
            SecondaryRemoteDispatcher.dispatchBatch(tag, values, flag);
        }
    }

    /**
     * Sends one message string. Disabled settings drop it, and only mode 0 rejects a null or empty
     * message.
     */
    public void dispatchMessage(final String message) {
        final EventLogSettings settings = EventLogCore.getInstance().getSettings();
        if (settings != null && EventLogCore.getInstance().getContext() != null && settings.getExecutor() != null) {
            if (!settings.isEnabled()) {
                return;
            }
            if (settings.getProcessMode() == 0 && TextUtils.isEmpty(message)) {
                return;
            }
            // Same forward-or-local choice and main-thread handoff as dispatchBatch.
            if (EventLogCore.getInstance().isMultiProcess() && !shouldHandleLocally(EventLogCore.getInstance().getContext(), settings)) {
                if (isMainThread()) {
                    settings.getExecutor().execute(new NamedRunnable(luJu_2.xQ("")) {
                        @Override
                        public void run() {
                            dispatchMessageRemote(message, settings.getProcessMode());
                        }
                    });
                } else {
                    dispatchMessageRemote(message, settings.getProcessMode());
                }
                return;
            }
            EventLogCore.getInstance().dispatchMessage(message);
        }
    }

    private void dispatchMessageRemote(String message, int mode) {
        if (mode == 0) {
            PrimaryRemoteDispatcher.dispatchMessage(message);
        } else if (mode == 1) {
            SecondaryRemoteDispatcher.dispatchMessage(message);
        }
    }

    /**
     * Compares the current thread with the main looper's thread; decides only whether a remote
     * call moves to the executor.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public void release() {}
}
