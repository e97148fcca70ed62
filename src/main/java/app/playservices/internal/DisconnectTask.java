/*
 * Runnable that disconnects the client in the owner's clientHolder. The reason it passes is the
 * client's runtime class name with a decoded suffix.
 */
package app.playservices.internal;

import app.api.ApiDefinition;
import app.measurement.StringDecoder;

public final class DisconnectTask implements Runnable {
  public final ClientOwner owner;

  @Override
  public final void run() {
    ApiDefinition.Client client = owner.clientHolder.client;
    client.disconnect(client.getClass().getName().concat(StringDecoder.decodeString("")));
  }

  public DisconnectTask(ClientOwner owner) {
    this.owner = owner;
  }
}
