/*
 * Pairs two Singular references as an init marker for SingularInitializer, storing them unchanged
 * in final fields.
 */
package com.singular.sdk.internal;

public final class InitParams implements SingularInitializer.InitMarker {

    public InitParams(Singular param1, Singular param2) {
        this.first = param1;
        this.second = param2;
    }

    public final Singular first;
    public final Singular second;
}
