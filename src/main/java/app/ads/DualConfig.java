/*
 * Value holder pairing a ServiceConnector2 with a ConnectionTask. It only stores both references
 * and adds no behaviour of its own.
 */
package app.ads;

public final class DualConfig extends BaseConnector {
   public final ServiceConnector2 primaryConfig;
   public final ConnectionTask secondaryConfig;

   public DualConfig(ServiceConnector2 primaryConfig, ConnectionTask secondaryConfig) {
      this.primaryConfig = primaryConfig;
      this.secondaryConfig = secondaryConfig;
   }
}
