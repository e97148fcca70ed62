/*
 * Retires local component files and reports the outcome. checkAndReportFiles walks the given
 * components and renames the files that each update type marks as obsolete, so they are out of the
 * way at once. It then deletes the renamed files on a background executor and records one
 * statistic row per file in StatisticsDatabase. reportStatistics later drains those rows, posts
 * them as JSON to the server and checks the reply code; the rows are removed when polled, before
 * the POST is sent.
 */
package com.bykv.vk.openvk.preload.geckox.update;

import app.measurement.StringDecoder;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.SystemClock;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.codec.LogManager;
import com.bykv.vk.openvk.preload.geckox.listener.UpdateListener;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.Common;
import com.bykv.vk.openvk.preload.geckox.model.ComponentModel;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.utils.ExecutorHolder;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.FileVersionUtils;
import com.bykv.vk.openvk.preload.geckox.utils.PackageUtils;
import com.bykv.vk.openvk.preload.geckox.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 升级相关的辅助工具
 */
public final class UpdateHelper {
  /**
   * 检查并汇报
   */
  public static void checkAndReportFiles(final Context context, Map<String, ComponentModel.ComponentInfo> components, File destDir, final UpdateListener l) {
    // A null or empty map does nothing.
    if (components != null && !components.isEmpty()) {
      List<ComponentFile> files;
      try {
        files = new ArrayList<>();
        for (Map.Entry<String, ComponentModel.ComponentInfo> next : components.entrySet()) {
          final String componentName = next.getKey();
          File componentDir = new File(destDir, componentName);
          // Components whose directory under destDir is missing are skipped.
          if (componentDir.isDirectory()) {
            ComponentModel.ComponentInfo componentInfo = next.getValue();
            if (componentInfo != null) {
              List<ComponentModel.ComponentVersion> versions = componentInfo.versions;
              if (versions != null && !versions.isEmpty()) {
                Set<String> fileNames = new HashSet<>();
                List<ComponentModel.ComponentVersion> components1 = componentInfo.versions;
                String fileName;
                for (ComponentModel.ComponentVersion version : components1) {
                  fileName = version.fileName;
                  // Only the first version entry for each file name is acted on; later entries
                  // with the same name are ignored.
                  if (!fileNames.contains(fileName)) {
                    fileNames.add(fileName);
                    int type = version.updateType;
                    List<Long> targetVersions = version.versions;
                    File componentFile = new File(componentDir, fileName);
                    // Update type 1 renames the local versions listed in the targets, and type 2
                    // renames the local versions older than the first target. Type 3 renames the
                    // whole file directory, and any other type changes nothing.
                    if (type != 1) {
                      if (type != 2) {
                        if (type == 3) {
                          // 重命名整个目录，稍后删除
                          File fileDir = new File(componentDir, fileName);
                          File oldFile = new File(componentDir, fileName + StringDecoder.decodeString(""));
                          fileDir.renameTo(oldFile);
                          // The whole-directory case records version 0.
                          files.add(new ComponentFile(componentName, fileName, type, 0, oldFile));
                        }
                      } else if (targetVersions != null) {
                        // 重命名早于首个目标版本的本地版本，稍后删除
                        List<Long> localVersions = FileVersionUtils.readVersions(componentFile);
                        if (localVersions != null && !localVersions.isEmpty()) {
                          for (Long localVersion : localVersions) {
                            // Only the first target is compared: with targets [5, 7] and local
                            // versions [3, 5, 6], only 3 is renamed, since 5 > 5 and 5 > 6 are
                            // false.
                            if (targetVersions.get(0) > localVersion) {
                              File oldFile = new File(componentFile, localVersion + StringDecoder.decodeString(""));
                              new File(componentFile, String.valueOf(localVersion)).renameTo(oldFile);
                              files.add(new ComponentFile(componentName, fileName, type, localVersion, oldFile));
                            }
                          }
                        }
                      }
                    } else if (targetVersions != null) {
                      // 重命名目标版本列表中的本地版本，稍后删除
                      List<Long> localVersions = FileVersionUtils.readVersions(componentFile);
                      if (localVersions != null && !localVersions.isEmpty()) {
                        for (Long localVersion : localVersions) {
                          // Membership is exact: with targets [5, 7] and local versions [3, 5, 7],
                          // versions 5 and 7 are renamed and 3 stays.
                          if (targetVersions.contains(localVersion)) {
                            File oldFile = new File(componentFile, localVersion + StringDecoder.decodeString(""));
                            new File(componentFile, String.valueOf(localVersion)).renameTo(oldFile);
                            files.add(new ComponentFile(componentName, fileName, type, localVersion, oldFile));
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      } catch (Exception e) {
        // An exception anywhere in the scan drops the whole list, so renames already done are
        // neither deleted nor reported by this call.
        files = null;
        e.printStackTrace();
      }
      if (files == null) {
        return;
      }

      final List<ComponentFile> reportFiles = files;
      // Deletion runs off the calling thread on the renamed paths captured in reportFiles, which
      // nothing changes after the scan.
      ExecutorHolder.get().execute(new Runnable() {
        @Override
        public final void run() {
          try {
            Context context1 = context;
            List<ComponentFile> componentFiles = reportFiles;
            if (componentFiles != null && !componentFiles.isEmpty()) {
              for (ComponentFile componentFile : componentFiles) {
                File oldFile = componentFile.file;
                // uptimeMillis is monotonic, so the measured cost is not affected by wall-clock
                // changes.
                long currentTimeMillis = SystemClock.uptimeMillis();
                boolean b = FileUtils2.deleteFile(oldFile);
                long cost = SystemClock.uptimeMillis() - currentTimeMillis;
                // Success is recorded as stats type 200 with error code 0 and no message. Failure
                // is recorded as 201 with error code 601, which pollStatistics later turns into
                // the string "601".
                if (b) {
                  int reportCode = 200;
                  StatisticsDatabase.getInstance(context1).insertStatistic(componentFile.componentName, componentFile.fileName, componentFile.updateType, reportCode, componentFile.version, 0, null, cost);
                } else {
                  int reportCode = 201;
                  StatisticsDatabase.getInstance(context1).insertStatistic(componentFile.componentName, componentFile.fileName, componentFile.updateType, reportCode, componentFile.version, 601, StringDecoder.decodeString(""), cost);
                }
              }
            }
          } catch (Exception e) {
            GeckoLogger.error(StringDecoder.decodeString(""), "", e);
          }
        }
      });
      return;
    }
  }

  /**
   * 汇报统计数据
   */
  public static void reportStatistics(ExecutorProvider provider) {
    // Nothing is polled while statistics are disabled, so stored rows wait for a later call with
    // statistics enabled.
    if (!provider.statisticEnabled) {
      return;
    }
    Common common = new Common(provider.appId.longValue(), provider.accessKey, provider.channel, StorageUtils.getDeviceIdentifier(provider.context), PackageUtils.getVersionName(provider.context), provider.deviceId, provider.sdkVersion);
    StatisticModel statisticModel = new StatisticModel();
    statisticModel.common = common;
    // pollStatistics clears the table, so these rows are gone from the database whether or not the
    // POST below succeeds.
    statisticModel.packages.addAll(StatisticsDatabase.getInstance(provider.context).pollStatistics());
    // With no stored rows, no request is made.
    if (statisticModel.packages.isEmpty()) {
      return;
    }

    StringBuilder sb = new StringBuilder(StringDecoder.decodeString("")).append(provider.serverHost).append(StringDecoder.decodeString(""));
    String reportUrl = sb.toString();
    try {
      String body = LogManager.get().codec.toJson(statisticModel);
      Response response = provider.httpClient.doPost(reportUrl, body);

      int responseCode = response.code;
      // A non-200 status throws with the status code and URL in the message; it is caught below
      // and only printed, like every other failure here.
      if (responseCode != 200) {
        StringBuilder sb2 = new StringBuilder(StringDecoder.decodeString(""));
        StringBuilder sb1 = sb2.append(response.code).append(StringDecoder.decodeString(""));
        String url = sb1.append(reportUrl).toString();
        throw new NetworkErrorException(url);
      }

      JSONObject obj = new JSONObject(response.body);
      int code = obj.getInt(StringDecoder.decodeString(""));
      // XOR with true negates the test, so b is true for any nonzero code, such as 3, and false
      // only for 0.
      boolean b = true ^ (code == 0);
      if (b) {
        String message = StringDecoder.decodeString("");
        throw new RuntimeException(message);
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Records one renamed file that awaits deletion, together with what is reported about it: the
   * component, file name, update type and local version. The version is 0 when the whole directory
   * was renamed.
   */
  public final static class ComponentFile {

    public String componentName;

    public String fileName;

    public int updateType;

    public long version;

    public File file;

    public ComponentFile(String name, String fileName, int updateType, long version, File file) {
      this.componentName = name;
      this.fileName = fileName;
      this.updateType = updateType;
      this.version = version;
      this.file = file;
    }
  }
}
