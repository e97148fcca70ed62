/*
 * Wraps one OMID ad session so callers on any thread can build it, register friendly obstructions,
 * start, pause and finish it, and push media time, volume, flag and state updates. Each public
 * entry point first checks whether it is on the main thread. If it is, it calls the matching
 * private method at once. Otherwise it posts a Runnable to the main handler, which reaches the
 * same private method through a static do* helper. The session field is the shared state: it is
 * built at most once, from a WebView or from a view plus verification resources. Start, pause,
 * finish and update calls made while it is still null do nothing, while obstructions added before
 * it exists wait in a set and are flushed into it later.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.XRJkd_2;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * OMID 会话管理封装：统一处理创建/挂载/上报/结束的生命周期与线程切换。
 */
public class OmidSessionManager {
    // OMID 会话，在主线程创建和使用。
    private OmidAdSession session;
    // 在 session 构建前缓存的障碍物，待 session 存在后统一添加。
    public final Set<Pair<View, FriendlyObstructionPurpose>> obstructions = new HashSet<>();

    /**
     * Being private, construction goes through create(), and each new manager calls
     * OmidManager.activate again with the application context.
     */
    private OmidSessionManager() {
        // 激活 OMID SDK。
        OmidManager.activate(AppContext.getContext());
    }

    public static OmidSessionManager create() {
        return new OmidSessionManager();
    }

    /**
     * 初始化 OMID 会话：在主线程初始化 OmidAdSession。
     *
     * @param webView 用于创建会话的 WebView
     */
    public void attachWebView(final WebView webView) {
        // This check runs on the caller's thread, so two calls made before the first post runs can
        // both get past it; that is why initWebSession checks session again on the main thread.
        if (webView == null || session != null) {
            return;
        }
        if (HttpUtils.isMainThread()) {
            initWebSession(webView);
        } else {
            // Off the main thread the method returns before the session exists. A later
            // startSession queued from the same thread still reaches it afterwards, because the
            // main handler runs posts in order.
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doInitWebSession(OmidSessionManager.this, webView);
                }
            });
        }
    }

    /**
     * 原生 views 初始化：通过 verification resources 建立原生播放器会话。
     */
    public void attachView(final View view, final Set<VerificationResource> resources) {
        // An existing session makes this a silent no-op, whereas a null view or resource set is
        // logged as a warning before returning.
        if (session != null) {
            return;
        }
        if (view == null || resources == null) {
            Logger2.warn(StringDecoder.decodeString(""));
            return;
        }
        if (HttpUtils.isMainThread()) {
            initSessionWithViews(view, resources);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doAttachView(OmidSessionManager.this, view, resources);
                }
            });
        }
    }

    /**
     * 添加友好遮挡视图，在主线程处理。
     */
    public void addObstruction(@Nullable final View obstruction, @Nullable final FriendlyObstructionPurpose purpose) {
        // Both arguments may be null. A call with both null adds nothing itself, but once a
        // session exists it flushes the obstructions queued earlier; finishSessionInternal and
        // notifyVolume rely on this.
        if (HttpUtils.isMainThread()) {
            addObstructionInternal(obstruction, purpose);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doAddObstruction(OmidSessionManager.this, obstruction, purpose);
                }
            });
        }
    }

    /**
     * 启动会话，在主线程执行。
     */
    public void startSession() {
        // If no session has been built by the time the main-thread step runs, nothing happens and
        // the request is not remembered for later.
        if (HttpUtils.isMainThread()) {
            startSessionInternal();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doStartSession(OmidSessionManager.this);
                }
            });
        }
    }

    /**
     * 暂停会话，在主线程执行。
     */
    public void pauseSession() {
        if (HttpUtils.isMainThread()) {
            pauseSessionInternal();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doPauseSession(OmidSessionManager.this);
                }
            });
        }
    }

    /**
     * 结束会话，在主线程执行。
     */
    public void finishSession() {
        if (HttpUtils.isMainThread()) {
            finishSessionInternal();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doFinishSession(OmidSessionManager.this);
                }
            });
        }
    }

    /**
     * 更新播放进度，在主线程执行。
     */
    public void updateMediaTime(final long currentMs, final boolean skipped) {
        // The posted Runnable calls the public notifyMediaTime directly instead of a static
        // helper; both paths end in the same seconds conversion.
        if (HttpUtils.isMainThread()) {
            notifyMediaTime(currentMs, skipped);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyMediaTime(currentMs, skipped);
                }
            });
        }
    }

    /**
     * Runs or queues notifyVolume, which flushes pending obstructions first and then passes muted
     * and volume to the session unchanged.
     */
    public void updateVolume(final boolean muted, final float volume) {
        if (HttpUtils.isMainThread()) {
            notifyVolume(muted, volume);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doUpdateVolume(OmidSessionManager.this, muted, volume);
                }
            });
        }
    }

    /**
     * 在主线程更新会话标记。
     */
    public void updateFlag(final boolean visible) {
        if (HttpUtils.isMainThread()) {
            notifyFlag(visible);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doNotifyFlag(OmidSessionManager.this, visible);
                }
            });
        }
    }

    /**
     * The int goes to session.updateState as is. PlayTracker sends 6, 7 and 8 here from a
     * main-thread post, so those calls take the direct branch.
     */
    public void updateState(final int state) {
        if (HttpUtils.isMainThread()) {
            notifyState(state);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    doNotifyState(OmidSessionManager.this, state);
                }
            });
        }
    }

    /**
     * Runs on the main thread. Any Throwable from the factory leaves session null, is logged, and
     * is passed to OmidManager.reportErrors in a map holding the throwable's message, so a later
     * attachWebView may try again.
     */
    private void initWebSession(WebView webView) {
        try {
            if (session == null) {
                session = OmidSessionFactory.createHtmlSession(webView);
            }
        } catch (Throwable throwable) {
            Logger2.error(StringDecoder.decodeString("") + throwable);
            HashMap<String, String> errors = new HashMap<>();
            errors.put(XRJkd_2.xQ("", errors, StringDecoder.decodeString(""), ""), throwable.getMessage());
            OmidManager.reportErrors(errors);
        }
    }

    /**
     * Same pattern as initWebSession, but for the native video path: the session is built once
     * from the view and resources, and on failure it stays null after the error is logged and
     * reported.
     */
    private void initSessionWithViews(View view, Set<VerificationResource> resources) {
        try {
            if (session == null) {
                session = OmidSessionFactory.createVideoSession(view, resources);
            }
        } catch (Throwable throwable) {
            Logger2.error(StringDecoder.decodeString("") + throwable);
            HashMap<String, String> errors = new HashMap<>();
            errors.put(XRJkd_2.xQ("", errors, StringDecoder.decodeString(""), ""), throwable.getMessage());
            OmidManager.reportErrors(errors);
        }
    }

    /**
     * Before the session exists, only a pair with both parts non-null is kept; equal pairs
     * collapse into one entry because the field is a HashSet.
     */
    private void addObstructionInternal(@Nullable View obstruction, @Nullable FriendlyObstructionPurpose purpose) {
        if (session == null) {
            if (obstruction != null && purpose != null) {
                try {
                    obstructions.add(new Pair<>(obstruction, purpose));
                } catch (Throwable throwable) {
                }
            }
            return;
        }
        // With a session, the given pair is added directly, then the pending set is passed as one
        // batch and cleared. If the batch call throws, the set is kept and the next call retries
        // it; every error here is swallowed.
        try {
            if (obstruction != null && purpose != null) {
                session.addFriendlyObstruction(obstruction, purpose);
            }
            if (obstructions.size() > 0) {
                session.addFriendlyObstructions(obstructions);
                obstructions.clear();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Exceptions from the session are caught and dropped, so the caller never sees a failure;
     * pause, finish and each update below behave the same way.
     */
    private void startSessionInternal() {
        if (session != null) {
            try {
                session.start();
            } catch (Throwable throwable) {
            }
        }
    }

    private void pauseSessionInternal() {
        if (this.session != null) {
            try {
                session.pause();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Pending obstructions are flushed before finish so that pairs queued while the session was
     * being built still reach it. Since this already runs on the main thread, the addObstruction
     * call takes its synchronous direct branch.
     */
    private void finishSessionInternal() {
        if (session != null) {
            try {
                this.addObstruction(null, null);
                session.finish();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Flushing here as well makes a volume change a second point where cached obstruction pairs
     * are handed to the session.
     */
    private void notifyVolume(boolean muted, float volume) {
        if (session != null) {
            try {
                this.addObstruction(null, null);
                session.updateVolume(muted, volume);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Public, and also called by the Runnable in updateMediaTime; calling it directly off the main
     * thread skips the thread switch. Milliseconds become float seconds, so 2500 ms is sent as
     * 2.5, and skipped is passed through.
     */
    public void notifyMediaTime(long currentMs, boolean skipped) {
        if (session != null) {
            float seconds = (float) currentMs / 1000f;
            try {
                session.updateMediaTime(seconds, skipped);
            } catch (Throwable throwable) {
            }
        }
    }

    private void notifyFlag(boolean visible) {
        if (session != null) {
            try {
                session.updateFlag(visible);
            } catch (Throwable throwable) {
            }
        }
    }

    private void notifyState(int state) {
        if (session != null) {
            try {
                session.updateState(state);
            } catch (Throwable throwable) {
            }
        }
    }

    private Handler mainHandler() {
        return HandlerHolder.getMainHandler();
    }

    /**
     * The static do* helpers below only forward to the private methods; the anonymous Runnables
     * use them, so each queued call ends in the same code as the direct main-thread path.
     */
    public static void doStartSession(OmidSessionManager sm) {
        sm.startSessionInternal();
    }

    public static void doPauseSession(OmidSessionManager sm) {
        sm.pauseSessionInternal();
    }

    public static void doFinishSession(OmidSessionManager sm) {
        sm.finishSessionInternal();
    }

    public static void doInitWebSession(OmidSessionManager sm, WebView webView) {
        sm.initWebSession(webView);
    }

    public static void doAttachView(OmidSessionManager sm, View view, Set<VerificationResource> resources) {
        sm.initSessionWithViews(view, resources);
    }

    public static void doUpdateVolume(OmidSessionManager sm, boolean vol, float volume) {
        sm.notifyVolume(vol, volume);
    }

    public static void doAddObstruction(OmidSessionManager sm, View obstruction, FriendlyObstructionPurpose friendlyObstructionPurpose) {
        sm.addObstructionInternal(obstruction, friendlyObstructionPurpose);
    }

    public static void doNotifyFlag(OmidSessionManager sm, boolean sta) {
        sm.notifyFlag(sta);
    }

    public static void doNotifyState(OmidSessionManager sm, int stateInt) {
        sm.notifyState(stateInt);
    }
}
