/*
 * Task that detaches from the owner's bound service: it logs, unlinks the death recipient from the
 * service binder, then clears the service reference and the bound flag.
 */
package app.ads;

import common.Strings;

public final class ServiceUnbinder extends TaskRunnable4 {
    public final ClientConnection owner;

    public ServiceUnbinder(ClientConnection clientConnection) {
        this.owner = clientConnection;
    }

    @Override
    public final void doWork() {
        ServiceClient client = this.owner.client;
        client.logger.log(Strings.get(""));
        // service must still be non-null here; after one run it is null, so a second run fails at
        // this call.
        client.service.asBinder().unlinkToDeath(client.deathRecipient, 0);
        ServiceClient client1 = this.owner.client;
        client1.service = null;
        client1.bound = false;
    }
}
