/*
 * Contract for a source that reports readiness, surfaces a pending IOException, reads into a
 * holder and buffer under flags returning an int, and seeks to positionUs.
 */
package app.ads;

import java.io.IOException;

public interface v91 {

  boolean isReady();

  void maybeThrowError() throws IOException;

  int read(InputBuffer formatHolder,
           ox0 buffer,
           int readFlags);

  int seekTo(long positionUs);
}
