/*
 * Holds one ServiceConfig, fixed at construction.
 */
package app.ads;

public final class ServiceHolder3 {
  public final ServiceConfig config;

  public ServiceHolder3(ServiceConfig config) {
    this.config = config;
  }
}
