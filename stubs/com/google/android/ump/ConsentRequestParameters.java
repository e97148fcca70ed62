// Stand-in for Google's User Messaging Platform (com.google.android.ump): the request parameters, built empty.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
