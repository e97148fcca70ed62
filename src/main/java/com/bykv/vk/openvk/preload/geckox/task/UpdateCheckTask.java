/*
 * Asks the server which channel packages need updating, given the local versions per access key
 * and channel, and passes the surviving UpdatePackage list down the chain. setup must run first,
 * with config, custom params, target channels, listener and group name in that order.
 * requestPackages posts the check request and turns the reply into packages per key.
 * processUpdates then drops packages already present locally or resolving outside the resource
 * directory, and moves aside local versions newer than the server's. PackageTasks are created per
 * channel directory before the chain proceeds and run afterwards, even when the chain throws.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import C.luJu_2;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bykv.vk.openvk.preload.adapter.f_2;
import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.Invocation;
import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.update.FileDeleter;
import com.bykv.vk.openvk.preload.geckox.update.UpdateHelper;
import com.bykv.vk.openvk.preload.geckox.listener.UpdateListener;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.codec.LogManager;
import com.bykv.vk.openvk.preload.geckox.model.CheckRequestBodyModel;
import com.bykv.vk.openvk.preload.geckox.model.Common;
import com.bykv.vk.openvk.preload.geckox.model.ComponentModel;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.net.Response;
import com.bykv.vk.openvk.preload.geckox.lock.PackageTask;
import com.bykv.vk.openvk.preload.geckox.statistic.StatisticReporter;
import com.bykv.vk.openvk.preload.geckox.statistic.model.UpdateStatistic;
import com.bykv.vk.openvk.preload.geckox.utils.AppUtils;
import com.bykv.vk.openvk.preload.geckox.utils.ExecutorHolder;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import com.bykv.vk.openvk.preload.geckox.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateCheckTask extends Invocation {
    /**
     * Supplies the context, app and device fields, host, network implementation, resource
     * directory, and the access keys that the deployments and tagging loops iterate.
     */
    private ExecutorProvider config;
    /**
     * Optional; when it is null, no custom section is sent or recorded.
     */
    private Map<String, Map<String, Object>> customParams;
    /**
     * Channel targets per access key, attached to a deployment group only when the list is
     * non-empty.
     */
    private Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannels;
    /**
     * Filled in during each request and reported on the failure paths inside requestPackages, or
     * otherwise by processUpdates right after requestPackages returns.
     */
    private UpdateStatistic statistic = new UpdateStatistic();
    private String groupName;
    private UpdateListener listener;

    @Override
    public final Object invoke(Chain pChain, Object pParams) throws Throwable {
       return processUpdates(pChain, (Map<String, List<Pair<String, Long>>>) pParams);
    }
    
    @Override
    public final void setup(Object... params) {
        super.setup(params);
        config = (ExecutorProvider) params[0];
        customParams = (Map<String, Map<String, Object>>) params[1];
        targetChannels = (Map<String, List<CheckRequestBodyModel.TargetChannel>>) params[2];
        listener = (UpdateListener) params[3];
        groupName = (String) params[4];
    }

    /**
     * Assembles the check request from the common app and device fields, the local version of
     * every channel per key, one deployment group per configured access key, and the optional
     * custom params. The serializer output of each section is also recorded in statistic. A
     * Throwable anywhere in serialization makes it return an empty string.
     */
    private String buildCheckRequestBody(Map<String, List<Pair<String, Long>>> pParams) {
        CheckRequestBodyModel requestBodyModel = new CheckRequestBodyModel();
        Context appContext = config.context;
        requestBodyModel.setCommon(new Common(config.appId.longValue(),
                config.appVersion, config.deviceId,
                AppUtils.getAppName(appContext),
                NetworkUtils.getNetworkType(appContext),
                config.region, config.uid));
        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> localMap = new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Long>>> entry : pParams.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> localChannelMap = new HashMap<>();
            for (Pair<String, Long> pair : entry.getValue()) {
                CheckRequestBodyModel.LocalChannel localChannel = new CheckRequestBodyModel.LocalChannel();
                localChannel.localVersion = pair.second;
                // A channel that appears twice in the input overwrites its earlier entry, so the
                // last pair wins.
                localChannelMap.put(pair.first, localChannel);
            }
            localMap.put(entry.getKey(), localChannelMap);
        }
        try {
            f_2 serializer = LogManager.getInstance().serializer;
            statistic.local = serializer.a(localMap);
            requestBodyModel.setLocal(localMap);
            Map<String, Object> deployments = new HashMap<>();
            // Deployments come from config.accessKeys and not from the keys of the local map, so a
            // key with no local channels still gets a group.
            for (String cKey : config.accessKeys) {
                CheckRequestBodyModel.Group group = new CheckRequestBodyModel.Group();
                group.groupName = groupName;
                if (targetChannels != null && !targetChannels.isEmpty()) {
                    List<CheckRequestBodyModel.TargetChannel> channelTargets = targetChannels.get(cKey);
                    if (channelTargets != null && !channelTargets.isEmpty()) {
                        group.targetChannels = new ArrayList<>();
                        group.targetChannels.addAll(channelTargets);
                    }
                }
                deployments.put(cKey, group);
            }
            statistic.deployments = serializer.a(deployments);
            requestBodyModel.setDeployments(deployments);
            if (customParams != null) {
                statistic.custom = serializer.a(customParams);
                requestBodyModel.setCustom(customParams);
            }
            return serializer.a(requestBodyModel);
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Filters the server's packages against the local tree, then prepares them and hands them down
     * the chain. It returns the chain's result, or null when the chain throws, because that error
     * is logged and not rethrown.
     */
    private Object processUpdates(Chain<List<UpdatePackage>> pChain, Map<String, List<Pair<String, Long>>> localPackages) throws Throwable {
        GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), localPackages);
        Map<String, List<UpdatePackage>> packages = requestPackages(localPackages);
        StatisticReporter.report(config, statistic);
        for (Map.Entry<String, List<UpdatePackage>> entry : packages.entrySet()) {
            Iterator<UpdatePackage> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                UpdatePackage updatePackage = iterator.next();
                long localVersion = updatePackage.getLocalVersion();
                long remoteVersion = updatePackage.getVersion();
                // the remote version is older than the local one: move newer local versions aside
                if (remoteVersion < localVersion) {
                    GeckoLogger.debug(luJu_2.xQ(""), updatePackage.getChannel(), luJu_2.xQ(""), localVersion, luJu_2.xQ(""), remoteVersion);
                    File destDir = new File(config.resourceDir, updatePackage.getAccessKey() + File.separator + updatePackage.getChannel());
                    // A channel name that resolves outside resourceDir/accessKey, for example
                    // through '..', drops the package without touching the disk.
                    if (!isInsideDir(new File(config.resourceDir, String.valueOf(updatePackage.getAccessKey())), destDir)) {
                        iterator.remove();
                        continue;
                    }
                    // Only entries whose names parse as a long count as version directories;
                    // listFiles gives null when destDir is missing.
                    File[] incompatibleVersions = destDir.listFiles((dir, name) -> {
                        try {
                            Long.parseLong(name);
                            return true;
                        } catch (Exception ignored) {
                            return false;
                        }
                    });
                    // For example, with local 12, remote 10 and version directories 8, 10 and 12:
                    // 12 is renamed and queued for deletion, 10 equals the remote version so the
                    // package is dropped, and 8 is left alone.
                    if (incompatibleVersions != null && incompatibleVersions.length != 0) {
                        for (File incompatibleVersion : incompatibleVersions) {
                            long incompatibleVersionInt;
                            try {
                                incompatibleVersionInt = Long.parseLong(incompatibleVersion.getName());
                            } catch (Exception ignored) {
                                continue;
                            }
                            if (incompatibleVersionInt > remoteVersion) {
                                File renamedVersion = new File(incompatibleVersion.getParent(), incompatibleVersion.getName() + luJu_2.xQ(""));
                                // Renaming first frees the version name at once, while the
                                // deletion itself runs later on ExecutorHolder's executor without
                                // blocking this call.
                                incompatibleVersion.renameTo(renamedVersion);
                                ExecutorHolder.getExecutor().execute(() -> FileDeleter.delete(renamedVersion.getAbsolutePath()));
                            } else if (incompatibleVersionInt == remoteVersion) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        // Packages from all keys are merged into one list in the map's iteration order.
        List<UpdatePackage> combinedUpdatePkgList = new ArrayList<>();
        for (Map.Entry<String, List<UpdatePackage>> entry : packages.entrySet()) {
            combinedUpdatePkgList.addAll(entry.getValue());
        }
        Object result = null;
        List<Pair<String, PackageTask>> tasks = null;
        try {
            // prepareDownloads may shrink this list in place, so the chain and the later deletion
            // see only the packages whose directory and task were prepared.
            tasks = prepareDownloads(combinedUpdatePkgList);
            result = pChain.proceed(combinedUpdatePkgList);
        } catch (Throwable e) {
            GeckoLogger.error(luJu_2.xQ(""), luJu_2.xQ(""), e);
        } finally {
            // This sits in finally so that tasks created before a chain failure still run; a null
            // tasks value is ignored by runTasks.
            runTasks(tasks);
            GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""));
        }
        deleteChannelFiles(combinedUpdatePkgList);
        return result;
    }

    /**
     * Runs each task in list order; a failing task is logged and the remaining tasks still run.
     */
    private static void runTasks(List<Pair<String, PackageTask>> tasks) {
        if (tasks == null) {
            return;
        }
        for (Pair<String, PackageTask> task : tasks) {
            try {
                task.second.run();
            } catch (Exception e) {
                GeckoLogger.error(luJu_2.xQ(""), luJu_2.xQ(""), e);
            }
        }
    }

    /**
     * Hands each package's channel directory to FileDeleter.delete, skipping any whose path
     * resolves outside its access key directory.
     */
    private void deleteChannelFiles(List<UpdatePackage> packages) {
        if (packages.isEmpty()) {
            return;
        }
        for (UpdatePackage updatePackage : packages) {
            File dir = new File(config.resourceDir, updatePackage.getAccessKey());
            File channelDir = new File(dir, updatePackage.getChannel());
            if (!isInsideDir(dir, channelDir)) {
                continue;
            }
            FileDeleter.delete(channelDir.getAbsolutePath());
        }
    }

    /**
     * Compares canonical paths, so '..' and symbolic links are resolved before the prefix test,
     * and an IOException counts as outside. For example, base /r/ak and target /r/ak/../x become
     * /r/ak and /r/x, and since /r/x doesn't start with /r/ak/, the result is false.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The separator is added so that a sibling such as /r/akX doesn't match base /r/ak; a
            // target equal to the base fails the test too. A base that already ends in the
            // separator, such as the root, is used as is.
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * For each package, makes sure resourceDir/accessKey/channel is a directory and creates a
     * PackageTask for a path inside it, returning (channel, task) pairs. A package is removed from
     * the caller's list if it resolves outside its key directory, if its directory can't be made,
     * or if PackageTask.create returns null.
     */
    private List<Pair<String, PackageTask>> prepareDownloads(List<UpdatePackage> packages) {
        if (packages.isEmpty()) {
            return Collections.emptyList();
        }
        List<Pair<String, PackageTask>> tasks = new ArrayList<>();
        List<UpdatePackage> preparedPackages = new ArrayList<>();
        for (UpdatePackage updatePackage : packages) {
            try {
                File dir = new File(config.resourceDir, updatePackage.getAccessKey());
                File targetDir = new File(dir, updatePackage.getChannel());
                if (!isInsideDir(dir, targetDir)) {
                    throw new RuntimeException(luJu_2.xQ("") + targetDir.getAbsolutePath());
                }
                // A plain file with the channel's name would block mkdirs, so it is deleted first.
                if (targetDir.isFile()) {
                    FileUtils2.deleteFile(targetDir);
                }
                boolean mkdirs = targetDir.mkdirs();
                // mkdirs returns false when the directory already exists, so it is only an error
                // when it fails and no directory is left.
                if (!mkdirs && !targetDir.isDirectory()) {
                    GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), targetDir.getAbsolutePath());
                    throw new RuntimeException(luJu_2.xQ("") + targetDir.getAbsolutePath());
                }
                PackageTask task = PackageTask.create(targetDir.getAbsolutePath() + File.separator + luJu_2.xQ(""));
                if (task != null) {
                    tasks.add(new Pair<>(updatePackage.getChannel(), task));
                    preparedPackages.add(updatePackage);
                    continue;
                }
                UpdateListener updateListener = this.listener;
                updatePackage.getChannel();
            } catch (Exception e) {
                GeckoLogger.error(luJu_2.xQ(""), luJu_2.xQ(""), e);
                updatePackage.getChannel();
                UpdateListener updateListener = this.listener;
            }
        }
        packages.clear();
        packages.addAll(preparedPackages);
        return tasks;
    }

    /**
     * Posts the check request to the configured host, records the HTTP details in statistic,
     * parses the body as a Response<ComponentModel>, and returns its packages per access key. Each
     * failing stage reports statistic and then throws its own type: RequestException for a
     * transport error or non-200, ResponseParseException for an unparsable body, and
     * ResponseStatusException for a bad status.
     */
    private Map<String, List<UpdatePackage>> requestPackages(Map<String, List<Pair<String, Long>>> localPackages) throws Exception {
        String checkRequestBody = buildCheckRequestBody(localPackages);
        String requestUrl = luJu_2.xQ("") + config.host + luJu_2.xQ("");
        Response response;
        try {
            // statistic is filled before the status check, so a failure report still carries the
            // code, message and network type.
            statistic.networkType = NetworkUtils.getNetworkType(config.context);
            response = config.networkImpl.doPost(requestUrl, checkRequestBody);
            statistic.httpCode = response.code;
            statistic.errorMsg = response.msg;
            String logId = "";
            // The log id is taken from the first of three headers that has a non-empty value, and
            // stays empty otherwise.
            if (response.headers != null && !response.headers.isEmpty()) {
                String headerValue = response.headers.get(luJu_2.xQ(""));
                if (TextUtils.isEmpty(headerValue)) {
                    headerValue = response.headers.get(luJu_2.xQ(""));
                    if (TextUtils.isEmpty(headerValue)) {
                        String fallbackValue = response.headers.get(luJu_2.xQ(""));
                        if (!TextUtils.isEmpty(fallbackValue)) {
                            logId = fallbackValue;
                        }
                    } else {
                        logId = headerValue;
                    }
                } else {
                    logId = headerValue;
                }
            }
            statistic.logId = logId;
            if (response.code != 200) {
                // This is thrown inside the try, so the catch below reports it and wraps it in
                // RequestException, just like a transport error.
                throw new NetworkErrorException(luJu_2.xQ("") + response.code + luJu_2.xQ("") + requestUrl);
            }
            GeckoLogger.debug(luJu_2.xQ(""), luJu_2.xQ(""), response.body);
        } catch (Exception ex) {
            StatisticReporter.report(config, statistic);
            throw new RequestException(luJu_2.xQ("") + requestUrl + luJu_2.xQ("") + ex.getMessage(), ex);
        }
        com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel> result;
        try {
            // The empty anonymous subclass keeps Response<ComponentModel> as its generic
            // superclass, which lets the full generic type be obtained at run time.
            Type type = new com.bykv.vk.openvk.preload.a.c.a_2<com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel>>() {
            }.c;
            f_2 serializer = LogManager.getInstance().serializer;
            String json = response.body;
            if (json == null) {
                result = null;
            } else {
                StringReader stringReader = new StringReader(json);
                com.bykv.vk.openvk.preload.a.d.a_2 jsonReader = new com.bykv.vk.openvk.preload.a.d.a_2(stringReader);
                jsonReader.a = serializer.j;
                Object parsed = serializer.a(jsonReader, type);
                f_2.a(parsed, jsonReader);
                result = (com.bykv.vk.openvk.preload.geckox.model.Response<ComponentModel>) parsed;
            }
        } catch (Throwable e) {
            statistic.errorMsg = luJu_2.xQ("") + e.getMessage();
            StatisticReporter.report(config, statistic);
            throw new ResponseParseException(luJu_2.xQ("") + response.body + luJu_2.xQ("") + e.getMessage(), e);
        }
        Map<String, List<UpdatePackage>> packages;
        String msg;
        // Status 0 with data yields the package map, and status 2000 yields an empty map after
        // statistics are reported. Status 0 without data, or any other status, is reported and
        // thrown as ResponseStatusException.
        if (result.status == 0) {
            if (result.data != null) {
                UpdateHelper.checkAndReportFiles(config.context, result.data.getUniversalStrategies(), config.resourceDir, listener);
                packages = result.data.getPackages();
                if (packages == null || packages.isEmpty()) {
                    UpdateHelper.reportStatistics(config);
                    packages = new HashMap<>();
                    return packages;
                }
                // Only keys listed in config.accessKeys are tagged with their key and local
                // version.
                for (String accessKey : config.accessKeys) {
                    List<UpdatePackage> updatePackages = packages.get(accessKey);
                    if (updatePackages != null && !updatePackages.isEmpty()) {
                        for (UpdatePackage updatePackage : updatePackages) {
                            updatePackage.setAccessKey(accessKey);
                            // A channel not found locally gets 0, so in processUpdates the test
                            // remote < local can't hold for it unless the remote version is
                            // negative.
                            updatePackage.setLocalVersion(findLocalVersion(localPackages.get(accessKey), updatePackage.getChannel()));
                        }
                    }
                }
            } else {
                msg = luJu_2.xQ("");
                statistic.errorMsg = msg;
                StatisticReporter.report(config, statistic);
                throw new ResponseStatusException(msg);
            }
        } else if (result.status == 2000) {
            UpdateHelper.reportStatistics(config);
            packages = new HashMap<>();
        } else {
            msg = luJu_2.xQ("") + result.status;
            statistic.errorMsg = msg;
            StatisticReporter.report(config, statistic);
            throw new ResponseStatusException(msg);
        }
        return packages;
    }

    /**
     * A linear scan that returns the version of the first pair whose channel matches, or 0 when
     * none does. For example, [(a, 3), (b, 7)] gives 7 for b and 0 for c.
     */
    private static long findLocalVersion(List<Pair<String, Long>> localChannelAndVersion, String channel) {
        Iterator<Pair<String, Long>> sIterator = localChannelAndVersion.iterator();
        while (sIterator.hasNext()) {
            Pair<String, Long> next = sIterator.next();
            if (next.first.equals(channel)) {
                return next.second;
            }
        }
        return 0L;
    }

    /**
     * Thrown when the response status is neither 0 nor 2000, or is 0 with no data.
     */
    public static final class ResponseStatusException extends RuntimeException {
        public ResponseStatusException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when the response body can't be parsed; the parse error is kept as the cause.
     */
    public static final class ResponseParseException extends RuntimeException {
        public ResponseParseException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Wraps any failure of the POST itself, or a non-200 HTTP code.
     */
    public static final class RequestException extends RuntimeException {
        public RequestException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
