/*
 * Detects application-not-responding events and reports them as CrashType.ANR entries, using an
 * AnrWatcher bound to this reporter in start and hang marks set by markAnrStart. A check through
 * checkAnr, run directly or through checkTask, fetches the system ANR text and either reuses a
 * dump taken in the last 20 seconds or takes a new one. A dump writes a timestamped trace file,
 * passes its path to NativeImpl and reads the file back as lines. splitStacks then splits those
 * lines into per-thread stacks, a main-thread summary and the busiest stack names. Dump results
 * sit in instance fields that checkAnr copies into locals and clears before it builds, decorates,
 * saves and broadcasts the report. The ANR text is also parsed for a header, a status and CPU
 * figures, which become coarse rating labels, and a per-process state file holds the retry count
 * that loadRetryCount uses to switch NativeImpl on or off.
 */
package com.ralnevan.insight.anr;

import app.ads.StringUtils2;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import text.TextBuilder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.ExtendedCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.crashfile.CrashReportStore;
import com.ralnevan.insight.crashfile.UploadConfig;
import com.ralnevan.insight.entity.BodyDecorator;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.monitor.CrashMonitor;
import com.ralnevan.insight.nativecrash.NativeCrashConfig;
import com.ralnevan.insight.nativecrash.NativeCrashFiles;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.EventLog;
import com.ralnevan.insight.runtime.ExceptionUtils;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.ThreadInfoCollector;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;
import com.ralnevan.insight.runtime.crash.MemoryStats;
import com.ralnevan.insight.storage.StartupMarker;
import com.ralnevan.insight.util.AppDirs;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DateFormatHolder;
import com.ralnevan.insight.util.DeviceInfo;
import com.ralnevan.insight.util.FeatureFlags;
import com.ralnevan.insight.util.JsonUtils2;
import com.ralnevan.insight.util.NativeFiles;
import com.ralnevan.insight.util.ProcessMemory;
import com.ralnevan.insight.util.StackUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all dump state per instance, while enabled and dispatching are static and shared by every
 * instance; only the volatile fields and two short lock blocks coordinate between threads.
 */
public class AnrReporter {
   /**
    * Passed to AnrTraceCollector.buildMainThreadJson when checkAnr has to build the main-thread
    * data itself; collectDump passes true in its place.
    */
   public static volatile boolean enabled = true;
   /**
    * While true, checkNow returns without running a check; it is read once outside the lock and
    * again inside it.
    */
   private static volatile boolean dispatching;
   private AnrWatcher watcher;
   /**
    * Lets start and stop each act once per cycle, so repeated calls neither create a second
    * watcher nor stop a missing one.
    */
   private volatile boolean started;
   /**
    * Main-thread summary from the last dump, made by buildSummary or by the buildMainThreadJson
    * fallback; being non-null together with lastCheckTime tells checkAnr whether a recent dump can
    * be reused.
    */
   private JSONObject anrInfo;
   private JSONObject threadInfo;
   /**
    * Holds every trace line after a read, then only the header lines once splitStacks finds at
    * least one stack.
    */
   private JSONArray logLines;
   /**
    * Stack count plus stack list from the last split; reset by splitStacks but not by checkAnr,
    * which still reads it while building a report.
    */
   private JSONObject stackSummary;
   private JSONArray processInfo;
   private JSONArray threadList;
   private JSONObject systemInfo;
   private boolean isBackground;
   /**
    * Set by markAnrStart and cleared by whichever of handlePendingDump or checkAnr handles the
    * mark first; its negation is also written into the report details.
    */
   private volatile boolean blocked;
   /**
    * -1 until start, then the core start time, then the time of the latest dump; checkAnr compares
    * its age against 20000 ms and 2000 ms windows.
    */
   private long lastCheckTime = -1L;
   /**
    * Report file written on the cached path; deleted when a later report is sent or when stale
    * dump data is dropped.
    */
   private File anrFile = null;
   /**
    * Captured from Npth.hasCrash during a full snapshot and handed to CrashReportStore through
    * isNoCrash when the report is saved.
    */
   private boolean noCrash = true;
   /**
    * Names of the stacks with the highest first count, second count and sum of both from
    * parseCounts; reset to the decoded default at the start of every split.
    */
   private String hottestStackOne = StringDecoder.decodeString("");
   private String hottestStackTwo = StringDecoder.decodeString("");
   private String hottestStackThree = StringDecoder.decodeString("");
   /**
    * First item of the runtime filter config, loaded once by isIgnoredFrame and copied into the
    * details of each report.
    */
   private String processTag = StringDecoder.decodeString("");
   /**
    * Number of stacks whose line arrays came back shorter from JsonUtils2.subArrayEdges during the
    * last split; written to details only when above zero.
    */
   private int truncatedCount = 0;
   /**
    * Wall-clock time of the last full snapshot; it becomes the report time and the next
    * lastCheckTime.
    */
   private long dumpTime = -1L;
   /**
    * Guards the dispatching re-check in checkNow and the short result decision in checkAnr; no
    * dump work runs while it is held.
    */
   private final Object lock = new Object();
   /**
    * Uptime stored by markAnrStart and reset to -1 after every dump; compared with lastHandledTime
    * to decide whether collectDump takes a full snapshot.
    */
   private long anrStartTime = -1L;
   /**
    * Start time that the last dump handled, or -2 when that dump had no pending start; starts at 0
    * so the first dump always differs.
    */
   private long lastHandledTime = 0L;
   /**
    * Wraps a single checkAnr call so any Throwable is logged instead of reaching the thread that
    * runs it; checkNow runs it synchronously.
    */
   private final Runnable checkTask = new Runnable() {
      @Override
      public void run() {
         try {
            AnrReporter.this.checkAnr(200, 25);
         } catch (Throwable error) {
            ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
         }

      }
   };
   private final Context context;
   /**
    * Count read back by loadRetryCount; markAnrStart stores this value plus one in the state file.
    */
   private int retryCount = 0;
   /**
    * Built on first use and kept for the life of the instance, so later changes to the filter
    * config are not picked up.
    */
   private List<Pattern> ignorePatterns = null;
   /**
    * Compiled by the first parseCounts call that reaches a marked line, then reused for every
    * later split.
    */
   public Pattern addressPattern = null;
   /**
    * Cached once built by getStateFile so the process name is resolved only once.
    */
   private File stateFile = null;

   /**
    * Scans the ANR text once as a small state machine. State 0 looks for the header line, states 1
    * and 2 read the status and then the load line, and state 3 reads per-process CPU rows into
    * five maps. Any state of 4 or more stops the scan. Empty lines are skipped in every state, and
    * the header, a flag, the status and rating labels are then written into output.
    */
   private void parseTrace(String trace, JSONObject output) throws JSONException {
      SystemClock.uptimeMillis();
      String[] lines = trace.split("\n");
      String traceHeader = StringDecoder.decodeString("");
      String traceStatus = StringDecoder.decodeString("");
      // Stays at -1 in all three slots unless the load line splits into exactly three parts.
      float[] loads = new float[]{-1.0F, -1.0F, -1.0F};
      // Separate maps for the totals row, the application's own rows and three further row
      // categories; each fills at most once except appStats, which gains a prefixed set of keys
      // for every row naming the package.
      HashMap<String, Float> totalStats = new HashMap<>();
      HashMap<String, Float> firstStats = new HashMap<>();
      HashMap<String, Float> appStats = new HashMap<>();
      HashMap<String, Float> thirdStats = new HashMap<>();
      HashMap<String, Float> secondStats = new HashMap<>();
      int state = 0;
      // Set when a column-header row carries a marker; written out with String.valueOf, so as
      // "true" or "false".
      boolean flagged = false;

      for (String line : lines) {
         if (TextUtils.isEmpty(line)) {
            continue;
         }

         // Lines before the header prefix are ignored; on the matching line the prefix is removed
         // and the trimmed rest becomes traceHeader.
         if (state == 0) {
            String trimmed = line.trim();
            if (trimmed.startsWith(StringDecoder.decodeString(""))) {
               traceHeader = trimmed.replace(StringDecoder.decodeString(""), "").trim();
               state = 1;
            }
         } else if (state == 1 || state == 2) {
            boolean readLoads = true;
            if (state == 1) {
               line = line.trim();
               String lower = line.toLowerCase();
               // A line starting with neither status prefix either ends the scan through state 10,
               // when it holds the stop marker, or is skipped; in neither case is it tested for
               // the load line.
               if (!lower.startsWith(StringDecoder.decodeString("")) && !lower.startsWith(StringDecoder.decodeString(""))) {
                  if (lower.contains(StringDecoder.decodeString(""))) {
                     traceStatus = StringDecoder.decodeString("");
                     state = 10;
                  }
                  readLoads = false;
               } else {
                  line.substring(line.indexOf(58));
                  // The status comes from the first marker that matches, tested in a fixed order;
                  // the last two branches differ only in whether a final marker is present.
                  if (lower.contains(StringDecoder.decodeString(""))) {
                     traceStatus = StringDecoder.decodeString("");
                  } else if (lower.contains(StringDecoder.decodeString(""))) {
                     traceStatus = StringDecoder.decodeString("");
                  } else if (lower.contains(StringDecoder.decodeString(""))) {
                     traceStatus = StringDecoder.decodeString("");
                     // While the header still equals a placeholder, it is replaced by the trimmed
                     // text after that marker on this line.
                     if (StringDecoder.decodeString("").equalsIgnoreCase(traceHeader)) {
                        int index = line.indexOf(StringDecoder.decodeString(""));
                        traceHeader = line.substring(StringDecoder.decodeString("").length() + index).trim();
                     }
                  } else if (!lower.contains(StringDecoder.decodeString(""))) {
                     traceStatus = StringDecoder.decodeString("");
                  } else {
                     traceStatus = StringDecoder.decodeString("");
                  }

                  // Only the first prefix keeps looking for the load line on the same row
                  if (!lower.startsWith(StringDecoder.decodeString(""))) {
                     state = 2;
                     readLoads = false;
                  }
               }
            }

            // Reached in state 2, or in state 1 after the first prefix; once the load prefix is
            // found the scan moves on to the CPU rows even if the split is not three parts. A part
            // that is not a number throws out of parseTrace, and checkAnr catches and logs it.
            if (readLoads) {
               String trimmed = line.trim();
               if (trimmed.startsWith(StringDecoder.decodeString(""))) {
                  String[] parts = trimmed.replace(StringDecoder.decodeString(""), "").trim().split(StringDecoder.decodeString(""));
                  if (3 == parts.length) {
                     for (int index = 0; index < parts.length; ++index) {
                        loads[index] = Float.valueOf(parts[index]);
                     }
                  }

                  state = 3;
               }
            }
         } else if (state == 3) {
            // Each row is split into columns, and at least two are needed before any test reads
            // the first two columns.
            String[] columns = line.split(StringDecoder.decodeString(""));
            if (columns.length >= 2) {
               // A repeated column-header row ends the CPU rows once any map holds data; before
               // that it can only set flagged.
               if (StringDecoder.decodeString("").equalsIgnoreCase(columns[0]) && StringDecoder.decodeString("").equalsIgnoreCase(columns[1])) {
                  if (line.contains(StringDecoder.decodeString(""))) {
                     flagged = true;
                  }

                  if (!totalStats.isEmpty() || !firstStats.isEmpty() || !appStats.isEmpty() || !secondStats.isEmpty() || !thirdStats.isEmpty()) {
                     state = 4;
                  }
               } else if (totalStats.isEmpty() || firstStats.isEmpty() || appStats.isEmpty() || secondStats.isEmpty() || thirdStats.isEmpty()) {
                  HashMap<String, Float> target;
                  String prefix;
                  // Targets are chosen in priority order: the totals row by its second column,
                  // then any row naming the package, then the three marker categories, each only
                  // while still empty.
                  if (totalStats.isEmpty() && columns[1].equalsIgnoreCase(StringDecoder.decodeString(""))) {
                     prefix = "";
                     target = totalStats;
                  } else if (line.contains(this.context.getPackageName())) {
                     prefix = "";

                     // The key prefix comes from the column that holds the package name: the text
                     // after its first '/' with the last character dropped, plus '_'. A column
                     // "12/x:" gives "x_", and a later matching column overwrites an earlier one.
                     for (int index = 0; index < columns.length; ++index) {
                        if (columns[index].contains(this.context.getPackageName())) {
                           prefix = columns[index].substring(columns[index].indexOf(47) + 1, columns[index].length() - 1) + "_";
                        }
                     }

                     target = appStats;
                  } else if (firstStats.isEmpty() && line.contains(StringDecoder.decodeString(""))) {
                     prefix = "";
                     target = firstStats;
                  } else if (secondStats.isEmpty() && line.contains(StringDecoder.decodeString(""))) {
                     prefix = "";
                     target = secondStats;
                  } else if (thirdStats.isEmpty() && line.contains(StringDecoder.decodeString(""))) {
                     prefix = "";
                     target = thirdStats;
                  } else {
                     target = null;
                     prefix = "";
                  }

                  if (target != null) {
                     // Finds the first column carrying the value marker; if none has it, index
                     // ends at columns.length, the read below throws, and the catch stores -1
                     // under the fallback key.
                     int index = 0;

                     while (!columns[index].contains(StringDecoder.decodeString(""))) {
                        ++index;
                        if (index >= columns.length) {
                           break;
                        }
                     }

                     try {
                        float value = Float.valueOf(columns[index].replace(StringDecoder.decodeString(""), ""));
                        String key = new StringBuilder().append(prefix).append(StringDecoder.decodeString("")).toString();
                        // Every map except totalStats is divided by the CPU core count, so 40 on
                        // an 8-core device is stored as 5.
                        if (target != totalStats) {
                           value /= (float) DeviceInfo.getCpuCoreCount();
                        }

                        target.put(key, value);
                     } catch (Throwable error) {
                        target.put(StringUtils2.appendLocalized("", TextBuilder.fromString(prefix)), -1.0F);
                     }

                     // Named columns are then checked at every third position after the first
                     // value, and each value is read from the column just before its name.
                     index += 3;
                     int column = 0;

                     for (; index < columns.length; index += 3) {
                        // Match the column names in order, starting with the next expected one
                        String suffix = null;
                        // A mismatch falls through to the later cases, so a name is tested against
                        // the expected name and every one after it. A name already passed is never
                        // matched again because column only grows.
                        switch (column) {
                           case 0:
                              if (StringDecoder.decodeString("").equalsIgnoreCase(columns[index])) {
                                 suffix = StringDecoder.decodeString("");
                                 column = 1;
                                 break;
                              }
                           case 1:
                              if (StringDecoder.decodeString("").equalsIgnoreCase(columns[index])) {
                                 suffix = StringDecoder.decodeString("");
                                 column = 2;
                                 break;
                              }
                           case 2:
                              if (StringDecoder.decodeString("").equalsIgnoreCase(columns[index])) {
                                 suffix = StringDecoder.decodeString("");
                                 column = 3;
                                 break;
                              }
                           case 3:
                              if (StringDecoder.decodeString("").equalsIgnoreCase(columns[index])) {
                                 suffix = StringDecoder.decodeString("");
                                 column = 4;
                                 break;
                              }
                           case 4:
                              if (StringDecoder.decodeString("").equalsIgnoreCase(columns[index])) {
                                 suffix = StringDecoder.decodeString("");
                                 column = 5;
                                 break;
                              }
                           case 5:
                              if (StringDecoder.decodeString("").equalsIgnoreCase(columns[index])) {
                                 suffix = StringDecoder.decodeString("");
                                 column = 6;
                              }
                              break;
                           default:
                              break;
                        }

                        if (suffix != null) {
                           int valueIndex = index - 1;
                           try {
                              float value = Float.valueOf(columns[valueIndex].replace(StringDecoder.decodeString(""), ""));
                              String key = prefix + suffix;
                              if (target != totalStats) {
                                 value /= (float) DeviceInfo.getCpuCoreCount();
                              }

                              target.put(key, value);
                           } catch (Throwable error) {
                              target.put(StringUtils2.concat(prefix, suffix), -1.0F);
                           }
                        }

                        // The row is finished once the sixth name has been matched.
                        if (column >= 6) {
                           break;
                        }
                     }
                  }
               } else {
                  state = 4;
               }
            }
         }

         // States 4 and 10 both land here and end the scan.
         if (state >= 4) {
            break;
         }
      }

      output.put(StringDecoder.decodeString(""), traceHeader);
      output.put(StringDecoder.decodeString(""), String.valueOf(flagged));
      output.put(StringDecoder.decodeString(""), traceStatus);
      // The app and totals maps are reduced by putCategoryStats. Each of the other three gets a
      // fixed pair when empty, or else the rating of its average read as a percentage, so values
      // 20 and 40 average 30 and are rated as 0.3.
      putCategoryStats(appStats, output, StringDecoder.decodeString(""));
      putCategoryStats(totalStats, output, StringDecoder.decodeString(""));
      String key;
      String value;
      if (firstStats.isEmpty()) {
         key = StringDecoder.decodeString("");
         value = StringDecoder.decodeString("");
      } else {
         key = StringDecoder.decodeString("");
         value = ratingOfPercent(FeatureFlags.average(firstStats).floatValue());
      }

      output.put(key, value);
      if (secondStats.isEmpty()) {
         key = StringDecoder.decodeString("");
         value = StringDecoder.decodeString("");
      } else {
         key = StringDecoder.decodeString("");
         value = ratingOfPercent(FeatureFlags.average(secondStats).floatValue());
      }

      output.put(key, value);
      if (thirdStats.isEmpty()) {
         key = StringDecoder.decodeString("");
         value = StringDecoder.decodeString("");
      } else {
         key = StringDecoder.decodeString("");
         value = ratingOfPercent(FeatureFlags.average(thirdStats).floatValue());
      }

      output.put(key, value);
   }

   @Nullable
   private int[] parseCounts(@NonNull JSONArray lines) {
      int index = 0;

      while (index < lines.length()) {
         String line = lines.optString(index);
         int start;
         if (line != null && !line.isEmpty()) {
            start = line.indexOf(StringDecoder.decodeString(""));
         } else {
            start = -1;
         }

         if (start <= 0) {
            ++index;
            continue;
         }

         if (this.addressPattern == null) {
            this.addressPattern = Pattern.compile(StringDecoder.decodeString(""));
         }

         // Integer.decode accepts decimal, 0x hex and leading-zero octal, so parts "3" and "0x10"
         // give {3, 16, 19}.
         String[] parts = this.addressPattern.split(line.substring(start));
         if (parts != null && parts.length >= 2) {
            try {
               int first = Integer.decode(parts[1]);
               int second = Integer.decode(parts[2]);
               return new int[]{first, second, first + second};
            } catch (Throwable error) {
               throw new IllegalArgumentException(TextAppendUtil.appendAll("", new StringBuilder(), line));
            }
         }
         // Only the first marked line is examined; if it splits into fewer than two parts the
         // method stops with null.
         break;
      }

      return null;
   }

   /**
    * Adds each entry into one of five totals by the first suffix its key ends with, then writes a
    * rating of the summed percentage and the shares of the second and third totals. Totals 10, 30,
    * 10, 5 and 5 sum to 60, which is rated as 0.6. The second share is 0.5, in the (0.3, 0.6]
    * band, and the third is about 0.17, in (0.1, 0.3]. An empty map writes one fixed pair instead.
    */
   private static void putCategoryStats(HashMap<String, Float> stats, JSONObject output, String category) throws JSONException {
      String name = TextAppendUtil.appendAll("", new StringBuilder(), category);
      String key;
      String value;
      if (stats.isEmpty()) {
         key = StringUtils2.appendLocalized("", TextBuilder.fromString(name));
         value = StringDecoder.decodeString("");
      } else {
         float firstTotal = 0.0F;
         float secondTotal = 0.0F;
         float thirdTotal = 0.0F;
         float fourthTotal = 0.0F;
         float fifthTotal = 0.0F;

         // Each entry adds to at most one total, and keys that match none of the suffixes are left
         // out of the sum.
         for (Map.Entry<String, Float> entry : stats.entrySet()) {
            String entryKey = entry.getKey();
            if (entryKey.endsWith(StringDecoder.decodeString(""))) {
               firstTotal += entry.getValue().floatValue();
               continue;
            }

            if (entryKey.endsWith(StringDecoder.decodeString(""))) {
               secondTotal += entry.getValue().floatValue();
               continue;
            }

            if (entryKey.endsWith(StringDecoder.decodeString(""))) {
               thirdTotal += entry.getValue().floatValue();
               continue;
            }

            if (entryKey.endsWith(StringDecoder.decodeString(""))) {
               fourthTotal += entry.getValue().floatValue();
               continue;
            }

            if (entryKey.endsWith(StringDecoder.decodeString(""))) {
               fifthTotal += entry.getValue().floatValue();
            }
         }

         float total = firstTotal + secondTotal + thirdTotal + fourthTotal + fifthTotal;
         output.put(StringUtils2.appendLocalized("", TextBuilder.fromString(name)), ratingOfPercent(total));
         output.put(StringUtils2.appendLocalized("", new StringBuilder().append(name)), ratioLabel(secondTotal, total));
         key = StringUtils2.appendLocalized("", new StringBuilder().append(name));
         value = ratioLabel(thirdTotal, total);
      }

      output.put(key, value);
   }

   /**
    * Splits trace lines into per-thread stacks. Lines before one of three start prefixes are
    * header lines. After that prefix, a line with the stack marker opens a new stack and a blank
    * line closes the current one. Closing a stack stores it, trims its name and updates the
    * hottest-stack names, and a null input leaves all previous results untouched.
    */
   private void splitStacks(JSONArray lines) {
      if (lines == null) {
         return;
      }

      String stackName = null;
      this.anrInfo = null;
      this.stackSummary = null;
      this.truncatedCount = 0;
      JSONArray stacks = new JSONArray();
      JSONArray headerLines = new JSONArray();
      JSONArray current = new JSONArray();
      this.hottestStackOne = StringDecoder.decodeString("");
      this.hottestStackTwo = StringDecoder.decodeString("");
      this.hottestStackThree = StringDecoder.decodeString("");
      // The maxima start at 0, so a stack becomes hottest only with a count above zero; the test
      // is strict, so on a tie the earlier stack keeps the slot.
      int[] maxima = new int[]{0, 0, 0};
      int state = 0;

      for (int index = 0; index < lines.length(); ++index) {
         String line = lines.optString(index);
         if (TextUtils.isEmpty(line)) {
            // A blank line closes the current stack, but only when it has lines and a name.
            if (current.length() > 0 && !TextUtils.isEmpty(stackName)) {
               // The first stack with the special name becomes anrInfo as joined text; every other
               // stack, including later ones with that name, is added to the stacks array.
               if (this.anrInfo == null && StringDecoder.decodeString("").equals(stackName)) {
                  this.anrInfo = this.buildSummary(current);
               } else {
                  stacks.put(this.buildStackEntry(stackName, current));
               }

               try {
                  // Names other than the special one are cut before their first '('; a name with
                  // no '(' makes substring throw and is kept whole.
                  if (!StringDecoder.decodeString("").equals(stackName)) {
                     stackName = stackName.substring(0, stackName.indexOf(40)).trim();
                  }
               } catch (Throwable ignored) {
               }

               // Ignored stacks still appear in the stack list but cannot become hottest.
               if (!this.isIgnoredFrame(stackName)) {
                  int[] counts;

                  // A parse failure is logged when it is an IllegalArgumentException and ignored
                  // otherwise; in both cases the stack counts as having no numbers.
                  try {
                     counts = this.parseCounts(current);
                  } catch (IllegalArgumentException error) {
                     ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
                     counts = null;
                  } catch (Throwable error) {
                     counts = null;
                  }

                  if (counts != null) {
                     if (counts[0] > maxima[0]) {
                        maxima[0] = counts[0];
                        this.hottestStackOne = stackName;
                     }

                     if (counts[1] > maxima[1]) {
                        maxima[1] = counts[1];
                        this.hottestStackTwo = stackName;
                     }

                     if (counts[2] > maxima[2]) {
                        maxima[2] = counts[2];
                        this.hottestStackThree = stackName;
                     }
                  }
               }
            }

            if (current.length() > 0) {
               current = new JSONArray();
            }

            stackName = null;
            continue;
         }

         if (state != 0) {
            if (state != 1) {
               continue;
            }

            // A marker line first closes the previous stack exactly as a blank line would, then
            // opens a new one.
            if (line.contains(StringDecoder.decodeString(""))) {
               if (current.length() > 0 && !TextUtils.isEmpty(stackName)) {
                  if (this.anrInfo == null && StringDecoder.decodeString("").equals(stackName)) {
                     this.anrInfo = this.buildSummary(current);
                  } else {
                     stacks.put(this.buildStackEntry(stackName, current));
                  }

                  try {
                     if (!StringDecoder.decodeString("").equals(stackName)) {
                        stackName = stackName.substring(0, stackName.indexOf(40)).trim();
                     }
                  } catch (Throwable ignored) {
                  }

                  if (!this.isIgnoredFrame(stackName)) {
                     int[] counts;

                     try {
                        counts = this.parseCounts(current);
                     } catch (IllegalArgumentException error) {
                        ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
                        counts = null;
                     } catch (Throwable error) {
                        counts = null;
                     }

                     if (counts != null) {
                        if (counts[0] > maxima[0]) {
                           maxima[0] = counts[0];
                           this.hottestStackOne = stackName;
                        }

                        if (counts[1] > maxima[1]) {
                           maxima[1] = counts[1];
                           this.hottestStackTwo = stackName;
                        }

                        if (counts[2] > maxima[2]) {
                           maxima[2] = counts[2];
                           this.hottestStackThree = stackName;
                        }
                     }
                  }
               }

               // The name is the text from position 1 up to the next double quote. For a line "t1"
               // x it is t1, and unless it is the special name it is extended with decorated text
               // taken after the closing quote, here " x".
               stackName = line.substring(1, line.indexOf(34, 1));
               if (!StringDecoder.decodeString("").equals(stackName)) {
                  stackName = TextBuilder.fromString(stackName).append(StringDecoder.decodeString("")).append(line.substring(line.indexOf(34, 2) + 1)).append(StringDecoder.decodeString("")).toString();
               }

               if (current.length() > 0) {
                  current = new JSONArray();
               }

               // The opening line is kept as the first line of the new stack.
               current.put(line);
               continue;
            }

            // Lines inside a named stack are collected; lines in stack mode with no open stack
            // fall through to the header list.
            if (!TextUtils.isEmpty(stackName)) {
               current.put(line);
               continue;
            }
         } else if (line.startsWith(StringDecoder.decodeString("")) || line.startsWith(StringDecoder.decodeString("")) || line.startsWith(StringDecoder.decodeString(""))) {
            state = 1;
         }

         headerLines.put(line);
      }

      // Only when stacks were found is logLines narrowed to the header lines and stackSummary
      // built from the count and list; otherwise logLines keeps the full trace and stackSummary
      // stays null.
      if (stacks.length() > 0) {
         this.logLines = headerLines;

         try {
            this.stackSummary = new JSONObject();
            this.stackSummary.put(StringDecoder.decodeString(""), stacks.length());
            this.stackSummary.put(StringDecoder.decodeString(""), stacks);
         } catch (JSONException error) {
            error.printStackTrace();
         }
      }
   }

   /**
    * The context supplies the package name, the app directories, the process name and the memory
    * information used by every dump and report.
    */
   public AnrReporter(Context context) {
      this.context = context;
   }

   /**
    * Maps a ratio to one of six labels, with inclusive upper bounds of 0, 0.1, 0.3, 0.6 and 0.9;
    * anything above 0.9, including values over 1, gets the last label. A ratio of exactly 0.3
    * takes the third label.
    */
   private static String ratingOf(float ratio) {
      String label;
      if (ratio <= 0.0F) {
         label = "";
      } else if (ratio <= 0.1F) {
         label = "";
      } else if (ratio <= 0.3F) {
         label = "";
      } else if (ratio <= 0.6F) {
         label = "";
      } else if (ratio <= 0.9F) {
         label = "";
      } else {
         label = "";
      }

      return StringDecoder.decodeString(label);
   }

   /**
    * Rates part as a share of total; when total is zero or negative, the label only tells whether
    * part is positive.
    */
   private static String ratioLabel(float part, float total) {
      String result;
      if (total > 0.0F) {
         result = ratingOf(part / total);
      } else {
         String label;
         if (part > 0.0F) {
            label = "";
         } else {
            label = "";
         }

         result = StringDecoder.decodeString(label);
      }

      return result;
   }

   /**
    * Pairs a stack name with its lines after JsonUtils2.subArrayEdges(256, 128, ...) and counts a
    * truncation whenever the result differs in length; returns null if JSON rejects a put.
    */
   private JSONObject buildStackEntry(String name, JSONArray lines) {
      JSONObject entry = new JSONObject();
      JSONArray trimmed = JsonUtils2.subArrayEdges(256, 128, lines);
      if (trimmed.length() != lines.length()) {
         ++this.truncatedCount;
      }

      try {
         entry.put(StringDecoder.decodeString(""), name);
         entry.put(StringDecoder.decodeString(""), trimmed);
         return entry;
      } catch (JSONException error) {
         return null;
      }
   }

   /**
    * Takes the dump for a pending markAnrStart and clears blocked first, so the same mark is not
    * dumped twice. It returns false in every case, so checkAnr's pending value is false.
    */
   private boolean handlePendingDump(long uptime) {
      if (this.blocked) {
         this.blocked = false;
         this.collectDump(uptime);
      }

      return false;
   }

   /**
    * Static accessor that the anonymous params callback in checkAnr uses to read noCrash of the
    * enclosing reporter.
    */
   public static boolean isNoCrash(AnrReporter reporter) {
      return reporter.noCrash;
   }

   /**
    * On the first call, loads patterns from the runtime filter config: item 0 becomes processTag
    * and each later item is compiled, skipping any that fail. A config whose patterns all fail
    * leaves an empty list without the defaults, and only a missing config brings in the four
    * built-in patterns. A frame counts as ignored when a pattern matches the whole name.
    */
   private boolean isIgnoredFrame(String frame) {
      if (this.ignorePatterns == null) {
         JSONArray config = RuntimeState.getFilterConfig();
         if (config != null) {
            this.ignorePatterns = new LinkedList<>();
            this.processTag = config.optString(0);

            for (int index = 1; index < config.length(); ++index) {
               try {
                  this.ignorePatterns.add(Pattern.compile(config.optString(index)));
               } catch (Throwable ignored) {
               }
            }
         }

         if (this.ignorePatterns == null) {
            this.ignorePatterns = new LinkedList<>();
            this.ignorePatterns.add(Pattern.compile(StringDecoder.decodeString("")));
            this.ignorePatterns.add(Pattern.compile(StringDecoder.decodeString("")));
            this.ignorePatterns.add(Pattern.compile(StringDecoder.decodeString("")));
            this.ignorePatterns.add(Pattern.compile(StringDecoder.decodeString("")));
         }
      }

      for (Pattern pattern : this.ignorePatterns) {
         if (pattern.matcher(frame).matches()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Treats its argument as a percentage, so 45 becomes 0.45 and is rated in the (0.3, 0.6] band.
    */
   private static String ratingOfPercent(float percent) {
      return ratingOf(percent / 100.0F);
   }

   /**
    * Fills the dump fields for one check, taking a full snapshot when the pending start time has
    * not been handled yet and otherwise refreshing only the trace-file data.
    */
   private void collectDump(long uptime) {
      // The full snapshot takes recent events, up to 100 queued messages, events since the given
      // uptime, memory info, background state and the crash flag. A failure partway is swallowed,
      // so the fields can be left partly filled.
      if (this.lastHandledTime != this.anrStartTime) {
         try {
            this.dumpTime = System.currentTimeMillis();
            this.threadList = EventCollector.getInstance().getRecentEvents();
            this.processInfo = MessageQueueUtil.collectMessages(100, uptime);
            this.threadInfo = EventCollector.getInstance().getEventsSince(uptime).toJson();
            JSONObject info = this.systemInfo = new JSONObject();
            ProcessMemory.fillMemoryInfo(this.context, info);
            this.isBackground = this.isBackgroundState();
            this.noCrash = !Npth.hasCrash();
         } catch (Throwable ignored) {
         }

         try {
            this.lastCheckTime = this.dumpTime;
            String versionDir = AppDirs.getSdkVersionDirName();
            // The path joins the meta dir, the SDK version subdirectory and a name built from the
            // process name with ':' replaced by '_', so differently named processes use different
            // files.
            File traceFile = new File(new File(AppDirs.getMetaDir(this.context), versionDir), StringDecoder.decodeString("") + ProcessMemory.getProcessName(this.context).replace(':', '_') + StringDecoder.decodeString(""));
            traceFile.getParentFile().mkdirs();
            // Overwrites the file with a single timestamp line before NativeImpl is given its
            // path.
            CrashFileUtils.writeText(traceFile, DateFormatHolder.getDateFormat().format(new Date(System.currentTimeMillis())) + "\n", false);
            EventLog.record(StringDecoder.decodeString(""), versionDir);
            NativeImpl.init(traceFile.getAbsolutePath());

            try {
               // The lines read back are stored as logLines and then split; an IOException is
               // ignored, which leaves anrInfo to the fallback below.
               this.splitStacks(this.logLines = CrashFileUtils.readLinesAsJsonArray(traceFile.getAbsolutePath()));
            } catch (IOException ignored) {
            } catch (Throwable error) {
               ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
            }

            // If the file held no main-thread stack, the main thread's data is built directly.
            if (this.anrInfo == null) {
               this.anrInfo = AnrTraceCollector.buildMainThreadJson(true);
            }
         } catch (Throwable error) {
            ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
         }

         // NativeFiles.init runs only after a full snapshot.
         NativeFiles.init();
      } else {
         try {
            this.lastCheckTime = this.dumpTime;
            String versionDir = AppDirs.getSdkVersionDirName();
            File traceFile = new File(new File(AppDirs.getMetaDir(this.context), versionDir), StringDecoder.decodeString("") + ProcessMemory.getProcessName(this.context).replace(':', '_') + StringDecoder.decodeString(""));
            traceFile.getParentFile().mkdirs();
            CrashFileUtils.writeText(traceFile, DateFormatHolder.getDateFormat().format(new Date(System.currentTimeMillis())) + "\n", false);
            EventLog.record(StringDecoder.decodeString(""), versionDir);
            NativeImpl.init(traceFile.getAbsolutePath());

            try {
               this.splitStacks(this.logLines = CrashFileUtils.readLinesAsJsonArray(traceFile.getAbsolutePath()));
            } catch (IOException ignored) {
            } catch (Throwable error) {
               ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
            }

            if (this.anrInfo == null) {
               this.anrInfo = AnrTraceCollector.buildMainThreadJson(true);
            }
         } catch (Throwable error) {
            ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
         }
      }

      // Records which start time was handled and clears the pending one. With no pending start the
      // stored -1 is changed to -2, so the next dump without a mark still differs: first 0 against
      // -1, then -2 against -1, and both take full snapshots.
      long handledTime = this.lastHandledTime = this.anrStartTime;
      this.anrStartTime = -1L;
      if (handledTime == -1L) {
         this.lastHandledTime = -1L - 1L;
      }
   }

   /**
    * Passes the stack and params to each registered callback, using onCrashData for an
    * ExtendedCallback and onCrash otherwise; a throwing callback is logged and the rest still run.
    */
   private static void notifyCallbacks(String stack, JSONArray params) {
      for (ICrashCallback callback : CallbackRegistry.getInstance().getCallbacks()) {
         try {
            if (callback instanceof ExtendedCallback) {
               ((ExtendedCallback) callback).onCrashData(CrashType.ANR, stack, null, params);
               continue;
            }

            callback.onCrash(CrashType.ANR, stack, null);
         } catch (Throwable error) {
            ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
         }
      }

   }

   /**
    * Picks one of eight labels for the time since InsightCore's start, with bands ending at 30 s,
    * 1, 2, 5, 10 and 30 minutes, and 1 hour. With a start of 1,000,000 and a report at 1,090,000,
    * the elapsed 90,000 ms falls in the third band.
    */
   private String durationLabel(long time) {
      long elapsed = time - InsightCore.getStartTime();
      String label;
      if (elapsed < 30000L) {
         label = "";
      } else if (elapsed < 60000L) {
         label = "";
      } else if (elapsed < 120000L) {
         label = "";
      } else if (elapsed < 300000L) {
         label = "";
      } else if (elapsed < 600000L) {
         label = "";
      } else if (elapsed < 1800000L) {
         label = "";
      } else if (elapsed < 3600000L) {
         label = "";
      } else {
         label = "";
      }

      return StringDecoder.decodeString(label);
   }

   /**
    * Joins the trimmed lines into one string, each followed by '\n', and stores it with a constant
    * 1. Truncation is counted as in buildStackEntry, and null is returned on a JSON error.
    */
   private JSONObject buildSummary(@NonNull JSONArray lines) {
      JSONObject summary = new JSONObject();
      JSONArray trimmed = JsonUtils2.subArrayEdges(256, 128, lines);
      if (trimmed.length() != lines.length()) {
         ++this.truncatedCount;
      }

      try {
         summary.put(StringDecoder.decodeString(""), 1);
         StringBuilder builder = new StringBuilder();

         for (int index = 0; index < trimmed.length(); ++index) {
            builder.append(trimmed.getString(index));
            builder.append('\n');
         }

         summary.put(StringDecoder.decodeString(""), builder.toString());
      } catch (JSONException error) {
         summary = null;
      }

      return summary;
   }

   /**
    * Reports background only when the process is neither foreground nor debug and MemoryStats
    * reports more than 2000 ms elapsed.
    */
   private boolean isBackgroundState() {
      boolean background = false;
      boolean foreground = ProcessMemory.isForegroundOrDebug(this.context);
      if (!foreground && MemoryStats.getInstance().getElapsed() > 2000L) {
         background = true;
      }

      return background;
   }

   /**
    * Places the file in the app's files dir, named from the process name after a regex
    * replacement; markAnrStart, loadRetryCount and checkAnr all use this one cached File.
    */
   private File getStateFile() {
      if (this.stateFile == null) {
         this.stateFile = new File(this.context.getFilesDir(), StringDecoder.decodeString("") + ProcessMemory.getProcessName(this.context).replaceAll(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
      }

      return this.stateFile;
   }

   private boolean isRuntimeStopped() {
      return RuntimeState.isStopped();
   }

   /**
    * Creates a watcher bound to this reporter and sets lastCheckTime to the core start time; a
    * call while already started does nothing.
    */
   public void start() {
      if (!this.started) {
         this.watcher = new AnrWatcher(this);
         this.lastCheckTime = InsightCore.getStartTime();
         this.started = true;
      }
   }

   /**
    * Runs one check and returns true exactly when ANR text was found. Without text no report is
    * made, and stale dump data or the state file may be removed. With text, a dump from the last
    * 20 seconds is reused or a new one is taken, its fields are moved into locals, and a report is
    * built, saved and broadcast to callbacks.
    */
   public boolean checkAnr(int timeout, int interval) {
      // Background state is read on entry, before any dump work, and written into the details as
      // it stood then.
      boolean inBackground = BackgroundChecker.isInBackground();
      long uptime = SystemClock.uptimeMillis();
      boolean pending = this.handlePendingDump(uptime);
      String anrText = AnrTraceCollector.collect(this.context, 1);
      long reportTime = System.currentTimeMillis();
      String reason = StringDecoder.decodeString("");
      boolean fromCache;
      if (TextUtils.isEmpty(anrText) && pending) {
         fromCache = true;
      } else {
         fromCache = false;
      }

      String stackOne = StringDecoder.decodeString("");
      String stackTwo = StringDecoder.decodeString("");
      String stackThree = StringDecoder.decodeString("");
      JSONArray messages;
      boolean background;
      JSONArray logs;
      boolean result;
      JSONObject threads;
      JSONObject mainThread;
      JSONArray events;
      JSONObject sysInfo;
      // With no text and nothing pending, nothing is gathered, and the block further down returns
      // false.
      if (!pending && TextUtils.isEmpty(anrText)) {
         logs = null;
         sysInfo = null;
         messages = null;
         mainThread = null;
         threads = null;
         events = null;
         background = false;
         result = false;
      } else {
         synchronized (this.lock) {
            if (!fromCache) {
               result = true;
            } else {
               result = false;
            }
         }

         // Dump data still present from the last 20 seconds is reused and reason records that.
         // Otherwise a fresh dump is taken, with a different reason when a marked hang was still
         // pending.
         if (this.anrInfo != null && System.currentTimeMillis() - this.lastCheckTime <= 20000L) {
            reason = StringDecoder.decodeString(fromCache ? "" : "");
         } else {
            if (this.blocked) {
               this.blocked = false;
               reason = StringDecoder.decodeString("");
            }

            this.collectDump(uptime);
         }

         // Dump fields are copied into locals, and reportTime becomes the dump's own time rather
         // than the current time.
         mainThread = this.anrInfo;
         stackOne = this.hottestStackOne;
         stackTwo = this.hottestStackTwo;
         stackThree = this.hottestStackThree;
         logs = this.logLines;
         events = this.threadList;
         messages = this.processInfo;
         sysInfo = this.systemInfo;
         threads = this.threadInfo;
         background = this.isBackground;
         reportTime = this.dumpTime;
         // Clearing the copied fields makes the next ANR take its own dump; stackSummary,
         // systemInfo and isBackground are kept, and stackSummary is still read below.
         if (!fromCache) {
            this.anrInfo = null;
            this.logLines = null;
            this.processInfo = null;
            this.threadInfo = null;
            this.threadList = null;
            this.hottestStackOne = StringDecoder.decodeString("");
            this.hottestStackTwo = StringDecoder.decodeString("");
            this.hottestStackThree = StringDecoder.decodeString("");
            this.truncatedCount = 0;
         }
      }

      // Without ANR text, cached dump data older than 20 s is dropped along with its report file.
      // Data between 2 and 20 s old only causes the state file to be removed while NativeImpl
      // runs, and each of these paths returns false.
      if (!fromCache && TextUtils.isEmpty(anrText)) {
         if (this.anrInfo != null && System.currentTimeMillis() - this.lastCheckTime > 20000L) {
            this.anrInfo = null;
            this.logLines = null;
            this.processInfo = null;
            this.threadInfo = null;
            this.threadList = null;
            this.hottestStackOne = StringDecoder.decodeString("");
            this.hottestStackTwo = StringDecoder.decodeString("");
            this.hottestStackThree = StringDecoder.decodeString("");
            this.truncatedCount = 0;
            File file = this.anrFile;
            if (file != null) {
               CrashFileUtils.deleteRecursively(file);
            }

            this.anrFile = null;
            return false;
         }

         if (this.anrInfo != null && System.currentTimeMillis() - this.lastCheckTime > 2000L) {
            if (NativeImpl.isRunning()) {
               CrashFileUtils.deleteRecursively(this.getStateFile());
            }

            return false;
         }

         return false;
      }

      // When no dump supplied main-thread data, the missing snapshot is gathered now and the
      // main-thread JSON is built with enabled. A snapshot failure skips the build, and no report
      // follows.
      if (mainThread == null) {
         boolean collected = true;
         if (messages == null) {
            try {
               events = EventCollector.getInstance().getRecentEvents();
               messages = MessageQueueUtil.collectMessages(100, uptime);
               threads = EventCollector.getInstance().getEventsSince(uptime).toJson();
               sysInfo = new JSONObject();
               ProcessMemory.fillMemoryInfo(this.context, sysInfo);
            } catch (Throwable error) {
               collected = false;
            }
         }

         if (collected) {
            try {
               mainThread = AnrTraceCollector.buildMainThreadJson(enabled);
            } catch (Throwable ignored) {
            }
         }
      }

      // A report is built only from non-empty main-thread data. A failure in building the entry,
      // notifying CrashMonitor, writing or sending leaves the labeled block for the single log
      // call at its end.
      if (mainThread != null && mainThread.length() > 0) {
         Throwable error;
         report: {
            CrashEntity entry;
            JSONObject detail;
            try {
               // The pid, the package name and two constants are written into the main-thread JSON
               // before it is stored in the body as a string.
               mainThread.put(StringDecoder.decodeString(""), android.os.Process.myPid());
               mainThread.put(StringDecoder.decodeString(""), this.context.getPackageName());
               mainThread.put(StringDecoder.decodeString(""), 0);
               mainThread.put(StringDecoder.decodeString(""), 10);
               CrashEntity body = new CrashEntity(new JSONObject());
               body.put(StringDecoder.decodeString(""), (Object) mainThread.toString());
               body.put(StringDecoder.decodeString(""), Integer.valueOf(1));
               body.put(StringDecoder.decodeString(""), (Object) reason);
               body.put(StringDecoder.decodeString(""), (Object) events);
               body.put(StringDecoder.decodeString(""), threads);
               body.put(StringDecoder.decodeString(""), (Object) messages);
               body.put(StringDecoder.decodeString(""), Long.valueOf(System.currentTimeMillis()));
               body.put(StringDecoder.decodeString(""), Long.valueOf(reportTime));
               // StartupMarker.createMarkerFile is called here and again while filling the
               // details, where its result is recorded.
               StartupMarker.createMarkerFile();
               body.setExtra(sysInfo);
               String traceKey = StringDecoder.decodeString("");
               String traceValue;
               if (fromCache) {
                  traceValue = StringDecoder.decodeString("");
               } else {
                  traceValue = anrText;
               }

               body.put(traceKey, (Object) traceValue);
               if (logs != null) {
                  body.put(StringDecoder.decodeString(""), (Object) logs);
               }

               // On the uncached path, an empty or missing stack summary is replaced by
               // StackUtils.getAllStacks(null).
               String stacksKey = StringDecoder.decodeString("");
               JSONObject stacks;
               if (!fromCache) {
                  JSONObject summary = this.stackSummary;
                  if (summary == null || summary.length() == 0) {
                     stacks = StackUtils.getAllStacks((String) null);
                  } else {
                     stacks = this.stackSummary;
                  }
               } else {
                  stacks = this.stackSummary;
               }

               body.put(stacksKey, stacks);
               CrashType type = CrashType.ANR;
               // CrashHandlerManager turns the body into the entry. The details object is read
               // from the entry's JSON before BodyDecorator runs and may be null.
               entry = CrashHandlerManager.getInstance().process(type, body);
               entry.put(StringDecoder.decodeString(""), Boolean.valueOf(background));
               entry.put(StringDecoder.decodeString(""), (Object) ThreadInfoCollector.getThreadInfo(InsightCore.getAppName()));
               entry.put(StringDecoder.decodeString(""), (Object) StringDecoder.decodeString(""));
               entry.put(StringDecoder.decodeString(""), (Object) InsightCore.buildFileName(reportTime, type, false, false));
               entry.put(StringDecoder.decodeString(""), Long.valueOf(ExceptionUtils.clock.now()));
               detail = entry.toJson().optJSONObject(StringDecoder.decodeString(""));
               BodyDecorator.decorate(entry.toJson());
            } catch (Throwable buildError) {
               error = buildError;
               break report;
            }

            // Failures while filling the details are ignored; the report is still sent
            try {
               // A missing details object is created and attached, so every value below has
               // somewhere to go.
               if (detail == null) {
                  detail = new JSONObject();
                  entry.put(StringDecoder.decodeString(""), detail);
               }

               detail.put(StringDecoder.decodeString(""), reason);
               detail.put(StringDecoder.decodeString(""), stackOne);
               detail.put(StringDecoder.decodeString(""), stackTwo);
               detail.put(StringDecoder.decodeString(""), stackThree);
               detail.put(StringDecoder.decodeString(""), this.processTag);
               detail.put(StringDecoder.decodeString(""), this.durationLabel(reportTime));
               detail.put(StringDecoder.decodeString(""), String.valueOf(RuntimeState.getSessionId()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(StartupMarker.createMarkerFile()));
               detail.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
               detail.put(StringDecoder.decodeString(""), String.valueOf(entry.getFlags()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(entry.getPriority()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(entry.getTimestamp()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(entry.getDuration()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(Header.getStatus()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(NativeImpl.getStatus()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(Header.getExtraStatus()));
               detail.put(StringDecoder.decodeString(""), String.valueOf(entry.getCount()));
               detail.put(StringDecoder.decodeString(""), StringDecoder.decodeString(NativeCrashConfig.isSupported() ? "" : ""));
               detail.put(StringDecoder.decodeString(""), String.valueOf(!this.blocked));
               detail.put(StringDecoder.decodeString(""), String.valueOf(inBackground));
               detail.put(StringDecoder.decodeString(""), StringDecoder.decodeString(Npth.hasCrash() ? "" : ""));
               detail.put(StringDecoder.decodeString(""), String.valueOf(AnrTraceCollector.isFromCache()));
               detail.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
               detail.put(StringDecoder.decodeString(""), String.valueOf(fromCache));
               detail.put(StringDecoder.decodeString(""), MemoryStats.getInstance().toSummary());
               if (this.truncatedCount > 0) {
                  detail.put(StringDecoder.decodeString(""), String.valueOf(this.truncatedCount));
               }

               // Fresh reports get the parseTrace output merged into the details, and a parse
               // failure is only logged, so the report is still sent.
               if (fromCache) {
                  if (!this.isRuntimeStopped()) {
                     detail.put(StringDecoder.decodeString(""), String.valueOf(entry.getHeader().getParams().opt(StringDecoder.decodeString(""))));
                     entry.getHeader().getParams().put(StringDecoder.decodeString(""), 2010);
                  }
               } else {
                  try {
                     this.parseTrace(anrText, detail);
                  } catch (Throwable parseError) {
                     ErrorLogger.getInstance().log(StringDecoder.decodeString(""), parseError);
                  }
               }
            } catch (Throwable ignored) {
            }

            if (fromCache) {
               try {
                  String uploadUrl = UploadConfig.getUploadUrl();
                  File file = new File(AppDirs.getCrashDir(this.context), InsightCore.buildFileName(reportTime, CrashType.ANR, false, false));
                  this.anrFile = file;
                  CrashFileUtils.writeCrashFile(file, file.getName(), uploadUrl, entry.toJson(), UploadConfig.getUploadOptions());
                  return result;
               } catch (Throwable writeError) {
                  error = writeError;
               }
            } else {
               // Before sending, any file left by an earlier cached report is deleted and
               // CrashMonitor is told of the ANR; if that fails, sending is skipped and the error
               // is logged.
               try {
                  File file = this.anrFile;
                  if (file != null) {
                     CrashFileUtils.deleteRecursively(file);
                     this.anrFile = null;
                  }

                  CrashMonitor.getInstance().onCrash(CrashType.ANR, reportTime, InsightCore.getExtras());
               } catch (Throwable monitorError) {
                  error = monitorError;
                  break report;
               }

               try {
                  // A logcat file longer than 1024 bytes adds a flag to the entry.
                  if (NativeFiles.getLogcatFile().length() > 1024L) {
                     entry.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                  }
               } catch (Throwable ignored) {
               }

               try {
                  // Native crash files are counted into the details and, when there are any,
                  // written to the named launch directory; failures here are ignored.
                  JSONArray nativeCrashes = NativeCrashFiles.collect(AppDirs.getNamedDataDir(InsightCore.getAppName()), AppDirs.getMetaDir(InsightCore.getAppName()));
                  detail.put(StringDecoder.decodeString(""), String.valueOf(nativeCrashes.length()));
                  if (nativeCrashes.length() > 0) {
                     CrashFileUtils.writeJsonArray(AppDirs.getNamedLaunchDir(InsightCore.getAppName()), nativeCrashes, false);
                  }
               } catch (Throwable ignored) {
               }

               try {
                  // The main-thread stack string is parsed into common params. attach hands the
                  // final report to the callback, which saves it with the dump time and the
                  // noCrash flag, and the registered callbacks then get the same stack and params.
                  String stack = mainThread.optString(StringDecoder.decodeString(""));
                  JSONArray params = CommonParams.parseList(stack);
                  JSONObject json = entry.toJson();
                  final long timestamp = reportTime;
                  CommonParams.attach(json, params, new CommonParams.ParamsCallback() {
                     @Override
                     public void onParams(JSONObject report) {
                        CrashReportStore.getInstance().saveAnrReport(report, timestamp, AnrReporter.isNoCrash(AnrReporter.this));
                     }
                  });
                  notifyCallbacks(stack, params);
                  return result;
               } catch (Throwable sendError) {
                  error = sendError;
               }
            }
         }

         // Reached only when a step in the labeled block failed; result is still returned as
         // computed.
         ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
      }

      return result;
   }

   /**
    * Stops and drops the watcher so a later start builds a fresh one; does nothing when not
    * started.
    */
   public void stop() {
      if (this.started) {
         this.started = false;
         AnrWatcher current = this.watcher;
         if (current != null) {
            current.stop();
         }

         this.watcher = null;
      }
   }

   /**
    * Restarts the existing watcher; before start or after stop there is no watcher, so nothing
    * happens.
    */
   public void resume() {
      AnrWatcher current = this.watcher;
      if (current != null) {
         current.start();
      }

   }

   /**
    * Returns at once while dispatching is set, checking again under the lock; otherwise runs
    * checkTask on the caller's thread with the lock released.
    */
   public void checkNow() {
      if (dispatching) {
         return;
      }

      synchronized (this.lock) {
         if (dispatching) {
            return;
         }
      }

      this.checkTask.run();
   }

   /**
    * While NativeImpl runs, stores retryCount + 1 in the state file first, logging any write
    * error. It then records the uptime and sets blocked, so the next check or handlePendingDump
    * takes a dump.
    */
   public void markAnrStart() {
      if (NativeImpl.isRunning()) {
         try {
            CrashFileUtils.writeText(this.getStateFile(), String.valueOf(this.retryCount + 1), false);
         } catch (Throwable error) {
            ErrorLogger.getInstance().log(StringDecoder.decodeString(""), error);
         }
      }

      this.anrStartTime = SystemClock.uptimeMillis();
      this.blocked = true;
   }

   /**
    * Reads the count stored by markAnrStart: 2 or more disables NativeImpl, and a lower value or
    * an IOException enables it. Any other failure, such as content that Integer.decode rejects,
    * deletes the file and leaves the NativeImpl setting unchanged. A file holding "2" disables it,
    * while "1" enables it.
    */
   public void loadRetryCount() {
      File file = this.getStateFile();

      try {
         this.retryCount = Integer.decode(CrashFileUtils.readFileAsStringByPath(file.getAbsolutePath()));
         if (this.retryCount >= 2) {
            NativeImpl.setEnabled(false);
         } else {
            NativeImpl.setEnabled(true);
         }
      } catch (IOException error) {
         NativeImpl.setEnabled(true);
      } catch (Throwable error) {
         CrashFileUtils.deleteRecursively(file);
      }

   }
}
