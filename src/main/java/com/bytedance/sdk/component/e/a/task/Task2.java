/*
 * Base class for queued tasks. Each task has a name, a priority that defaults to 5, and an id made
 * from a random UUID, a decoded separator and System.nanoTime. compareTo orders tasks by priority.
 */
package com.bytedance.sdk.component.e.a.task;

import app.measurement.StringDecoder;

import java.util.UUID;

public abstract class Task2 implements Comparable, Runnable {
  private int priority = 5;
  private String taskId;
  private String name;

  public Task2(String name) {
    this.taskId = UUID.randomUUID().toString()
        + StringDecoder.decodeString("Yw==")
        + String.valueOf(System.nanoTime());
    this.name = name;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return this.priority;
  }

  public int comparePriority(Task2 t) {
    // A higher priority compares as smaller, so it sorts first in ascending order: 5 against 1
    // gives -1 and 1 against 5 gives 1. Equal priorities also give -1, so 0 never comes back.
    return this.getPriority() < t.getPriority() ? 1 : (this.getPriority() >= t.getPriority() ? -1 : 0);
  }

  @Override
  public int compareTo(Object obj) {
    // A non-Task2 argument throws ClassCastException.
    return comparePriority((Task2) obj);
  }
}
