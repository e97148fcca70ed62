/*
 * Holds one process-wide instance with a DirectoryConfig and a list pairing each CacheConstants
 * type with the directory created for it. createDirectories walks the config's root node depth
 * first, making each directory and recording it, and getPath and getDirectory later answer from
 * that list. init must run before createDirectories, and only the first config it receives is
 * kept. Lookups give null until the matching directory has been recorded.
 */
package com.mbridge.msdk.foundation.same.directory;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StorageInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Hierarchical directory system.
 * Creates directories based on the provided DirectoryConfig.
 */
public final class DirectoryManager {

    private static DirectoryManager instance;

    private DirectoryConfig config;
    private ArrayList<CacheEntry> entries;

    private DirectoryManager(DirectoryConfig config) {
        this.config = config;
        entries = new ArrayList<>();
    }

    public static synchronized void init(DirectoryConfig config) {
        if (instance == null) {
            instance = new DirectoryManager(config);
        }
    }

    public static String getPath(CacheConstants configKey) {
        File dir = getDirectory(configKey);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    public final boolean createDirectories() {
        return createDirectory(config.getRootNode());
    }

    /**
     * When there is no instance yet but an app context exists, StorageInitializer.initialize runs
     * first; the result is still null if that call did not set the instance.
     */
    public static synchronized DirectoryManager getInstance() {
        if (instance == null && DeviceInfoManager.getInstance().getAppContext() != null) {
            StorageInitializer.initialize(DeviceInfoManager.getInstance().getAppContext());
        }
        if (instance == null) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
        return instance;
    }

    /**
     * A linear scan in which the first entry of the type wins. Any failure, including having no
     * instance, gives null, and any Throwable is only logged.
     */
    public static File getDirectory(CacheConstants configKey) {
        try {
            if (getInstance() != null && getInstance().entries != null && getInstance().entries.size() > 0) {
                for (CacheEntry entry : getInstance().entries) {
                    if (entry.type.equals(configKey)) {
                        return entry.directory;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decodeString(""), e.getMessage(), e);
        }
        return null;
    }

    /**
     * Builds each child path from its parent's recorded directory: a root named /r with child img
     * gives /r/img. The entry is added before the children so that their parent lookup succeeds.
     * The first failing node stops the walk and leaves the entries recorded so far.
     */
    private boolean createDirectory(DirectoryNode node) {
        String path;
        DirectoryNode parent = node.getParent();
        if (parent == null) {
            path = node.getName();
        } else {
            File parentDir = getDirectory(parent.getType());
            if (parentDir == null) {
                return false;
            }
            path = parentDir.getAbsolutePath() + File.separator + node.getName();
        }

        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }

        entries.add(new CacheEntry(node.getType(), dir));

        Collection<DirectoryNode> children = node.getChildren();
        if (children != null) {
            for (DirectoryNode childNode : children) {
                if (!createDirectory(childNode)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static final class CacheEntry {

        public CacheConstants type;
        public File directory;

        public CacheEntry(CacheConstants type, File directory) {
            this.type = type;
            this.directory = directory;
        }
    }
}
