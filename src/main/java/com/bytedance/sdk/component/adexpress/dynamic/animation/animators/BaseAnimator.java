/*
 * Shared base for view animations. The constructor stores the view and config, then asks the
 * subclass for its ObjectAnimators, and each subclass passes them through configureAnimator for
 * delay, repeat count, repeat mode and interpolator. start() launches them. When a positive
 * interval is configured, each animator is paused at every repeat and resumed after the interval
 * by a scheduled task that posts back to the main handler. release() cancels the animators and any
 * scheduled resumes still held in pendingTasks.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import app.measurement.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.cache.manager.AdCacheHolder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Releasable;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleItem;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAnimator implements Releasable {
    public View view;
    public AdStyleItem config;
    public List<ObjectAnimator> animators;
    /**
     * Futures of scheduled resumes. ResumeTask removes its own entry once it runs with an
     * environment, and release() cancels whatever is left.
     */
    private Set<ScheduledFuture<?>> pendingTasks;

    public BaseAnimator(View view, AdStyleItem animatorConfig) {
        this.view = view;
        this.config = animatorConfig;
        // view, config and pendingTasks are set before createAnimators runs because subclasses
        // read view and config there; subclass fields are not yet initialized at this point.
        this.pendingTasks = new HashSet<>();
        this.animators = createAnimators();
    }

    /**
     * 执行动画
     */
    public void start() {
        // Null when createAnimators returned null, in which case both start and release do
        // nothing.
        if (animators == null) {
            return;
        }
        for (final ObjectAnimator animator : animators) {
            animator.start();
            // The interval is in seconds; with 0 or less no listener is added and the animator
            // repeats back to back.
            if (config.getInterval() > 0) {
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // The animator pauses on each repeat and resumes after the interval: an
                        // interval of 0.5 schedules the resume 500 ms later.
                        animator.pause();
                        ResumeTask task = new ResumeTask(animator);
                        ScheduledFuture<?> scheduledFuture = ThreadPools.getScheduledExecutor().schedule(task, (long) (config.getInterval() * 1000.0), TimeUnit.MILLISECONDS);
                        task.setFuture(scheduledFuture);
                        pendingTasks.add(scheduledFuture);
                    }
                });
            }
        }
    }

    @Override
    public void release() {
        if (animators == null) {
            return;
        }
        for (final ObjectAnimator animator : animators) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        // Cancelling with interruption means resumes that have not started yet never post.
        for (ScheduledFuture<?> future : pendingTasks) {
            future.cancel(true);
        }
    }

    /**
     * Runs on the scheduled executor thread and hands animator.resume() to the main handler, so
     * the resume happens on the main thread.
     */
    public class ResumeTask implements Runnable {
        public ObjectAnimator animator;
        public ScheduledFuture<?> future;

        public ResumeTask(ObjectAnimator animator) {
            this.animator = animator;
        }

        @Override
        public void run() {
            // Without an environment nothing is posted, and the future stays in pendingTasks.
            if (AdCacheHolder.getInstance().getEnvironment() != null) {
                AdCacheHolder.getInstance().getEnvironment().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        animator.resume();
                    }
                });
                if (future != null) {
                    pendingTasks.remove(future);
                }
            }
        }

        /**
         * Set right after scheduling so that run() can drop its own entry from pendingTasks.
         */
        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }
    }

    /**
     * 根据AdStyleItem不同,创建出不同的动画实现
     *
     * @return 动画ObjectAnimator
     */
    public abstract List<ObjectAnimator> createAnimators();

    /**
     * 设置ObjectAnimator的延迟时间、重复次数和插值器
     *
     * @param animator 需要配置的动画
     */
    public ObjectAnimator configureAnimator(final ObjectAnimator animator) {
        // Delay is given in seconds: 0.3 becomes 300 ms.
        animator.setStartDelay((long) (config.getDelay() * 1000.0));
        // ObjectAnimator counts only the repeats after the first run, so a configured 3 plays
        // becomes 2 repeats. A value of 0 or less gives -1, which is ValueAnimator.INFINITE and
        // loops forever.
        if (config.getRepeatCount() > 0) {
            animator.setRepeatCount(config.getRepeatCount() - 1);
        } else {
            animator.setRepeatCount(-1);
        }
        // repeatMode
        if (!StringDecoder.decodeString("").equals(config.getDirection())) {
            if (StringDecoder.decodeString("").equals(config.getDirection()) || StringDecoder.decodeString("").equals(config.getDirection())) {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
        }
        // The first matching decoded constant picks the interpolator; with no match, a linear one
        // is used.
        if (StringDecoder.decodeString("").equals(config.getInterpolator())) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (StringDecoder.decodeString("").equals(config.getDirection())) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (StringDecoder.decodeString("").equals(config.getDirection())) {
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
        // One-shot listener: at the first frame past time 0 it makes the view visible, and its
        // parent too if that parent is a DynamicBaseWidgetImp. It then removes every update
        // listener on this animator, including itself.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getCurrentPlayTime() > 0) {
                    view.setVisibility(View.VISIBLE);
                    if (view.getParent() instanceof DynamicBaseWidgetImp) {
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                    }
                    animator.removeAllUpdateListeners();
                }
            }
        });
        return animator;
    }
}
