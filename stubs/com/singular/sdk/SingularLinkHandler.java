// Stand-in for the Singular SDK's link handler type (not served by the registry). The engine stand-in
// resolves no links, so it calls nothing on the handler the app sets.
package com.singular.sdk;

public interface SingularLinkHandler {
}
