/*
 * Handles SDK start-up once and then sends stored report data. A lazily created singleton keeps
 * the application context, the app key and other values taken from the init map. `init` runs the
 * full setup on its first completed call: device info, OMID activation, syncing stored identifiers
 * between FastKV or SharedPreferences and CacheStore, and a reflective plugin start. Later calls
 * only flush a ReportRecorder. When the device-data fetch calls back, `reportPendingRecords`
 * gathers database rows, counted records and report files and posts them to `messageHandler`,
 * which handles every payload on the main looper. `applyUnitConfig` copies cached config into
 * global URLs and hosts, and asks for fresh config when the cache has expired.
 */
package com.mbridge.msdk.foundation.controller;

import decoder.Strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.Omid;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.cache.ConfigLoader;
import com.mbridge.msdk.config.defaults.OmidDefaults;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.db.EventRecordDao;
import com.mbridge.msdk.foundation.db.ReportRecordDao;
import com.mbridge.msdk.foundation.entity.Advertisement;
import com.mbridge.msdk.foundation.entity.EventRecord;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.entity.ReportRecordFormatter;
import com.mbridge.msdk.foundation.same.CampaignConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.DeviceInfo2;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.report.ReportManager;
import com.mbridge.msdk.foundation.same.report.ReportRecorder;
import com.mbridge.msdk.foundation.same.report.dispatch.ReportDispatcher;
import com.mbridge.msdk.foundation.same.report.setup.ReportInitializer;
import com.mbridge.msdk.foundation.same.task.ThreadPools;
import com.mbridge.msdk.foundation.storage.cache.CacheStore;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.StorageInitializer;
import com.mbridge.msdk.foundation.tools.StorageChecker;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.plugin.PluginLoader;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitController {
   /**
    * Volatile so that the double-checked locking in getInstance never hands another thread a
    * partly built object.
    */
   private static volatile SdkInitController instance;
   /**
    * Message codes for messageHandler. The handler switches on the literals 2 to 6, which match
    * the constants below, and on 9, which has no constant. No case handles code 1.
    */
   public final int MSG_CODE_1 = 1;
   public final int MSG_BATCH_REPORT = 2;
   public final int MSG_FILE_REPORT = 3;
   public final int MSG_STRING_REPORT_A = 4;
   public final int MSG_STRING_REPORT_B = 5;
   public final int MSG_STRING_REPORT_C = 6;
   private String appId;
   private Context appContext;
   private String appKey;
   private PluginLoader pluginLoader;
   private int pluginType;
   private String extraParam;
   private String channel;
   private String deviceId;
   /**
    * Set to true only at the very end of the first-run branch of init. Until then, every init call
    * repeats the full setup.
    */
   private boolean initialized = false;
   private boolean initializing = false;
   /**
    * Stays null until isFirstRun runs with a non-null context. After that it caches the answer, so
    * the preference is read only once.
    */
   private AtomicBoolean firstRunFlag = null;
   /**
    * Built only when isFirstRun is true. If it stays null, the identifier sync in init uses
    * SharedPreferences instead.
    */
   private FastKV fastKv = null;
   /**
    * Kept together with pluginType so that loadPluginWithParams can pass both to the reflectively
    * loaded plugin.
    */
   private Map<String, Object> pluginParams;
   /**
    * Bound to the main looper, so each posted payload is handled on the main thread, whatever
    * thread posted it. reportPendingRecords can therefore query storage off the main thread and
    * hand off only the results.
    */
   public Handler messageHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public final void handleMessage(Message msg) {
         try {
            ReportRecorder recorder;
            List<ReportRecord> records;
            // Code 2 carries a List of database records, 3 a report File, and 4 to 6 a ready
            // report string. Code 9 carries an AppConfig whose tracking rate decides whether
            // ReportDispatcher runs.
            switch(msg.what) {
            case 2:
               Object obj = msg.obj;
               if(obj instanceof List) {
                  records = (List)obj;
                  // Only the last record of the batch gets TRUE. For three records, indices 0 and
                  // 1 pass FALSE and index 2 passes TRUE.
                  if(records != null && records.size() > 0) {
                     recorder = new ReportRecorder(SdkInitController.getAppContext(SdkInitController.this), 0);

                     for(int index = 0; index < records.size(); ++index) {
                        ReportRecord record = records.get(index);
                        Boolean finalReport = Boolean.FALSE;
                        if(index == records.size() - 1) {
                           finalReport = Boolean.TRUE;
                        }

                        recorder.record(record, finalReport);
                     }
                  }
               }
               break;
            case 3:
               // A payload that is not a File throws ClassCastException, which the outer catch
               // logs.
               File file = (File)msg.obj;
               if(file != null) {
                  String fileContent = CacheUtils.readText(file);
                  if(!TextUtils.isEmpty(fileContent)) {
                     // Only the first field of the file text is used, as the unit id. The whole
                     // File is then handed to the recorder. If the text has no separator, the
                     // whole text becomes the unit id.
                     String[] part = fileContent.split(Strings.decodeString(""));
                     if(part.length > 0) {
                        String unitId = part[0];
                        recorder = new ReportRecorder(SdkInitController.getAppContext(SdkInitController.this));
                        recorder.record(unitId, file);
                     }
                  }
               }
               break;
            case 4:
               String report = (String)msg.obj;
               if(!TextUtils.isEmpty(report)) {
                  // Sends at once when ReportManager is ready. Otherwise the report is stored
                  // through a ReportRecorder built with mode 0, to be sent later.
                  if(ReportManager.getInstance().isReady()) {
                     ReportManager.getInstance().report(report);
                  } else {
                     recorder = new ReportRecorder(SdkInitController.getAppContext(SdkInitController.this), 0);
                     recorder.record(Strings.decodeString(""), report, (String)null, (String)null);
                  }
               }
               break;
            case 5:
               String eventReport = (String)msg.obj;
               if(!TextUtils.isEmpty(eventReport)) {
                  if(ReportManager.getInstance().isReady()) {
                     ReportManager.getInstance().report(eventReport);
                  } else {
                     recorder = new ReportRecorder(SdkInitController.getAppContext(SdkInitController.this), 0);
                     recorder.record(Strings.decodeString(""), eventReport, (String)null, (String)null);
                  }
               }
               break;
            case 6:
               Object obj2 = msg.obj;
               // The instanceof test already rejects null. A non-String payload is dropped here
               // without an exception, unlike codes 4 and 5, where the cast would throw.
               if(obj2 != null && obj2 instanceof String) {
                  String mbReport = (String)obj2;
                  if(!TextUtils.isEmpty(mbReport)) {
                     if(ReportManager.getInstance().isReady()) {
                        ReportManager.getInstance().report(mbReport);
                     } else {
                        recorder = new ReportRecorder(SdkInitController.getAppContext(SdkInitController.this), 0);
                        recorder.record(Strings.decodeString(""), mbReport, (String)null, (String)null);
                     }
                  }
               }
               break;
            case 9:
               // A tracking rate of exactly 1 is the only value that starts the dispatcher. Any
               // other rate leaves the message with no effect.
               if(((AppConfig)msg.obj).getTrackingRate() == 1) {
                  ReportDispatcher.forContext(SdkInitController.getAppContext(SdkInitController.this)).run();
               }
            }
         } catch (Exception e) {
            // Every exception from any case ends here and is logged. One bad payload therefore
            // cannot break the main looper.
            LogUtils.debug(Strings.decodeString(""), e.getMessage());
         }

      }
   };

   /**
    * Static bridges used by the anonymous inner classes, which take the controller as an explicit
    * argument.
    */
   public static void runPluginInit(SdkInitController param) {
      param.initPluginReflectively();
   }

   public static String getAppKey(SdkInitController param) {
      return param.appKey;
   }

   public static Context getAppContext(SdkInitController param) {
      return param.appContext;
   }

   /**
    * Loads a class by name, calls a static no-argument method on it to get an instance, then calls
    * a declared no-argument method on that instance. Any Throwable is logged and swallowed,
    * including a missing class or missing method.
    */
   private void initPluginReflectively() {
      try {
         Class<?> pluginClass = Class.forName(Strings.decodeString(""));
         Object pluginInstance = pluginClass.getMethod(Strings.decodeString("")).invoke(null);
         pluginClass.getDeclaredMethod(Strings.decodeString("")).invoke(pluginInstance);
      } catch (Throwable t) {
         LogUtils.error(Strings.decodeString(""), t.getMessage(), t);
      }
   }

   private SdkInitController() {
   }

   /**
    * An int of 0 in the preference, which is also the default when the key is absent, means first
    * run. A stored 3, for example, gives false. With no context yet, the method returns true and
    * caches nothing, so a later call reads the preference.
    */
   public final boolean isFirstRun() {
      Context context = this.appContext;
      if(context != null && this.firstRunFlag == null) {
         int reportFlag = context.getSharedPreferences(Strings.decodeString(""), 0).getInt(Strings.decodeString(""), 0);
         this.firstRunFlag = new AtomicBoolean(true);
         this.firstRunFlag.set(reportFlag == 0);
      }
      AtomicBoolean flag = this.firstRunFlag;
      return flag != null ? flag.get() : true;
   }

   /**
    * Double-checked locking: the lock is taken only while instance is still null.
    */
   public static SdkInitController getInstance() {
      if(instance == null) {
         synchronized(SdkInitController.class) {
            if(instance == null) {
               instance = new SdkInitController();
            }
         }
      }

      return instance;
   }

   /**
    * Removes every pending message and runnable, including the delayed refresh posted at the end
    * of init.
    */
   public final void removeHandlerCallbacks() {
      if(this.messageHandler != null) {
         this.messageHandler.removeCallbacksAndMessages((Object)null);
      }

   }

   /**
    * Needs the context and the handler, so it does nothing before init has stored the context.
    * ReportInitializer.run is called before any store is read.
    */
   public final void reportPendingRecords() {
      if(this.appContext != null && this.messageHandler != null) {
         try {
            ReportInitializer.run();
            String eventReport = null;
            List<ReportRecord> records = null;
            // Up to 5 rows are read, and only when the table is not empty. They travel as one
            // code-2 message.
            if(this.appContext != null && DatabaseManager.forHelper(DatabaseHelper.getInstance(this.appContext)).count() > 0) {
               records = DatabaseManager.forHelper(DatabaseHelper.getInstance(this.appContext)).query(5);
            }

            if(records != null && records.size() > 0) {
               Message batchMessage = this.messageHandler.obtainMessage();
               batchMessage.what = 2;
               batchMessage.obj = records;
               this.messageHandler.sendMessage(batchMessage);
            }

            DatabaseHelper helper = DatabaseHelper.getInstance(this.appContext);
            ReportRecordDao reportRecordDao = ReportRecordDao.forHelper(helper);
            // Report records need at least 20 rows, and exactly 20 are formatted into one code-4
            // string. Event records below need more than 20. At 20 rows nothing is sent; at 21
            // rows, 20 are sent.
            if(reportRecordDao.count() >= 20) {
               String report = ReportRecordFormatter.format(reportRecordDao.query(20));
               Message reportMessage = Message.obtain();
               reportMessage.obj = report;
               reportMessage.what = 4;
               this.messageHandler.sendMessage(reportMessage);
            }

            EventRecordDao eventRecordDao = EventRecordDao.forHelper(helper);
            if(eventRecordDao.count() > 20) {
               List<EventRecord> eventRecords = eventRecordDao.query(20);
               if(eventRecords != null && eventRecords.size() > 0) {
                  // Builds one text line per event, ending with a newline after the event time.
                  StringBuffer buffer = new StringBuffer();

                  for(EventRecord eventRecord : eventRecords) {
                     // The authority check is run for each event. When it allows, the source and
                     // description fields are appended as well.
                     if(AuthorityManager.getInstance().isAllowed(Strings.decodeString(""))) {
                        buffer.append(Strings.decodeString("") + eventRecord.getEventName());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventValue());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventId());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventCode());
                        buffer.append(Strings.decodeString(""));
                        buffer.append(Strings.decodeString("") + eventRecord.getEventExtra());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventSource());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventDesc());
                     } else {
                        buffer.append(Strings.decodeString("") + eventRecord.getEventName());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventValue());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventId());
                        buffer.append(Strings.decodeString("") + eventRecord.getEventCode());
                        buffer.append(Strings.decodeString(""));
                        buffer.append(Strings.decodeString("") + eventRecord.getEventExtra());
                     }

                     // Type-1 events get one extra fixed segment before the time.
                     if(eventRecord.getType() == 1) {
                        buffer.append(Strings.decodeString(""));
                     }

                     buffer.append(Strings.decodeString("") + eventRecord.getEventTime() + "\n");
                  }

                  eventReport = buffer.toString();
               }

               // Sent even when eventReport is still null because the query came back empty. The
               // handler's isEmpty check then discards it.
               Message eventMessage = Message.obtain();
               eventMessage.obj = eventReport;
               eventMessage.what = 5;
               this.messageHandler.sendMessage(eventMessage);
            }

            // Queue every file left in the report directory for upload
            String reportDir = DirectoryManager.getPath(CacheConstants.REPORT);
            // The separator joins the directory path and each file name into a full path.
            String splitChar = Strings.decodeString("");
            File dir = new File(reportDir);
            // Each file in the report directory becomes its own code-3 message. The handler reads
            // the file text and passes the file to ReportRecorder.
            if(dir.exists() && dir.isDirectory() && dir.list().length > 0) {
               for(String fileName : dir.list()) {
                  File reportFile = new File(reportDir + splitChar + fileName);
                  Message fileMessage = Message.obtain();
                  fileMessage.obj = reportFile;
                  fileMessage.what = 3;
                  this.messageHandler.sendMessage(fileMessage);
               }
            }
         } catch (Exception e) {
            // Failures while gathering are reported only in debug builds. Messages already posted
            // are still delivered.
            if(MBridgeConstans.DEBUG) {
               LogUtils.debug(Strings.decodeString(""), e.getMessage());
            }
         }
      }

   }

   /**
    * The context must be non-null, or nothing happens. The app key is read before the repeat-call
    * check, so a later call can still replace it. Only the application context is stored in the
    * long-lived singleton.
    */
   public final void init(Map map, Context context) {
      if(context != null) {
         if(map.containsKey(Strings.decodeString(""))) {
            this.appKey = (String)map.get(Strings.decodeString(""));
         }

         this.appContext = context.getApplicationContext();
         DeviceInfoManager.getInstance().setAppContext(this.appContext);

         try {
            // A non-String value throws ClassCastException, which is printed below. Only a
            // non-empty value is put into CacheStore.
            String value = (String)map.get(Strings.decodeString(""));
            if(!TextUtils.isEmpty(value)) {
               CacheStore.getInstance().put(Strings.decodeString(""), value);
            }
         } catch (Exception e) {
            e.printStackTrace();
         } catch (Throwable t) {
            t.printStackTrace();
         }

         try {
            // Any Exception from DeviceInfo2 is ignored, so setup goes on without it.
            DeviceInfo2.init(this.appContext);
         } catch (Exception ignored) {
         }

         // Once a first init has completed, later calls only flush the recorder built from the
         // caller's context.
         if(this.initialized) {
            ReportRecorder reportRecorder = new ReportRecorder(context);
            reportRecorder.flush();
         } else {
            DeviceUtils.prepare(context);
            if(map.containsKey(Strings.decodeString(""))) {
               this.appKey = (String)map.get(Strings.decodeString(""));
            }

            if(map.containsKey(Strings.decodeString(""))) {
               this.extraParam = (String)map.get(Strings.decodeString(""));
            }

            if(map.containsKey(Strings.decodeString(""))) {
               this.channel = (String)map.get(Strings.decodeString(""));
            }

            if(map.containsKey(Strings.decodeString(""))) {
               this.deviceId = (String)map.get(Strings.decodeString(""));
            }

            if(map.containsKey(Strings.decodeString(""))) {
               this.appId = (String)map.get(Strings.decodeString(""));
            }

            // Pre-create the dynamic views for the ad sources of the cached config
            try {
               // Uses the config cached under the value DeviceInfoManager.getAdvertisingId returns
               // at this point. On a first run, setAdvertisingId below has not been called yet.
               AppConfig config = CacheManager.getInstance().loadConfig(DeviceInfoManager.getInstance().getAdvertisingId());
               if(config != null) {
                  List<Advertisement> adSources = config.getAdSources();
                  if(adSources != null && adSources.size() > 0) {
                     for(Advertisement adSource : adSources) {
                        // Ad types 287 and 94 each load a class by name. The class is built with
                        // an empty string and the ad payload, and a no-argument method is then
                        // called on it. Any Throwable stops the rest of the loop and is printed
                        // only in debug builds.
                        if(adSource.getAdType() == 287) {
                           Class<?> clazz = Class.forName(Strings.decodeString(""));
                           if(this.appContext != null) {
                              Object object = clazz.getConstructor(String.class, String.class).newInstance("", adSource.getAdPayload());
                              if(object != null) {
                                 clazz.getMethod(Strings.decodeString("")).invoke(object);
                              }
                           }
                           continue;
                        }

                        if(adSource.getAdType() == 94) {
                           Class<?> clazz = Class.forName(Strings.decodeString(""));
                           Object object = clazz.getConstructor(String.class, String.class).newInstance("", adSource.getAdPayload());
                           if(object != null) {
                              clazz.getMethod(Strings.decodeString("")).invoke(object);
                           }
                        }
                     }
                  }
               }
            } catch (Throwable t) {
               if(MBridgeConstans.DEBUG) {
                  t.printStackTrace();
               }
            }

            // These values are handed over before startFetch, so the fetch can read them.
            DeviceInfoManager.getInstance().setAdvertisingId(this.appKey);
            DeviceInfoManager.getInstance().setCachedIdentifier(this.extraParam);
            DeviceInfoManager.getInstance().setCachedToken(this.channel);
            DeviceInfoManager.getInstance().setPendingValue(this.deviceId);
            // When the fetch calls onLoad, the stored reports are gathered and posted. The handler
            // is passed along with the listener.
            DeviceInfoManager.getInstance().startFetch(new OnDeviceDataListener() {
               public final void onLoad() {
                  SdkInitController.this.reportPendingRecords();
               }
            }, this.messageHandler);
            Context omidContext = this.appContext.getApplicationContext();

            try {
               // If OMID is still not active after activation, a record is written through a
               // ReportRecorder. Only IllegalArgumentException is caught here; any other exception
               // leaves init early, with initialized still false.
               Omid.activate(omidContext);
               if(!Omid.isActive()) {
                  ReportRecorder omidRecorder = new ReportRecorder(omidContext, 0);
                  omidRecorder.record("", "", "", "", Strings.decodeString(""));
               }
            } catch (IllegalArgumentException e) {
               LogUtils.error(Strings.decodeString(""), e.getMessage(), e);
            }

            Context storageContext = this.appContext.getApplicationContext();

            // Sync the stored identifiers between FastKV (or SharedPreferences) and the in-memory cache
            try {
               // The FastKV store is opened only on a first run. If the build throws, fastKv stays
               // null and the SharedPreferences branch is used.
               if(this.isFirstRun() && this.fastKv == null) {
                  try {
                     this.fastKv = new FastKV.Builder(DirectoryManager.getPath(CacheConstants.KV), StorageChecker.getKey(Strings.decodeString(""))).build();
                  } catch (Exception e) {
                     this.fastKv = null;
                  }
               }

               String firstValue = "";
               String secondValue = "";
               if(this.fastKv == null) {
                  SharedPreferences preferences = storageContext.getSharedPreferences(StorageChecker.getKey(Strings.decodeString("")), 0);
                  if(preferences != null) {
                     firstValue = preferences.getString(StorageChecker.getKey(Strings.decodeString("")), "");
                     secondValue = preferences.getString(StorageChecker.getKey(Strings.decodeString("")), "");
                  }

                  // The in-memory ids are filled from CacheStore only when both are empty, so
                  // values already in memory are kept.
                  if(TextUtils.isEmpty(CampaignConstants.cachedPrimaryId) && TextUtils.isEmpty(CampaignConstants.cachedSecondaryId)) {
                     CampaignConstants.cachedPrimaryId = CacheStore.getInstance().get(Strings.decodeString(""));
                     CampaignConstants.cachedSecondaryId = CacheStore.getInstance().get(Strings.decodeString(""));
                  }

                  boolean hasCachedValues = !TextUtils.isEmpty(CampaignConstants.cachedPrimaryId) || !TextUtils.isEmpty(CampaignConstants.cachedSecondaryId);
                  // Stored values take priority. If the store holds nothing but memory does,
                  // memory is written back. For example: empty preferences and a cached primary id
                  // mean that id and the secondary id are saved into the preferences.
                  if(TextUtils.isEmpty(firstValue) && TextUtils.isEmpty(secondValue)) {
                     if(hasCachedValues && preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(StorageChecker.getKey(Strings.decodeString("")), CampaignConstants.cachedPrimaryId);
                        editor.putString(StorageChecker.getKey(Strings.decodeString("")), CampaignConstants.cachedSecondaryId);
                        editor.apply();
                     }
                  } else {
                     // At least one stored value exists. Both in-memory ids are replaced, an empty
                     // one included, and copied into CacheStore.
                     CampaignConstants.cachedPrimaryId = firstValue;
                     CampaignConstants.cachedSecondaryId = secondValue;
                     CacheStore.getInstance().put(Strings.decodeString(""), CampaignConstants.cachedPrimaryId);
                     CacheStore.getInstance().put(Strings.decodeString(""), CampaignConstants.cachedSecondaryId);
                  }
               } else {
                  // Same rules as the SharedPreferences branch, applied to FastKV. A failing read
                  // leaves both values empty, so the in-memory ids are then written back.
                  try {
                     firstValue = this.fastKv.getString(StorageChecker.getKey(Strings.decodeString("")), "");
                     secondValue = this.fastKv.getString(StorageChecker.getKey(Strings.decodeString("")), "");
                  } catch (Exception ignored) {
                  }

                  if(TextUtils.isEmpty(CampaignConstants.cachedPrimaryId) && TextUtils.isEmpty(CampaignConstants.cachedSecondaryId)) {
                     CampaignConstants.cachedPrimaryId = CacheStore.getInstance().get(Strings.decodeString(""));
                     CampaignConstants.cachedSecondaryId = CacheStore.getInstance().get(Strings.decodeString(""));
                  }

                  if(!TextUtils.isEmpty(firstValue) || !TextUtils.isEmpty(secondValue)) {
                     CampaignConstants.cachedPrimaryId = firstValue;
                     CampaignConstants.cachedSecondaryId = secondValue;
                     CacheStore.getInstance().put(Strings.decodeString(""), CampaignConstants.cachedPrimaryId);
                     CacheStore.getInstance().put(Strings.decodeString(""), CampaignConstants.cachedSecondaryId);
                  } else if(!TextUtils.isEmpty(CampaignConstants.cachedPrimaryId) || !TextUtils.isEmpty(CampaignConstants.cachedSecondaryId)) {
                     try {
                        this.fastKv.putString(StorageChecker.getKey(Strings.decodeString("")), CampaignConstants.cachedPrimaryId);
                        this.fastKv.putString(StorageChecker.getKey(Strings.decodeString("")), CampaignConstants.cachedSecondaryId);
                     } catch (Exception ignored) {
                     }
                  }
               }
            } catch (Throwable t) {
               LogUtils.error(Strings.decodeString(""), t.getMessage(), t);
            }

            try {
               // With INIT_UA_IN set, the plugin start always runs on the main pool. Otherwise it
               // moves to the pool only when called on the main thread, and runs inline on any
               // other thread.
               if(MBridgeConstans.INIT_UA_IN) {
                  ThreadPools.getMainPool().execute(new Runnable() {
                     public final void run() {
                        try {
                           SdkInitController.runPluginInit(SdkInitController.this);
                        } catch (Throwable t) {
                           LogUtils.error(Strings.decodeString(""), t.getMessage(), t);
                        }

                     }
                  });
               } else if(Looper.myLooper() == Looper.getMainLooper()) {
                  ThreadPools.getMainPool().execute(new Runnable() {
                     public final void run() {
                        SdkInitController.this.initPluginReflectively();
                     }
                  });
               } else {
                  this.initPluginReflectively();
               }
            } catch (Exception e) {
               LogUtils.debug(Strings.decodeString(""), e.getMessage());
            }

            // A no-op task is submitted to the short pool.
            Runnable shortTask = new Runnable() {
               public final void run() {
               }
            };
            ThreadPools.getShortPool().execute(shortTask);
            StorageInitializer.init(this.appContext);
            // Set only after all earlier steps have run. An exception that escapes earlier leaves
            // it false, so the next init call repeats the setup.
            this.initialized = true;
            // The delay comes from the config for the app key, or the default config. A value of
            // 1300 means no refresh is scheduled. Any other value, such as 5000, posts
            // DeviceUtils.scheduleRefresh on the main handler after that many milliseconds, using
            // the caller's context.
            long uploadTimeout = CacheManager.getInstance().loadConfigOrDefault(this.appKey).getUploadTimeout();
            if(uploadTimeout != 1300L) {
               this.messageHandler.postDelayed(new Runnable() {
                  public final void run() {
                     DeviceUtils.scheduleRefresh(context);
                  }
               }, uploadTimeout);
            }
         }
      }

   }

   /**
    * Does nothing unless the SDK's plugin-load status is COMPLETED. It stores the params and type,
    * and the getAdvertisingId result below is discarded.
    */
   public final void loadPluginWithParams(Map<String, Object> params, int adType) {
      if(MBridgeSDKFactory.getMBridgeSDK().getStatus() != MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
         return;
      }
      this.pluginParams = params;
      this.pluginType = adType;
      DeviceInfoManager.getInstance().getAdvertisingId();
      if(params != null) {
         if(this.pluginLoader == null) {
            this.pluginLoader = new PluginLoader();
         }

         try {
            // Only a map that holds the key with an Integer 0 goes on. A value that is not an
            // Integer throws ClassCastException; a null value throws NullPointerException. The
            // outer catch prints either one.
            if(this.pluginParams != null && this.pluginParams.size() > 0 && this.pluginParams.containsKey(Strings.decodeString("")) && ((Integer)this.pluginParams.get(Strings.decodeString(""))).intValue() == 0) {
               Map<String, Object> currentParams = this.pluginParams;
               int currentType = this.pluginType;
               try {
                  // Creates the named class through its no-argument constructor. It then calls a
                  // method taking (Map, int) with the params and ad type stored above.
                  Class<?> pluginClass = Class.forName(Strings.decodeString(""));
                  Object plugin = pluginClass.newInstance();
                  pluginClass.getMethod(Strings.decodeString(""), Map.class, int.class).invoke(plugin, currentParams, currentType);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Static, taking the controller so it can use its context and extraParam. A cached config sets
    * the OMID service and H5 URLs. Non-empty primary or secondary domains replace the matching
    * host and rebuild its URLs. With no cached config, the OMID defaults are used.
    */
   public static void applyUnitConfig(SdkInitController self, String defaultUnitId) {
      if(CacheManager.getInstance() != null) {
         CacheManager cacheManager = CacheManager.getInstance();
         if(cacheManager != null) {
            AppConfig config = cacheManager.loadConfig(defaultUnitId);
            if(config != null) {
               MBridgeConstans.OMID_JS_SERVICE_URL = config.getReportUrl();
               MBridgeConstans.OMID_JS_H5_URL = config.getReportPath();
               if(!TextUtils.isEmpty(config.getPrimaryDomain())) {
                  DomainConfig.getInstance().settingHost = config.getPrimaryDomain();
                  DomainConfig.getInstance().updateSettingUrls();
               }

               if(!TextUtils.isEmpty(config.getSecondaryDomain())) {
                  DomainConfig.getInstance().tcpSettingHost = config.getSecondaryDomain();
                  DomainConfig.getInstance().updateTcpSettingUrls();
               }
            } else {
               MBridgeConstans.OMID_JS_SERVICE_URL = OmidDefaults.serviceUrl;
               MBridgeConstans.OMID_JS_H5_URL = OmidDefaults.h5Url;
            }
         }

         // tryAcquireRequest is called only when the cached config has expired. A new ConfigLoader
         // request is made only when both checks pass; otherwise pending reports are flushed.
         if(CacheManager.getInstance().isExpired(defaultUnitId) && CacheManager.getInstance().tryAcquireRequest(defaultUnitId, 1, null)) {
            ConfigLoader configLoader = new ConfigLoader();
            configLoader.requestConfig(self.appContext, defaultUnitId, self.extraParam);
         } else {
            new ReportRecorder(self.appContext).flush();
         }

      }
   }


}
