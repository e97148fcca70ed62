/*
 * Deletes the database entry keyed by the handler's current campaign id; reportImpression runs it
 * on its own thread, and any error, including a null campaign, is caught and logged.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.tools.x;

final class DeleteCampaignTask implements Runnable {

    public final CampaignEventHandler outer;

    public DeleteCampaignTask(CampaignEventHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            com.mbridge.msdk.foundation.db.j_2.a(com.mbridge.msdk.foundation.db.g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f())).b(this.outer.campaign.getId());
        } catch (Throwable e) {
            x.b(StringDecoder.decodeString(""), e.getMessage(), e);
        }
    }
}
