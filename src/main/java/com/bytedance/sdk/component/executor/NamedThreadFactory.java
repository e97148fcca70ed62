/*
 * Creates non-daemon threads that all share one name and one thread group built from the given
 * name, with a priority kept inside Java's 1 to 10 range.
 */
package com.bytedance.sdk.component.executor;

import util.text.TextAppendUtil;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

  private final ThreadGroup group;
  private final String name;
  private int priority;

  public NamedThreadFactory(int priority, String name) {
    this.priority = priority;
    group = new ThreadGroup(TextAppendUtil.concat("", new StringBuilder(), name));
    this.name = TextAppendUtil.concat("", new StringBuilder(), name);
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread t = new Thread(group, r, name);
    if (t.isDaemon()) {
      t.setDaemon(false);
    }
    // An out-of-range value is replaced by 5 and stored, so later threads pass the check.
    if (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) {
      priority = Thread.NORM_PRIORITY;
    }
    t.setPriority(priority);
    return t;
  }
}
