/*
 * Holds three collaborators, given once at construction in public final fields, so they can be
 * passed around together as one value.
 */
package app.ads;

public final class AdComponents2 {
    public final AdServiceProxy7 requestLoader;
    public final AdServiceProxy3 appSettings;
    public final AdResponse responseHandler;

    public AdComponents2(AdServiceProxy7 requestLoader, AdServiceProxy3 appSettings, AdResponse responseHandler) {
        this.requestLoader = requestLoader;
        this.appSettings = appSettings;
        this.responseHandler = responseHandler;
    }
}
