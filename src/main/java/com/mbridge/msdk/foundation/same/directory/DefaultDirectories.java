/*
 * Lays out the cache directory tree as a flat list of top-level nodes, some carrying named
 * children, built fresh on every call. BASE stands alone, GROUP has one child and RESOURCE has
 * six, and the helper appends SHARED, EXTRA and SHARED again at the end.
 */
package com.mbridge.msdk.foundation.same.directory;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class DefaultDirectories extends DirectoryConfig {

    public DefaultDirectories(String name) {
        super(name);
    }

    @Override
    public final List<DirectoryNode> buildDirectories() {
        List<DirectoryNode> tree = new ArrayList<>();

        addRoot(tree, CacheConstants.BASE, StringDecoder.decodeString(""));

        DirectoryNode groupNode = addRoot(tree, CacheConstants.GROUP, StringDecoder.decodeString(""));
        groupNode.addChild(CacheConstants.GROUP_CHILD, StringDecoder.decodeString(""));

        DirectoryNode resourceNode = addRoot(tree, CacheConstants.RESOURCE, StringDecoder.decodeString(""));
        // The image child is the directory that ImageLoader2 reads through
        // DirectoryManager.getPath as its cache location.
        resourceNode.addChild(CacheConstants.RESOURCE_IMAGE, StringDecoder.decodeString(""));
        resourceNode.addChild(CacheConstants.RESOURCE_MEDIA, StringDecoder.decodeString(""));
        resourceNode.addChild(CacheConstants.RESOURCE_FILE, StringDecoder.decodeString(""));
        resourceNode.addChild(CacheConstants.RESOURCE_PAGE, StringDecoder.decodeString(""));
        resourceNode.addChild(CacheConstants.RESOURCE_ARCHIVE, StringDecoder.decodeString(""));
        resourceNode.addChild(CacheConstants.RESOURCE_TEMP, StringDecoder.decodeString(""));

        // The helper's entries come after the resource tree, so they end the list.
        a(tree);

        return tree;
    }

    // The shared entry is registered twice, around the extra entry.
    private void a(List<DirectoryNode> tree) {
        CacheConstants shared = CacheConstants.SHARED;
        addRoot(tree, shared, StringDecoder.decodeString(""));

        addRoot(tree, CacheConstants.EXTRA, StringDecoder.decodeString(""));

        addRoot(tree, shared, StringDecoder.decodeString(""));
    }
}
