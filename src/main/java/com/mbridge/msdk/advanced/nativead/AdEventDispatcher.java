/*
 * Forwards one shown campaign's events to the publisher's listener and to the SDK's reporting
 * helpers. Each dispatcher is tied to one controller, one listener and one campaign. An impression
 * marks the controller active, sends a report that includes the controller's current play state,
 * and then notifies the listener. A close notifies the listener and clears the controller's active
 * flag again.
 */
package com.mbridge.msdk.advanced.nativead;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

public final class AdEventDispatcher {
    private NativeAdvancedController controller;
    private NativeAdvancedAdListener listener;
    private CampaignEx campaign;

    public AdEventDispatcher(NativeAdvancedController controller, NativeAdvancedAdListener listener, CampaignEx campaign) {
        this.controller = controller;
        this.listener = listener;
        this.campaign = campaign;
    }

    /**
     * Setting active first makes the controller's getRequestId read from its campaign manager
     * instead of its loader. The report is sent even when no listener is set. The listener is
     * notified only after the report call returns.
     */
    public final void reportImpression(MBridgeIds ids) {
        if (controller != null) {
            controller.active = true;
        }

        StringBuffer params = new StringBuffer()
                .append(StringDecoder.decodeString(""))
                .append(StringDecoder.decodeString(""))
                .append(StringDecoder.decodeString(""))
                .append(StringDecoder.decodeString(""))
                .append(controller.getPlayState())
                .append(StringDecoder.decodeString(""));

        e.a(
                com.mbridge.msdk.foundation.controller.a_2.d().f(),
                campaign,
                ids.getUnitId(),
                params.toString()
        );

        if (listener != null) {
            listener.onLogImpression(ids);
        }
    }

    /**
     * The click, leave-app and full-screen dispatchers only forward to the listener. A null
     * listener turns them into no-ops.
     */
    public final void dispatchClick(MBridgeIds ids) {
        if (listener != null) {
            listener.onClick(ids);
        }
    }

    /**
     * The active flag is cleared only inside the listener check, so with a null listener a close
     * leaves the controller active.
     */
    public final void dispatchClose(MBridgeIds ids) {
        if (listener != null) {
            listener.onClose(ids);
            if (controller != null) {
                controller.active = false;
            }
        }
    }

    public final void dispatchLeaveApp(MBridgeIds ids) {
        if (listener != null) {
            listener.onLeaveApp(ids);
        }
    }

    public final void dispatchShowFullScreen(MBridgeIds ids) {
        if (listener != null) {
            listener.showFullScreen(ids);
        }
    }

    public final void dispatchCloseFullScreen(MBridgeIds ids) {
        if (listener != null) {
            listener.closeFullScreen(ids);
        }
    }

    /**
     * Sends only a named event through the reporting helper, keyed by the campaign and unit id.
     * The listener is not called.
     */
    public final void reportEvent(MBridgeIds ids, String eventName) {
        e.b(
                com.mbridge.msdk.foundation.controller.a_2.d().f(),
                campaign,
                ids.getUnitId(),
                eventName
        );
    }
}
