/*
 * Receives the outcome of a bidding round for ad unit e, reports each instance's result through
 * e's PBo_3.c events, and both callbacks end by passing the collected map, instance list and text
 * to e.ANYI. Successful bids with a non-null c() value are stored in map e0nA, keyed by b(), and
 * appended to the StringBuilder. The map and builder come from the constructor and are changed in
 * place.
 */
package com.ironsource.mediationsdk.adunit.c;

import text.Strings;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.bidding.b_2;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;
import java.util.Map;

/**
 * Bidding callback that reports the results and hands them back to the ad unit.
 */
public final class e$xQ implements b_2.a_2 {

    public e IiKaXw;

    public Map e0nA;

    public StringBuilder xQ;

    public List R;

    @Override
    public final void a(String error) {
        // The error is only logged. The map, list and builder go on unchanged, so e.ANYI gets
        // whatever they held when the callback began.
        IiKaXw.PBo_3.c.a(error);

        IiKaXw.ANYI(this.e0nA, this.R, this.xQ.toString());
    }

    @Override
    public final void a(List<com.ironsource.sdk.a.e> succeeded, long timeout, List<String> failures) {

        // The timeout is reported once for the whole round, then reused for every failed instance
        // below.
        IiKaXw.PBo_3.c.a(timeout);

        for (com.ironsource.sdk.a.e event : succeeded) {
            final NetworkSettings networkSettings = this.IiKaXw.YQutwv.a(event.b());

            final AdapterBaseInterface baseAdapter = com.ironsource.mediationsdk.d_2.a().a(
                    networkSettings,
                    this.IiKaXw.YQutwv.e0nA
            );

            // Get the adapter parameters.
            final Map params = this.IiKaXw.oz(
                    networkSettings,
                    baseAdapter
            );

            // Events with a non-null c() count as bids: e0nA maps b() to c(), and xQ gets a(),
            // then b(), then a fixed separator. Two bids thus give a1 b1 sep a2 b2 sep.
            if (event.c() != null) {
                this.e0nA.put(
                        event.b(), event.c()
                );
                this.xQ.append(
                        event.a()
                ).append(
                        event.b()
                ).append(
                        Strings.decode("Yg==")
                );

                IiKaXw.PBo_3.c.a(params, event.d());
                // continue skips the three-argument report, which is meant only for events whose
                // c() is null.
                continue;
            }

            IiKaXw.PBo_3.c.a(
                    params,
                    event.d(),
                    event.e()
            );
        }

        // Each failed name only reports the round timeout; it adds nothing to the map or the
        // builder.
        for (String instanceName : failures) {
            // Extract the network settings.
            final NetworkSettings networkSettings = this.IiKaXw.YQutwv.a(instanceName);

            // Get the adapter.
            final AdapterBaseInterface baseAdapter = com.ironsource.mediationsdk.d_2.a().a(
                    networkSettings,
                    this.IiKaXw.YQutwv.e0nA
            );

            // Get the adapter parameters.
            final Map params = this.IiKaXw.oz(
                    networkSettings,
                    baseAdapter
            );

            IiKaXw.PBo_3.c.b(params, timeout);
        }

        this.IiKaXw.ANYI(this.e0nA, this.R, this.xQ.toString());
    }

    public e$xQ(e adUnit, Map results, StringBuilder builder, List instances) {
        this.IiKaXw = adUnit;
        this.e0nA = results;
        this.xQ = builder;
        this.R = instances;
    }
}
