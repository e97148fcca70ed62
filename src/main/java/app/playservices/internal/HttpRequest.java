/*
 * Adds nothing to BaseRequest; it is a distinct subtype with inherited behavior only.
 */
package app.playservices.internal;

public final class HttpRequest extends BaseRequest {
}
