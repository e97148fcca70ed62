/*
 * Records a snapshot into an open SQLite database. Unless the tracker reports itself available,
 * apply fills a Message2 builder with the signal items, values from two global settings, a screen
 * value, three counters each read under a lock, the ad config, session info, the tracker's last
 * state and two timing values. It then serializes the message, calls updateSchema with the enabled
 * flag, and stores the bytes with upsertBlob keyed on the scheduler's last update.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzayr;

import java.util.ArrayList;

public final class ConfigSnapshotTask implements ThrowingFunction {
  public final SignalTrackerHolder source;
  public final boolean enabled;
  public final ArrayList signals;
  public final zzayr adConfig;
  public final SourceBuilderFactory sessionInfo;

  public ConfigSnapshotTask(SignalTrackerHolder source, boolean enabled, ArrayList signals, SourceBuilderFactory sessionInfo, zzayr adConfig) {
    this.source = source;
    this.enabled = enabled;
    this.signals = signals;
    this.sessionInfo = sessionInfo;
    this.adConfig = adConfig;
  }

  @Override
  public final Object apply(Object obj) {
    SignalTrackerHolder messageProvider = this.source;
    boolean startIfStale = this.enabled;
    ArrayList items = this.signals;
    SourceBuilderFactory sessionInfo = this.sessionInfo;
    zzayr adConfig = this.adConfig;
    // The function input must be a SQLiteDatabase; any other type throws ClassCastException here.
    SQLiteDatabase db = (SQLiteDatabase) obj;

    SignalTracker source = messageProvider.tracker;
    // When the tracker is available, nothing is written and null is returned at once.
    if (source.isAvailable()) {
      return null;
    }

    Message2Builder builder = Message2.newBuilder();
    // Each block below calls ensureMutable before writing to builder.instance, so every setter
    // works on an instance the builder may change.
    builder.ensureMutable();
    Message2.addAllItems((Message2) builder.instance, items);

    boolean adbEnabled =
        Settings.Global.getInt(source.context.getContentResolver(), Strings.decodeString(""), 0) == 0;

    {
      Message2Builder messageBuilder = builder;
      // The flag is inverted before use. A setting of 0, or a missing one since the default is 0,
      // first gives true, then false, and records mode 1; any other value records mode 2.
      adbEnabled = !adbEnabled;
      messageBuilder.ensureMutable();
      Message2.setMode((Message2) messageBuilder.instance, adbEnabled ? 2 : 1);
    }

    {
      Message2Builder messageBuilder = builder;
      int screenSize = zzt.zzq().zzi(source.context, source.telephonyManager);
      messageBuilder.ensureMutable();
      Message2.setSize((Message2) messageBuilder.instance, screenSize);
    }

    {
      Message2Builder messageBuilder = builder;
      CounterState2 counterState = source.scheduler;
      long start;
      // Each counter is read while holding its own lock. For the longs this also matters because
      // Java does not guarantee atomic reads of a long without synchronization.
      synchronized (counterState.startLock) {
        start = counterState.start;
      }
      messageBuilder.ensureMutable();
      Message2.setDurationMicros((Message2) messageBuilder.instance, start);
    }

    {
      Message2Builder messageBuilder = builder;
      CounterState2 counterState = source.scheduler;
      long total;
      // The total is read while holding the counter object's monitor and then totalLock. Any code
      // that takes both must take them in this same order, or the threads can deadlock.
      synchronized (counterState) {
        synchronized (counterState.totalLock) {
          total = counterState.total;
        }
      }
      messageBuilder.ensureMutable();
      Message2.setOffsetMicros((Message2) messageBuilder.instance, total);
    }

    {
      Message2Builder messageBuilder = builder;
      CounterState2 counterState = source.scheduler;
      int count;
      synchronized (counterState.countLock) {
        count = counterState.count;
      }
      messageBuilder.ensureMutable();
      Message2.setCount((Message2) messageBuilder.instance, count);
    }

    {
      Message2Builder messageBuilder = builder;
      messageBuilder.ensureMutable();
      Message2.setFormat((Message2) messageBuilder.instance, adConfig);
    }

    {
      Message2Builder messageBuilder = builder;
      messageBuilder.ensureMutable();
      Message2.setMetadata((Message2) messageBuilder.instance, sessionInfo);
    }

    {
      Message2Builder messageBuilder = builder;
      int lastState = source.lastState;
      messageBuilder.ensureMutable();
      Message2.setType((Message2) messageBuilder.instance, lastState);
    }

    {
      Message2Builder messageBuilder = builder;
      // Rate follows the enabled flag: true records 2 and false records 1.
      int rate = startIfStale ? 2 : 1;
      messageBuilder.ensureMutable();
      Message2.setRate((Message2) messageBuilder.instance, rate);
    }

    {
      Message2Builder messageBuilder = builder;
      long lastUpdate = source.scheduler.getLastUpdate();
      messageBuilder.ensureMutable();
      Message2.setWindowMicros((Message2) messageBuilder.instance, lastUpdate);
    }

    {
      Message2Builder messageBuilder = builder;
      long now = zzt.zzB().xQ();
      messageBuilder.ensureMutable();
      Message2.setTimestampMicros((Message2) messageBuilder.instance, now);
    }

    {
      Message2Builder messageBuilder = builder;
      boolean noBackgroundProcesses =
          Settings.Global.getInt(source.context.getContentResolver(), Strings.decodeString(""), 0) == 0;
      // A setting of 0, or a missing one, records level 1; any other value records 2.
      int backgroundValue = noBackgroundProcesses ? 1 : 2;
      messageBuilder.ensureMutable();
      Message2.setLevel((Message2) messageBuilder.instance, backgroundValue);
    }

    // Every field is set before build, so the stored bytes hold the whole snapshot.
    byte[] metadata = ((Message2) builder.build()).toByteArray();

    // updateSchema runs before upsertBlob and receives the enabled flag unchanged.
    Database.updateSchema(db, startIfStale, true);
    Database.upsertBlob(db, source.scheduler.getLastUpdate(), metadata);
    return null;
  }
}
