/*
 * Holds one certificate as a raw byte array, with getters, setters and a text form listing its
 * byte values.
 */
package com.lorlebex.sdk.database;

import app.measurement.StringDecoder;

import java.util.Arrays;

/**
 * SDKSignature contains app certificate.
 */
public class SDKSignature {
    private byte[] cert;

    /*******
     * PUBLIC METHODS *
     **********/


    @Override
    public String toString() {
        // Arrays.toString renders the bytes, for example as [48, -126], or as null when no
        // certificate was set.
        return new StringBuilder(StringDecoder.decodeString("")).append(Arrays.toString(cert)).append('}').toString();
    }

    public SDKSignature() {

    }

    public SDKSignature(byte[] cert) {

        this.cert = cert;
    }


    public byte[] getCert() {

        return cert;
    }

    public void setCert(byte[] cert) {

        this.cert = cert;
    }


}
