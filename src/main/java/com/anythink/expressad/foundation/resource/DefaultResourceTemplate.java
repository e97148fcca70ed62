/*
 * Defines the default directory tree under a root. buildNodes returns the root's top-level nodes,
 * each tagged with a CacheLocation and named by a decoded constant, and the cache directory node
 * gets five sub-directory children. ResourceTemplate's constructor calls buildNodes before this
 * class's constructor body runs. That works here because buildNodes reads only static constants,
 * which are set when the class is initialized. ResourceDirManager later creates these nodes as
 * real directories in list order.
 */
package com.anythink.expressad.foundation.resource;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class DefaultResourceTemplate extends ResourceTemplate {
    private static final String defaultKeyB = StringDecoder.decodeString("");
    private static final String defaultKeyC = StringDecoder.decodeString("");
    private static final String defaultKeyD = StringDecoder.decodeString("");
    private static final String defaultKeyE = StringDecoder.decodeString("");
    private static final String defaultKeyF = StringDecoder.decodeString("");
    private static final String defaultKeyG = StringDecoder.decodeString("");
    private static final String defaultKeyH = StringDecoder.decodeString("");
    private static final String defaultKeyI = StringDecoder.decodeString("");
    private static final String defaultKeyJ = StringDecoder.decodeString("");
    private static final String defaultKeyK = StringDecoder.decodeString("");
    private static final String defaultKeyL = StringDecoder.decodeString("");
    private static final String defaultKeyM = StringDecoder.decodeString("");


    @Override
    public List<ResourceNode> buildNodes() {
        ArrayList<ResourceNode> tmpNodes = new ArrayList<>();
        addNode(tmpNodes, CacheLocation.LEADING_DIR, defaultKeyD);
        // Chaining addChild works because addNode returns the node it just added to the list.
        addNode(tmpNodes, CacheLocation.BRANCH_DIR, defaultKeyC).addChild(CacheLocation.BRANCH_SUB_DIR, defaultKeyE);
        // The node is kept in a variable so all five cache sub-directories can be attached to it.
        ResourceNode cacheDirNode = addNode(tmpNodes, CacheLocation.CACHE_DIR, defaultKeyF);
        cacheDirNode.addChild(CacheLocation.CACHE_FIRST_SUB_DIR, defaultKeyG);
        cacheDirNode.addChild(CacheLocation.CACHE_SECOND_SUB_DIR, defaultKeyJ);
        cacheDirNode.addChild(CacheLocation.CACHE_THIRD_SUB_DIR, defaultKeyK);
        cacheDirNode.addChild(CacheLocation.CACHE_FOURTH_SUB_DIR, defaultKeyL);
        cacheDirNode.addChild(CacheLocation.CACHE_FIFTH_SUB_DIR, defaultKeyM);

        addNode(tmpNodes, CacheLocation.TRAILING_DIR, defaultKeyI);
        addNode(tmpNodes, CacheLocation.EXTRA_DIR, defaultKeyH);
        addNode(tmpNodes, CacheLocation.TRAILING_DIR, defaultKeyI);

        return tmpNodes;
    }

    /**
     * The whole tree is built inside super, so the root and its children are complete once this
     * returns.
     */
    public DefaultResourceTemplate(String rootName) {
        super(rootName);
    }
}
