/*
 * Finds crash records left on disk, groups them by a name field, turns each into a JSON report,
 * hands the reports to upload helpers and then deletes the files. uploadCrashes runs
 * scanAndUpload, which fills groupMap in this order: native log groups from the meta directory,
 * then Java crash directories, then native cache directories. Entries whose names cannot be parsed
 * go into a temporary group that is uploaded at once. Named groups wait in groupMap until
 * scheduleUpload or sendTask runs uploadAll, which handles native entries before Java entries for
 * every group and then calls markFinished. The finished flag and groupMap are shared state across
 * these calls, and uploadAll does nothing until a scan has built groupMap.
 */
package com.ralnevan.insight.crashfile;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ErrorLogger;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.storage.PendingFileCleaner;
import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.db.Advertisement;
import com.ralnevan.insight.db.model.ActionRecord;
import com.ralnevan.insight.launch.DeviceId;
import com.ralnevan.insight.entity.AdLoadTracker;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashReport;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.pending.PendingFileQueue;
import com.ralnevan.insight.util.AppInfo;
import com.ralnevan.insight.util.CrashFiles;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.FeatureFlags;
import com.ralnevan.insight.util.JsonUtils;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ProcessMemory;
import com.ralnevan.insight.nativecrash.NativeCrashReader;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.nativecrash.NativeLogReader;
import com.ralnevan.insight.runtime.ExceptionUtils;
import com.ralnevan.insight.runtime.GetServiceRequest;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.SettingsStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.ThreadInfoCollector;
import com.ralnevan.insight.runtime.UploadFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashFileManager {
	    public List<File> pendingFiles = new ArrayList<>();
	    public List<File> processedFiles = new ArrayList<>();
	    private Context context;
	    /**
	     * Holds the result of isCheckEnabled: -1 means not yet computed, 0 means checking is off
	     * and 1 means it is on; it is computed once per instance.
	     */
	    private int cachedState = -1;
	    /**
	     * Set only by markFinished and never reset in this class; once true, scheduleUpload,
	     * uploadAll and scheduleSend return at once. It is volatile because scheduleSend reads it
	     * on the caller's thread while uploads run on TaskExecutor.
	     */
	    private volatile boolean finished = false;
	    /**
	     * Built by scanAndUpload and cleared by markFinished, so uploadAll returns early both
	     * before a scan and after the run has finished.
	     */
	    private HashMap<String, CrashGroup> groupMap;

	    /**
	     * Non-null only while scanAndUpload runs, so a nested call returns at once instead of
	     * starting a second scan.
	     */
	    private CrashGroup scanGroup;

	    /**
	     * Posted by scheduleUpload with a 5000 ms delay and calls scheduleUpload again, so retries
	     * repeat until the upload conditions hold or the run finishes.
	     */
	    private Runnable retryTask = new Runnable() {
	        @Override
	        public void run() {
	            retryUpload(CrashFileManager.this);
	        }
	    };
	    /**
	     * Posted by scheduleSend so that uploadAll runs on the TaskExecutor thread.
	     */
	    private Runnable sendTask = new Runnable() {
	        @Override
	        public void run() {
	            runUpload(CrashFileManager.this);
	        }
	    };
	
	    // Sorts a Java crash directory into its group by the fields of its name.
    private void parseFileName(HashMap<String, CrashGroup> groups,
            CrashGroup scanResult, File crashFile, String fileName) {
        // A name without the decoded suffix is not a crash record, so it is deleted recursively
        // and never grouped.
        if (!fileName.endsWith(StringDecoder.decodeString(""))) {
            CrashFileUtils.deleteRecursively(crashFile);
            return;
        }

        // Fields in the name are separated by a decoded separator. Field 0 is the launch time,
        // field 1 the crash type, field 2 the group name and field 4 the crash time. Names with
        // fewer than five fields go into scanResult with a null type, and buildReport then reads
        // them as a stored report.
        String[] parts = fileName.split(StringDecoder.decodeString(""));
        if (parts.length < 5) {
            scanResult.javaEntries.add(new CrashFileEntry(crashFile, null));
            return;
        }

        long launchTime;
        long crashTime;
        // If either time field is not a number, the entry takes the same untyped fallback, and the
        // file name is reported so the bad name can be traced.
        try {
            launchTime = Long.parseLong(parts[0]);
            crashTime = Long.parseLong(parts[4]);
        } catch (Throwable t) {
            scanResult.javaEntries.add(new CrashFileEntry(crashFile, null));
            ErrorLogger.getInstance().report(StringDecoder.decodeString(""),
                    new RuntimeException(TextAppendUtil.concat("", new StringBuilder(), fileName)));
            return;
        }

        String groupName = parts[2];
        String crashTypeName = parts[1];
        CrashType crashType = null;
        // Field 1 is compared with three decoded type names. Any other value leaves the type null,
        // but the entry is still grouped under field 2.
        if (crashTypeName.equals(StringDecoder.decodeString(""))) {
            crashType = CrashType.LAUNCH;
        } else if (crashTypeName.equals(StringDecoder.decodeString(""))) {
            crashType = CrashType.JAVA;
        } else if (crashTypeName.equals(StringDecoder.decodeString(""))) {
            crashType = CrashType.ANR;
        }

        // Entries with the same group name share one CrashGroup, which is created the first time
        // that name is seen.
        CrashGroup group = groups.get(groupName);
        if (group == null) {
            group = new CrashGroup(groupName);
            groups.put(groupName, group);
        }

        CrashFileEntry entry = new CrashFileEntry(crashFile, launchTime, crashType);
        // The crash time becomes endTime, and buildReport later writes it into the report next to
        // startTime.
        entry.endTime = crashTime;

        CrashFileEntry firstEntry = group.firstEntry;
        // firstEntry ends up as the entry with the earliest start among typed, non-ANR entries
        // whose name lacks a decoded marker. For example, if entries start at 1000 and then 900,
        // the 900 entry replaces the first. ANR and untyped entries are still added but never
        // chosen.
        if ((firstEntry == null || firstEntry.startTime > entry.startTime)
                && crashType != null && crashType != CrashType.ANR
                && !fileName.contains(StringDecoder.decodeString(""))) {
            group.firstEntry = entry;
        }
        group.javaEntries.add(entry);
    }

    
	    /**
	     * Builds the upload JSON for one Java crash directory and adds session, device and
	     * diagnostic fields to it. It returns null when the path is a plain file. On failure it
	     * returns whatever was built so far, which may also be null.
	     */
	    @Nullable
	    private CrashReport buildReport(File crashFile, CrashType crashType, String crashUuid,
	                                    long startTime, long crashTime) {
	        CrashReport report = null;
	        try {
	            // A regular file here is not a crash directory, so it is deleted and no report is
	            // produced.
	            if (crashFile.isFile()) {
	                CrashFileUtils.deleteRecursively(crashFile);
	                return null;
	            }
	
	            boolean isLaunchCrash = crashType == CrashType.LAUNCH;
	
	            if (crashType == null) {
	                // Untyped entries are read from the file named after their directory
	                return CrashFileUtils.readReportFromPath(
	                        new File(crashFile, crashFile.getName()).getAbsolutePath());
	            }
	            // For a typed entry, the report is read from the directory contents according to
	            // its crash type.
	            report = CrashFileUtils.buildCrashReport(crashFile, crashType);
	
	            JSONObject reportJson = report.getJson();
	            // When no JSON can be read, the directory is removed but the report object is
	            // still returned. uploadJavaGroup then sees the missing JSON and skips the entry.
	            if (reportJson == null) {
	                CrashFileUtils.deleteRecursively(crashFile);
	                return report;
	            }
	            // ANR reports are returned as read, with none of the fields added below.
	            if (crashType == CrashType.ANR) {
	                return report;
	            }
	
	            reportJson.put(StringDecoder.decodeString(""), startTime);
	            reportJson.put(StringDecoder.decodeString(""), crashTime);
	
	            JSONObject sessionHeader;
	
	            // A header already stored in the report is reused. For launch crashes it is taken
	            // out of the body because it is attached to the wrapper built at the end. Without
	            // one, a header is rebuilt from the context and start time.
	            JSONObject existingHeader = reportJson.optJSONObject(StringDecoder.decodeString(""));
	            if (existingHeader != null) {
	                sessionHeader = existingHeader;
	                if (isLaunchCrash) {
	                    reportJson.remove(StringDecoder.decodeString(""));
	                }
	            } else {
	                sessionHeader = Header.createHeader(context, startTime).toJson();
	            }
	
	            // The user id comes from the header, or a decoded default when the header has
	            // none.
	            String currentUserId = sessionHeader.optString(StringDecoder.decodeString(""), null);
	            String userId = (currentUserId == null
	                    ? StringDecoder.decodeString("")
	                    : currentUserId);
	            CrashEntity.putNested(reportJson, StringDecoder.decodeString(""),
	                   StringDecoder.decodeString(""), userId);
	
	            // Thread states are only collected live for this crash when the stored array is
	            // missing or empty, so data saved at crash time takes priority.
	            JSONArray threadStates = reportJson.optJSONArray(StringDecoder.decodeString(""));
	            if (CrashFileUtils.isJsonArrayEmpty(threadStates)) {
	                reportJson.put(StringDecoder.decodeString(""),
	                        ThreadInfoCollector.collect(crashUuid));
	            }
	
	            // Each following putNested call records one diagnostic value as a string, such as
	            // the result of a lookup for this crash or the native reader status.
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(!JsonUtils.isFieldEmpty(reportJson, StringDecoder.decodeString(""))));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(CrashEntity.hasMemInfo(crashUuid)));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(CrashEntity.getCrashInState(crashUuid)));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(CrashEntity.hasStateInfo(crashUuid)));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(Header.hasDeviceId()));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(NativeImpl.isInited()));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(Header.hasInstallId()));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(CrashEntity.getProcessState(crashUuid)));
	            CrashEntity.putNested(reportJson,
	                   StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""),
	                    String.valueOf(NativeCrashReader.getStatus()));
	            // The device id, the directory name and the current exception summary are stored
	            // at the top level of the report.
	            reportJson
	                    .put(StringDecoder.decodeString(""), DeviceId.getDeviceId(context));
	            reportJson.put(StringDecoder.decodeString(""), crashFile.getName());
	            reportJson
	                    .put(StringDecoder.decodeString(""), ExceptionUtils.Summary.get());
	            // Reads a time stored for this crash. If it is within 60000 ms of startTime, one
	            // flush status is recorded, otherwise another. For example, a start of 1000000 and
	            // a stored time of 1030000 differ by 30000, which is under the limit. If the value
	            // cannot be read or parsed, both fields get decoded fallback values.
	            try {
	                long encryptedTime = Long
	                        .parseLong(GetServiceRequest.readTime(startTime, crashUuid));
	                String logFlushStatus = (Math.abs(encryptedTime - startTime) < 60000L
	                        ? StringDecoder.decodeString("")
	                        : StringDecoder.decodeString(""));
	                CrashEntity.putNested(reportJson,
	                       StringDecoder.decodeString(""),
	                        StringDecoder.decodeString(""), logFlushStatus);
	                reportJson.put(StringDecoder.decodeString(""),
	                        String.valueOf(encryptedTime));
	            } catch (Throwable decShotTime) {
	                reportJson
	                        .put(StringDecoder.decodeString(""),
	                                StringDecoder.decodeString(""));
	                CrashEntity.putNested(reportJson,
	                       StringDecoder.decodeString(""),
	                        StringDecoder.decodeString(""),
	                        StringDecoder.decodeString(""));
	            }
	
	            reportJson.put(StringDecoder.decodeString(""),
	                    StringDecoder.decodeString(""));
	            // App information is merged in only when a decoded key is missing, so values saved
	            // with the crash are not overwritten.
	            if (reportJson.opt(StringDecoder.decodeString("")) == null) {
	                CrashEntity.putAll(reportJson, AppInfo.collect(InsightCore.getApplicationContext()));
	            }
	            // A header that fails validation is flagged inside the report and is still sent.
	            if (Header.isHeaderInvalid(sessionHeader)) {
	                CrashEntity.putNested(reportJson, StringDecoder.decodeString(""),
	                        StringDecoder.decodeString(""),
	                        StringDecoder.decodeString(""));
	            }
	
	            AdLoadTracker.process(reportJson);
	
	            report.getJson().put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
	
	            // A launch crash is wrapped: its body becomes the only element of an array under a
	            // decoded key, with the session header next to it, and the wrapper replaces the
	            // report JSON. uploadJavaGroup reads the body back from index 0 of that array.
	            if (isLaunchCrash) {
	                JSONObject wrapper = new JSONObject();
	                reportJson.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
	                reportJson.put(StringDecoder.decodeString(""), reportJson.remove(StringDecoder.decodeString("")));
	                wrapper.put(StringDecoder.decodeString(""), new JSONArray().put(reportJson));
	                wrapper.put(StringDecoder.decodeString(""), sessionHeader);
	                report.setJson(wrapper);
	            } else {
	                reportJson.put(StringDecoder.decodeString(""), 1);
	            }
	
	            return report;
	        } catch (Throwable e) {
	            CrashFileUtils.deleteRecursively(crashFile);
	            ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	            return report;
	        }
	    }
	
	    /**
	     * Creates the instance lazily with double-checked locking on the volatile field, using the
	     * application context from InsightCore.
	     */
	    public static CrashFileManager getInstance() {
	        if(sInstance == null) {
	            synchronized(CrashFileManager.class) {
	                if(sInstance == null) {
	                    sInstance = new CrashFileManager(InsightCore.getApplicationContext());
	                }
	            }
	        }
	        return sInstance;
	    }
	
	    private static volatile CrashFileManager sInstance;
	
	    private CrashFileManager(Context context) {
	        this.context = context;
	    }
	
	    /**
	     * Describes one crash directory or file found during a scan. startTime and endTime stay -1
	     * when created with the two-argument constructor, as it is for untyped and native entries.
	     */
	    public static class CrashFileEntry {
	        public File file;
	        @Nullable
	        public CrashType type;
	        public long startTime = -1;
	        public long endTime = -1;
	        public String fileName;
	
	        public CrashFileEntry(File file, long startTime, @Nullable CrashType crashType) {
	            this.file = file;
	            this.startTime = startTime;
	            this.type = crashType;
	            this.fileName = file.getName();
	        }
	
	        public CrashFileEntry(File file, @Nullable CrashType crashType) {
	            this.file = file;
	            this.type = crashType;
	            this.fileName = file.getName();
	        }
	    }
	
	    /**
	     * Collects every entry that shares one name field. Java entries come from parseFileName,
	     * native entries from loadNativeEntries, and nativeCount is the number of native log
	     * records that loadNativeGroups found for the name. selectedEntry marks the entry sent in
	     * full when checking is disabled, and handled records that a native entry has already
	     * claimed it.
	     */
	    public static class CrashGroup {
	        public String name;
	        public List<CrashFileEntry> javaEntries = new ArrayList<>();
	        public List<CrashFileEntry> nativeEntries = new ArrayList<>();
	        public boolean handled = false;
	        public CrashFileEntry firstEntry;
	        public CrashFileEntry selectedEntry;
	        public int nativeCount = 0;
	
	        public CrashGroup(String name) {
	            this.name = name;
	        }
	    }
	
	    /**
	     * Prefers a report the reader has cached. Otherwise it checks the native files for
	     * presence, completeness and duplication, in that order. Any failed check deletes the
	     * files and returns null. Only files that pass all three are assembled and then built into
	     * a report.
	     */
	    private JSONObject loadNativeReport(NativeCrashReader nativeReader) {
	        JSONObject report = nativeReader.readCachedReport();
	        if (report == null || report.length() == 0) {
	            if (InsightCore.isDebug()) {
	                nativeReader.printDebugInfo();
	            }
	            if (!nativeReader.hasFiles()) {
	                nativeReader.deleteFiles();
	                return null;
	            }
	            if (!nativeReader.isComplete()) {
	                nativeReader.deleteFiles();
	                return null;
	            }
	            if (nativeReader.isDuplicate()) {
	                nativeReader.deleteFiles();
	                return null;
	            }
	            nativeReader.assemble();
	            report = nativeReader.buildReport();
	        }
	        return report;
	    }
	
	    /**
	     * Removes the group's named subdirectory once all its entries have been processed in
	     * uploadAll.
	     */
	    private void deleteGroupDir(CrashGroup group) {
	        CrashFileUtils.deleteRecursively(CrashFiles.getNamedSubDir(context, group.name));
	    }
	
	    /**
	     * Turns each Java entry of a group into a packed report and sends it. Entries are deleted
	     * when they cannot be used, are rejected by the filter, or have been sent.
	     */
	    private void uploadJavaGroup(CrashGroup group, boolean canUpload, @Nullable UploadFilter filter) {
	        if (group.javaEntries.isEmpty()) {
	            return;
	        }
	        // uploadNativeGroup may already have set or replaced selectedEntry. Otherwise the
	        // earliest typed entry found by parseFileName is the one allowed through when checking
	        // is off.
	        if (group.selectedEntry == null) {
	            group.selectedEntry = group.firstEntry;
	        }
	
	        for (CrashFileEntry entry : group.javaEntries) {
	            try {
	                File crashFile = entry.file;
	                CrashType crashType = entry.type;
	                CrashReport report = buildReport(crashFile, crashType, group.name, entry.startTime, entry.endTime);
	                JSONObject reportJson;
	                JSONObject headerJson;
	                // A report must have JSON and a header object under a decoded key. Without
	                // both, the directory is deleted.
	                if (report == null || (reportJson = report.getJson()) == null
	                        || (headerJson = reportJson.optJSONObject(StringDecoder.decodeString(""))) == null) {
	                    CrashFileUtils.deleteRecursively(crashFile);
	                    continue;
	                }
	                // An untyped entry that is a stored report is sent as it is. That is the case
	                // when a file named after its directory exists or its name has fewer than five
	                // fields. The entry is deleted only if sending succeeds, so a failed send is
	                // retried on a later scan.
	                if (crashType == null) {
	                    if (new File(crashFile, crashFile.getName()).exists()
	                            || crashFile.getName().split(StringDecoder.decodeString("")).length < 5) {
	                        if (ClassLoadState.send(report.getUrl(), reportJson.toString()).isSuccess()) {
	                            CrashFileUtils.deleteRecursively(crashFile);
	                        }
	                        continue;
	                    }
	                }
	
	                // The all-info file is required for packing, so a directory without it is
	                // deleted.
	                File allInfoFile = CommonParams.getAllInfoFile(crashFile);
	                if (!allInfoFile.exists()) {
	                    CrashFileUtils.deleteRecursively(crashFile);
	                    continue;
	                }
	
	                JSONArray infoArray;
	                try {
	                    // When the info file cannot be parsed, the entry is skipped but not
	                    // deleted, so it stays on disk for a later run.
	                    infoArray = new JSONArray(CrashFileUtils.readFileAsString(allInfoFile));
	                } catch (Throwable e) {
	                    continue;
	                }
	                // For launch crashes the fields below go into the body that buildReport placed
	                // at index 0 of the wrapper's array. Other reports are edited directly.
	                JSONObject targetJson = crashType == CrashType.LAUNCH
	                        ? ((JSONArray) reportJson.opt(StringDecoder.decodeString(""))).optJSONObject(0)
	                        : reportJson;
	
	                // With checking enabled, or for the selected entry, an entry whose name lacks
	                // the marker is checked against the filter, and a rejected entry is deleted.
	                // Every other entry is still sent but annotated as secondary, and its header
	                // gets code 2010.
	                if ((canUpload || group.selectedEntry == entry)
	                        && !entry.fileName.contains(StringDecoder.decodeString(""))) {
	                    if (filter != null && !filter.accept(targetJson
	                            .optString(StringDecoder.decodeString(""),
	                                    StringDecoder.decodeString("")))) {
	                        CrashFileUtils.deleteRecursively(entry.file);
	                        continue;
	                    }
	                } else {
	                    try {
	                        CrashEntity.putNested(targetJson,
	                               StringDecoder.decodeString(""), StringDecoder.decodeString(""),
	                                String.valueOf(headerJson.opt(StringDecoder.decodeString(""))));
	                        CrashEntity.putNested(targetJson,
	                               StringDecoder.decodeString(""), StringDecoder.decodeString(""),
	                                String.valueOf(entry.fileName.contains(StringDecoder.decodeString(""))));
	                        headerJson.put(StringDecoder.decodeString(""), 2010);
	                    } catch (Throwable e) {
	                        ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	                    }
	                }
	
	                // Every report sent from here carries the group name and the native count from
	                // loadNativeGroups, so Java and native records of the same name can be linked.
	                CrashEntity.putNested(targetJson,
	                       StringDecoder.decodeString(""), StringDecoder.decodeString(""),
	                        group.name);
	                CrashEntity.putNested(targetJson,
	                       StringDecoder.decodeString(""), StringDecoder.decodeString(""),
	                        String.valueOf(group.nativeCount));
	                CrashEntity.putNested(targetJson,
	                       StringDecoder.decodeString(""), StringDecoder.decodeString(""),
	                        targetJson.optString(StringDecoder.decodeString(""),
	                                StringDecoder.decodeString("")));
	                FeatureFlags.apply(reportJson);
	
	                // A local copy is needed so the anonymous callback below can refer to the
	                // directory.
	                File crashDir = crashFile;
	                // pack combines the report with the info array and passes the result to the
	                // callback. The callback sends it with a file from the crash directory and the
	                // group's subdirectory attached.
	                CommonParams.pack(reportJson, infoArray, new CommonParams.Callback() {
	                    @Override
	                    public void onResult(JSONObject jsonObject) {
	                        ClassLoadState.sendWithFiles(report.getUrl(), jsonObject.toString(),
	                                new File(crashDir, StringDecoder.decodeString("")),
	                                CrashFiles.getNamedSubDir(getContext(CrashFileManager.this), group.name));
	                    }
	                });
	
	                // If the directory cannot be deleted, its path is recorded, and loadJavaFiles
	                // deletes any recorded path on the next scan instead of sending it again.
	                if (!CrashFileUtils.deleteRecursively(crashFile)) {
	                    Advertisement.getInstance().insert(ActionRecord.create(crashFile.getAbsolutePath()));
	                }
	
	                CrashEventHandler.dispatch(crashType, reportJson);
	            } catch (Throwable e) {
	                ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	                CrashFileUtils.deleteRecursively(entry.file);
	            }
	        }
	    }
	
	    /**
	     * Static bridge used by retryTask to reach the private scheduleUpload.
	     */
	    public static void retryUpload(CrashFileManager crashFileManager) {
	        crashFileManager.scheduleUpload();
	    }
	
	    /**
	     * Static accessor used by the upload callbacks to get the manager's context.
	     */
	    public static Context getContext(CrashFileManager crashFileManager) {
	        return crashFileManager.context;
	    }
	
	    /**
	     * Removes the whole temporary directory. scanAndUpload calls it after Java files are
	     * loaded and before native cache entries are read.
	     */
	    private void deleteTempDir(HashMap<String, CrashGroup> groups, CrashGroup scanResult) {
	        CrashFileUtils.deleteRecursively(CrashFiles.getTempDir(context));
	    }
	
	    private void discardFile(File fromFile, CrashGroup group) {
	    }
	
	    /**
	     * Reads native log records for at most the first five directories returned by listFiles,
	     * whose order is not defined. Unrecognised entries are deleted. nativeCount is set from
	     * the number of records, and when it is above 0 the records are written to the log
	     * directory, ignoring write errors.
	     */
	    private void loadNativeGroups(HashMap<String, CrashGroup> groups) {
	        File[] metaFiles = CrashFiles.getMetaDir(context).listFiles();
	        if (metaFiles == null || metaFiles.length == 0) {
	            return;
	        }
	        for (int i = 0; i < metaFiles.length; i++) {
	            if (i >= 5) {
	                break;
	            }
	
	            File file = metaFiles[i];
	            try {
	                if (!file.isDirectory() || !file.getName().endsWith(StringDecoder.decodeString(""))) {
	                    CrashFileUtils.deleteRecursively(file);
	                    continue;
	                }
	                String crashName = file.getName();
	                CrashGroup group = groups.get(crashName);
	                if (group == null) {
	                    group = new CrashGroup(crashName);
	                    groups.put(crashName, group);
	                }
	
	                JSONArray nativeReports = NativeLogReader.readLogs(
	                        CrashFiles.getFileTempDir(file),
	                        CrashFiles.getFileCacheSubDir(file));
	                group.nativeCount = nativeReports.length();
	                if (group.nativeCount <= 0) {
	                    continue;
	                }
	
	                try {
	                    CrashFileUtils.writeJsonArray(
	                            CrashFiles.getFileLogDir(file), nativeReports, false);
	                } catch (Throwable e) {
	                }
	            } catch (Throwable e) {
	                ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	                // A failure while reading one directory deletes that directory so it cannot
	                // fail again on the next scan.
	                CrashFileUtils.deleteRecursively(file);
	            }
	        }
	    }
	
	    /**
	     * Registers at most the first five native cache directories as NATIVE entries of their
	     * named group. Entries without the decoded suffix or that are not directories are deleted.
	     */
	    private void loadNativeEntries(HashMap<String, CrashGroup> groups, CrashGroup scanResult) {
	        File[] cacheFiles = CrashFiles.getOrCreateCacheDir(context).listFiles();
	        if (cacheFiles == null || cacheFiles.length == 0) {
	            return;
	        }
	        for (int i = 0; i < cacheFiles.length; i++) {
	            if (i >= 5) {
	                break;
	            }
	
	            File file = cacheFiles[i];
	            try {
	                if (!file.isDirectory() || !file.getName().endsWith(StringDecoder.decodeString(""))) {
	                    CrashFileUtils.deleteRecursively(file);
	                    continue;
	                }
	                String crashName = file.getName();
	                CrashGroup group = groups.get(crashName);
	                if (group == null) {
	                    group = new CrashGroup(crashName);
	                    groups.put(crashName, group);
	                }
	
	                group.nativeEntries.add(new CrashFileEntry(file, CrashType.NATIVE));
	            } catch (Throwable e) {
	                ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	                CrashFileUtils.deleteRecursively(file);
	            }
	        }
	    }
	
	    /**
	     * Returns true as soon as a non-empty entry name in the directory ends with the given
	     * suffix, and false when the directory cannot be listed.
	     */
	    private boolean hasMatchingFile(File dir) {
	        String[] entries = dir.list();
	        if (entries == null) {
	            return false;
	        }
	        for (String name : entries) {
	            if (!TextUtils.isEmpty(name) && name.endsWith("")) {
	                return true;
	            }
	        }
	        return false;
	    }
	
	    /**
	     * Sends each native crash directory of a group. It also decides which entry counts as
	     * selected when checking is off, and this choice then affects how uploadJavaGroup treats
	     * the group's Java entries.
	     */
	    private void uploadNativeGroup(CrashGroup group, boolean canUpload, @Nullable UploadFilter filter) {
	        if (group.nativeEntries.size() > 1 || !group.nativeEntries.isEmpty()) {
	            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
	            // Selection starts from the earliest Java entry on every call, so a selection left
	            // by an earlier run is not kept.
	            group.selectedEntry = group.firstEntry;
	            NativeCrashReader nativeReader = new NativeCrashReader(context);
	            for (CrashFileEntry entry : group.nativeEntries) {
	                File crashFile = entry.file;
	                try {
	                    nativeReader.load(crashFile);
	                    JSONObject report = loadNativeReport(nativeReader);
	                    if (report == null || report.length() == 0) {
	                        nativeReader.deleteFiles();
	                        continue;
	                    }
	                    if (report.length() == 0) {
	                        continue;
	                    }
	                    boolean passesFilter = true;
	                    // With checking off, only one entry per group is treated as primary. If
	                    // nothing is selected yet, this native entry becomes primary. If a native
	                    // entry already took that role, or this crash started at or after the
	                    // selected one, it is marked secondary with header code 2010. Otherwise an
	                    // earlier native crash takes over. For example, with a selected Java entry
	                    // at 2000, a native crash at 1500 replaces it, and a later one at 1800 is
	                    // marked secondary.
	                    if (!canUpload) {
	                        long crashStartTime = report.optLong(StringDecoder.decodeString(""));
	                        CrashFileEntry selectedEntry = group.selectedEntry;
	                        if (selectedEntry == null) {
	                            group.selectedEntry = entry;
	                            group.handled = true;
	                            if (filter != null) {
	                                passesFilter = filter.accept(StringDecoder.decodeString(""));
	                            }
	                        } else if (group.handled || crashStartTime >= selectedEntry.startTime) {
	                            CrashEntity.putNested(report,
	                                   StringDecoder.decodeString(""), StringDecoder.decodeString(""),
	                                    String.valueOf(report.optJSONObject(StringDecoder.decodeString(""))
	                                            .opt(StringDecoder.decodeString(""))));
	                            report.optJSONObject(StringDecoder.decodeString(""))
	                                    .put(StringDecoder.decodeString(""), 2010);
	                        } else {
	                            // Once a native entry replaces the selection, the Java firstEntry
	                            // is no longer selected, so uploadJavaGroup annotates that entry
	                            // as secondary.
	                            group.selectedEntry = entry;
	                            if (filter != null) {
	                                passesFilter = filter.accept(StringDecoder.decodeString(""));
	                            }
	                            if (!passesFilter) {
	                                nativeReader.deleteFiles();
	                                continue;
	                            }
	                            if (!hasMatchingFile(crashFile)) {
	                                discardFile(crashFile, group);
	                            }
	                            group.handled = true;
	                        }
	                    } else if (filter != null) {
	                        passesFilter = filter.accept(StringDecoder.decodeString(""));
	                    }
	                    if (!passesFilter) {
	                        nativeReader.deleteFiles();
	                        continue;
	                    }
	
	                    CrashEntity.putNested(report,
	                           StringDecoder.decodeString(""),
	                            StringDecoder.decodeString(""), group.name);
	                    CrashEntity.putNested(report,
	                           StringDecoder.decodeString(""),
	                            StringDecoder.decodeString(""),
	                            report.optString(StringDecoder.decodeString(""),
	                                    StringDecoder.decodeString("")));
	                    // Packing and upload only happen when the network was available at the
	                    // start of the call. Otherwise the report is only dispatched and its files
	                    // stay on disk.
	                    if (networkAvailable) {
	                        CrashEventHandler.EventPayload payload =
	                                new CrashEventHandler.EventPayload(report, CrashType.NATIVE);
	                        // Logcat lines are fetched around the payload's error code used as a
	                        // time, or around the current time when the code is -1.
	                        JSONArray logcat = SettingsStore.getInstance().getLogcat(
	                                payload.getErrorCode() == -1L
	                                        ? System.currentTimeMillis()
	                                        : payload.getErrorCode());
	                        CommonParams.pack(report,
	                                CommonParams.merge(payload.getStackTrace(), payload.getInfo(), logcat),
	                                new CommonParams.Callback() {
	                                    @Override
	                                    public void onResult(JSONObject jsonObject) {
	                                        CrashReportStore.getInstance().uploadReport(
	                                                jsonObject, crashFile,
	                                                CrashFiles.getNamedSubDir(getContext(CrashFileManager.this), group.name));
	                                    }
	                                });
	                        // If the native files cannot be deleted, the reader marks them as
	                        // uploaded so they are not sent again.
	                        if (!nativeReader.deleteFiles()) {
	                            nativeReader.markUploaded();
	                        }
	                    }
	                    CrashEventHandler.dispatch(CrashType.NATIVE, report);
	                } catch (Throwable e) {
	                    ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	                    // A failure on one native directory deletes it and moves on to the next
	                    // entry.
	                    CrashFileUtils.deleteRecursively(crashFile);
	                }
	            }
	        } else {
	            group.selectedEntry = group.firstEntry;
	        }
	    }
	
	    /**
	     * Static bridge used by sendTask to reach the private uploadAll.
	     */
	    public static void runUpload(CrashFileManager crashFileManager) {
	        crashFileManager.uploadAll();
	    }
	
	    /**
	     * Sorts the settings directory's files in reverse natural order before parsing. Paths
	     * recorded after a failed delete are removed. Entries flagged as native or marked by
	     * CrashHandler are left as they are. Directories are parsed, and plain files are deleted.
	     */
	    private void loadJavaFiles(HashMap<String, CrashGroup> groups, CrashGroup scanResult) {
	        File[] files = CrashFiles.getSettingsDir(context).listFiles();
	        if (files == null) {
	            return;
	        }
	        Arrays.sort(files, Collections.reverseOrder());
	
	        for (int i = 0; i < files.length; i++) {
	            File file = files[i];
	            try {
	                if (Advertisement.getInstance().contains(file.getAbsolutePath())) {
	                    CrashFileUtils.deleteRecursively(file);
	                    continue;
	                }
	                if (CrashFileUtils.checkNativeCrashFlag(file)
	                        || CrashHandler.getInstance().hasMarker(file.getName())) {
	                    continue;
	                }
	                if (!file.isFile()) {
	                    parseFileName(groups, scanResult, file, file.getName());
	                } else {
	                    CrashFileUtils.deleteRecursively(file);
	                }
	            } catch (Throwable e) {
	                // An error is only logged and the file is kept, so one bad entry does not stop
	                // the scan.
	                ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	            }
	        }
	    }
	
	    /**
	     * Native groups are loaded first so nativeCount is known before Java entries share those
	     * groups, and the temporary directory is cleared before native cache entries are read. The
	     * unparsed group is sent at once with no filter. If no named groups were found the run
	     * finishes; otherwise named groups are sent through scheduleUpload.
	     */
	    private void scanAndUpload() {
	        if (scanGroup != null) {
	            return;
	        }
	        scanGroup = new CrashGroup(StringDecoder.decodeString(""));
	        groupMap = new HashMap<>();
	
	        loadNativeGroups(groupMap);
	        loadJavaFiles(groupMap, scanGroup);
	        deleteTempDir(groupMap, scanGroup);
	        loadNativeEntries(groupMap, scanGroup);
	
	        uploadNativeGroup(scanGroup, true, null);
	        uploadJavaGroup(scanGroup, true, null);
	
	        scanGroup = null;
	        if (groupMap.isEmpty()) {
	            markFinished();
	        } else {
	            scheduleUpload();
	        }
	    }
	
	    /**
	     * All native entries are sent before any Java entry, because uploadNativeGroup may change
	     * selectedEntry, which uploadJavaGroup relies on. Without network the run finishes without
	     * sending, and the files stay for the next launch.
	     */
	    private void uploadAll() {
	        if (finished || groupMap == null) {
	            return;
	        }
	        if (!NetworkUtils.isNetworkAvailable(context)) {
	            markFinished();
	            return;
	        }
	        boolean checkEnabled = isCheckEnabled();
	        UploadFilter filter = new UploadFilter(context);
	        for (CrashGroup group : groupMap.values()) {
	            uploadNativeGroup(group, checkEnabled, filter);
	        }
	        for (CrashGroup group : groupMap.values()) {
	            uploadJavaGroup(group, checkEnabled, filter);
	        }
	        // Group directories are only removed after both passes, since the upload callbacks
	        // attach files from them.
	        for (CrashGroup group : groupMap.values()) {
	            deleteGroupDir(group);
	        }
	        filter.save();
	        GetServiceRequest.clear();
	        markFinished();
	    }
	
	    /**
	     * Ends the run: it blocks further uploads, frees the groups and notifies the native side
	     * that uploading is over.
	     */
	    private void markFinished() {
	        finished = true;
	        groupMap = null;
	        NativeImpl.notifyUploadFinished();
	    }
	
	    /**
	     * Sends now if the network is up and either more than 5000 ms have passed since init, the
	     * APM component is absent or a crash has been recorded. Otherwise it retries after 5000
	     * ms. For example, a call 3000 ms after init with APM present and no crash is retried at
	     * 8000 ms.
	     */
	    private void scheduleUpload() {
	        if (finished) {
	            return;
	        }
	        if (NetworkUtils.isNetworkAvailable(context)
	                && (System.currentTimeMillis() - InsightCore.getInitTime() > 5000L
	                        || !InsightCore.getConfigManager().isApmExists()
	                        || Npth.hasCrash())) {
	            uploadAll();
	        } else {
	            TaskExecutor.getInstance().postDelayed(retryTask, 5000L);
	        }
	    }
	
	    /**
	     * Checking counts as enabled only when RuntimeState reports both enabled and allowed. The
	     * answer is cached in cachedState, so later changes are not seen by this instance.
	     */
	    private boolean isCheckEnabled() {
	        if (cachedState == -1) {
	            if (!RuntimeState.isEnabled() || !RuntimeState.isAllowed()) {
	                cachedState = 0;
	            } else {
	                cachedState = 1;
	            }
	        }
	        return cachedState == 1;
	    }
	
	    /**
	     * Handles at most the first five entries of the native directory. Names with the decoded
	     * suffix are queued for PendingFileQueue. Others are read as stored reports and resent;
	     * the path and the report's file are deleted only on a successful send, and a path with no
	     * readable report is deleted.
	     */
	    private void cleanStaleFiles() {
	        File[] files = CrashFiles.getNativeDir(context).listFiles();
	        if (files == null) {
	            return;
	        }
	        for (int i = 0; i < files.length; i++) {
	            if (i >= 5) {
	                break;
	            }
	            File path = files[i];
	            if (path.getName().endsWith(StringDecoder.decodeString(""))) {
	                PendingFileQueue.getInstance().add(path.getAbsolutePath());
	            } else {
	                try {
	                    CrashReport report = CrashFileUtils.readReportFieldsFromPath(path.getAbsolutePath());
	                    if (report != null) {
	                        if (report.getJson() != null) {
	                            report.getJson().put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
	                        }
	                        boolean delete = ClassLoadState.sendStored(ClassLoadState.getUploadUrl(),
	                                report.getContent(), report.getPath(), report.getHeaders(), report.isEncrypted());
	                        if (delete) {
	                            CrashFileUtils.deleteRecursively(path);
	                            CrashFileUtils.deleteRecursively(report.getFile());
	                        }
	                    } else {
	                        CrashFileUtils.deleteRecursively(path);
	                    }
	                } catch (Throwable e) {
	                    ErrorLogger.getInstance().report(StringDecoder.decodeString(""), e);
	                }
	            }
	        }
	    }
	
	    /**
	     * Does nothing when uploading is stopped, and all work happens only when localTest is
	     * true. The scan runs first so groups exist before stale files and pending files are
	     * cleaned.
	     */
	    public void uploadCrashes(boolean localTest) {
	        if (Npth.isStopUpload()) {
	            return;
	        }
	        if (localTest) {
	            scanAndUpload();
	            cleanStaleFiles();
	            PendingFileCleaner.scanAndDeleteFiles();
	        }
	    }
	
	    /**
	     * Only posts the send task in the main process and only before the run has finished. Any
	     * exception is swallowed so the caller is never interrupted.
	     */
	    public void scheduleSend() {
	        try {
	            if (finished || !ProcessMemory.isMainProcess(InsightCore.getApplicationContext())) {
	                return;
	            }
	            TaskExecutor.getInstance().post(sendTask);
	        } catch (Throwable e) {
	        }
	    }
	
	    public boolean isFinished() {
	        return finished;
	    }
	}
