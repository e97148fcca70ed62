/*
 * Declares one method that exposes an object's contents as a Map.
 */
package app.ads;

import java.util.Map;

public interface MapSource {
  Map asMap();
}
