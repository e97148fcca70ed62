/*
 * Empty interface whose only content is the ParametersAreNonnullByDefault annotation.
 */
package app.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullMarker {
}
