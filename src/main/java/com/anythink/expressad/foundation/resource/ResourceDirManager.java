/*
 * A process-wide singleton turns a ResourceTemplate's node tree into real directories and records
 * which File backs each CacheLocation. init must run with a template before getInstance returns
 * non-null. prepareTemplate then walks the tree depth first, creating each directory and adding an
 * entry. findDir and getPath search those entries and return null until a location has been
 * recorded.
 */
package com.anythink.expressad.foundation.resource;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.util.StorageChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public final class ResourceDirManager {
    private static final String placeholderKey = StringDecoder.decodeString("");

    private ResourceTemplate template;
    private static ResourceDirManager instance = null;

    public static final class ResourceEntry {
        public CacheLocation resourceType;
        public File dir;

        public ResourceEntry(CacheLocation type, File theDir) {
            this.resourceType = type;
            this.dir = theDir;
        }
    }

    /**
     * Ordered as the directories were prepared; lookups return the first entry whose location
     * matches.
     */
    private ArrayList<ResourceEntry> entries;

    private ResourceDirManager(ResourceTemplate tl) {
        this.template = tl;
        this.entries = new ArrayList<>();
    }

    /**
     * Only the first call creates the instance; later calls are ignored, even with another
     * template.
     */
    public static synchronized void init(ResourceTemplate resourceTemplate) {
        if (instance == null) {
            instance = new ResourceDirManager(resourceTemplate);
        }
    }

    /**
     * Can still return null when init has not run. StorageChecker is initialized only while no
     * instance exists and a context is available.
     */
    public static synchronized ResourceDirManager getInstance() {
        if (instance == null && AppInfo2.instance().getContext() != null) {
            StorageChecker.init(AppInfo2.instance().getContext());
        }

        if (instance == null) {
            StringDecoder.decodeString("");
        }
        return instance;
    }

    public final boolean prepareTemplate() {
        return prepareNode(this.template.getRoot());
    }

    private boolean prepareNode(ResourceNode resourceNode) {
        String parentDir;
        // The root's name is used as the full path, so the template's root name must already be an
        // absolute or usable directory path.
        if (resourceNode.getParent() == null) {
            parentDir = resourceNode.getName();
        } else {
            // A child resolves its parent's path through the recorded entries. This depends on the
            // pre-order walk adding the parent's entry before visiting its children.
            File parentDirFile = ResourceDirManager.findDir(resourceNode.getParent().getLocation());
            if (parentDirFile == null) {
                return false;
            }
            parentDir = parentDirFile.getAbsolutePath() + File.separator + resourceNode.getName();
        }

        File dir = new File(parentDir);
        if (!dir.exists()) {
            // If mkdirs fails, preparation stops, and entries recorded before the failure remain
            // in the list.
            if (!dir.mkdirs()) {
                return false;
            }
        }

        this.entries.add(new ResourceEntry(resourceNode.getLocation(), dir));

        Collection<ResourceNode> nodes = resourceNode.getChildren();
        if (nodes != null) {
            for (ResourceNode resNode : nodes) {
                // The first failing child aborts its remaining siblings, and false propagates up
                // to prepareTemplate.
                if (!this.prepareNode(resNode)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static File findDir(CacheLocation resourceType) {
        try {
            if (getInstance() != null && getInstance().entries != null) {
                if (getInstance().entries.size() > 0) {
                    for (ResourceEntry resourceEntry : getInstance().entries) {
                        if (resourceEntry.resourceType.equals(resourceType)) {
                            return resourceEntry.dir;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        return null;
    }
    
    /**
     * Returns the absolute path of the directory recorded for the location, or null when none has
     * been recorded.
     */
    public static String getPath(CacheLocation cacheLocation) {
        File file = findDir(cacheLocation);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
