/*
 * Base for templates that describe a directory tree. The constructor creates a root node named
 * after the given directory and tagged ROOT, then takes the subclass's buildNodes result as its
 * children. buildNodes runs inside this constructor, so subclass instance fields are not yet set
 * when it runs.
 */
package com.anythink.expressad.foundation.resource;

import java.util.ArrayList;
import java.util.List;

/*
 * 构造模板对象，用于管理特定目录结构
 */
public abstract class ResourceTemplate {
    public ResourceNode root;

    /**
     * 外界通过此方法获取树结构的root节点，以便访问
     *
     * @return 节点
     */
    public final ResourceNode getRoot() {
        return this.root;
    }

    public ResourceTemplate(String cacheDir) {
        ResourceNode rootTmp = new ResourceNode();
        rootTmp.setName(cacheDir);
        rootTmp.setLocation(CacheLocation.ROOT);

        List<ResourceNode> tmpNodes = buildNodes();
        // An empty list leaves the root's children unset instead of set to an empty list.
        if (tmpNodes.size() > 0) {
            rootTmp.setChildren(tmpNodes);
        }

        /* 后续的操作都通过ResourceNode方法进行处理 */
        this.root = rootTmp;
    }

    public abstract List<ResourceNode> buildNodes();

    /**
     * Appends a new node to the given list and returns it, so callers can attach children to it.
     */
    public static ResourceNode addNode(ArrayList<ResourceNode> tmpNodes,
                                       CacheLocation resourceType, String s) {
        ResourceNode tmp = new ResourceNode();
        tmp.setLocation(resourceType);
        tmp.setName(s);
        tmpNodes.add(tmp);

        return tmp;
    }
}
