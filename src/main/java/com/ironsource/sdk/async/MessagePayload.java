/*
 * Mutable holder pairing a byte array of content with an integer status.
 */
package com.ironsource.sdk.async;

public final class MessagePayload {

    public byte[] content;

    public int status;
}
