/*
 * A template whose tree is only the root: buildNodes returns an empty list, so the root gets no
 * children.
 */
package com.anythink.expressad.foundation.resource;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class EmptyResourceTemplate extends ResourceTemplate {
    private static final String emptyKeyB = StringDecoder.decodeString("");
    private static final String emptyKeyC = StringDecoder.decodeString("");
    private static final String emptyKeyD = StringDecoder.decodeString("");
    private static final String emptyKeyE = StringDecoder.decodeString("");

    private EmptyResourceTemplate(String rootName) {
        super(rootName);
        // Runs after the super constructor and overwrites the ROOT location it set.
        this.root.setLocation(CacheLocation.EMPTY_ROOT);
    }

    @Override
    public List<ResourceNode> buildNodes() {
        return new ArrayList<>();
    }
}
