/*
 * Merges every tree gathered in a shared context into one video ad object and queues it for the
 * next step. run() walks the trees in the context's order and pulls text, display, nested and
 * extra data plus two tracker sets from each tree's ad node. Each helper receives the value built
 * from the earlier trees. The assembled ad is then checked by m.a: a null result lets it be queued
 * as an e task, while any error is handed with the listener and -6 to m.a.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import com.applovin.impl.tracking.c_2;
import com.applovin.impl.tracking.d_2;
import com.applovin.impl.tracking.f_2;
import com.applovin.impl.tracking.j_2;
import com.applovin.impl.tracking.k_2;
import com.applovin.impl.tracking.m;
import com.applovin.impl.tracking.n_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.task.a_2;
import com.applovin.impl.sdk.task.e;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

class BidResponseTask
        extends a_2 {
    private final AppLovinAdLoadListener listener;
    private final com.applovin.impl.c.e response;

    public BidResponseTask(com.applovin.impl.c.e vastAdContext, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
        super(StringDecoder.decodeString(""), sdk);
        this.listener = appLovinAdLoadListener;
        this.response = vastAdContext;
    }

    @Override
    public void run() {
        if (y.a()) {
            h.b(g, StringDecoder.decodeString(""));
        }

        int nodeCount = response.b().size();
        n_2 adDispMode = null;
        d_2 innerContent = null;
        c_2 extraContent = null;
        // The tree count is only an initial capacity; as sets, these drop trackers that compare
        // equal.
        HashSet<k_2> primaryTrackers = new HashSet<>(nodeCount);
        HashSet<k_2> secondaryTrackers = new HashSet<>(nodeCount);

        String primaryText = "";
        j_2 textContent = null;
        String secondaryText = "";


        for (t_2 responseNode : response.b()) {
            // The child name looked up depends on m.a for this tree, so trees of different kinds
            // are read from different children.
            String childKey = m.a(responseNode) ? "" : "";

            XmlChild:
            {
            }
            t_2 adNode = responseNode.c(StringDecoder.decodeString(childKey));
            // Trees without the ad node are logged and skipped, which leaves every accumulated
            // value unchanged.
            if (adNode != null) {
                t_2 textNode = adNode.c(StringDecoder.decodeString(""));
                if (textNode != null) {
                    textContent = j_2.a(textNode, textContent, f);
                }

                // Both strings pass through m.a together with the previous value, so each tree's
                // call receives the result from the tree before it.
                primaryText = m.a(adNode, StringDecoder.decodeString(""), primaryText);
                secondaryText = m.a(adNode, StringDecoder.decodeString(""), secondaryText);

                // The first tracker set is fed both from the ad node directly and from the
                // container below it; the second set gets its own list.
                m.a(adNode.a(StringDecoder.decodeString("")), primaryTrackers, response, f);

                t_2 trackerContainer = adNode.b(StringDecoder.decodeString(""));
                if (trackerContainer != null) {
                    m.a(trackerContainer.a(StringDecoder.decodeString("")), primaryTrackers, response, f);
                }

                t_2 extraNode = adNode.c(StringDecoder.decodeString(""));
                if (extraNode != null) {
                    extraContent = c_2.a(extraNode, extraContent, response, f);
                }

                m.a(adNode.a(StringDecoder.decodeString("")), secondaryTrackers, response, f);

                // Each child holds either display data or a nested pair of nodes
                t_2 childList = adNode.b(StringDecoder.decodeString(""));
                if (childList != null) {
                    // A child with the display node feeds adDispMode. Otherwise only an outer node
                    // holding an inner node feeds innerContent, and a child with neither is
                    // logged.
                    for (t_2 child : childList.d()) {
                        t_2 displayNode = child.b(StringDecoder.decodeString(""));
                        if (displayNode != null) {
                            adDispMode = n_2.a(displayNode, adDispMode, response, f);
                        } else {
                            t_2 outerNode = child.c(StringDecoder.decodeString(""));
                            if (outerNode != null) {
                                t_2 innerNode = outerNode.c(StringDecoder.decodeString(""));
                                if (innerNode != null) {
                                    innerContent = d_2.a(innerNode, innerContent, response, f);
                                }
                            } else if (y.a()) {
                                h.e(g, StringDecoder.decodeString("") + child);
                            }
                        }
                    }
                }
            } else if (y.a()) {
                h.e(g, StringDecoder.decodeString("") + responseNode);
            }
        }

        // The builder combines the context's own fields with everything accumulated above. A part
        // no tree supplied is passed as null, or as its initial value for the strings.
        com.applovin.impl.c.a_2 videoAd = new com.applovin.impl.c.a_2.a_3()
                .a(f)
                .a(response.c())
                .b(response.d())
                .a(response.e())
                .a(response.f())
                .a(primaryText)
                .b(secondaryText)
                .a(textContent)
                .a(adDispMode)
                .a(innerContent)
                .a(extraContent)
                .a(primaryTrackers)
                .a(extraContent)
                .b(secondaryTrackers)
                .a();

        // A null result lets the ad proceed; any other value is the error reported below.
        f_2 error = m.a(videoAd);
        if (error == null) {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString("") + videoAd);
            }
            videoAd.g().b();
            e videoCachingTask = new e(videoAd, f, listener);
            // Unlike in AdCreateTask, the queue here depends only on the ad's type. With setting
            // bw on, regular, incentivized and native ads use f, g and h; any other type, or bw
            // off, keeps i.
            o_2.a_2 queueType = o_2.a_2.i;
            if (f.a(com.applovin.impl.sdk.c.b_2.bw)) {
                if (videoAd.getType() == AppLovinAdType.REGULAR) {
                    queueType = o_2.a_2.f;
                } else if (videoAd.getType() == AppLovinAdType.INCENTIVIZED) {
                    queueType = o_2.a_2.g;
                } else if (videoAd.getType() == AppLovinAdType.NATIVE) {
                    queueType = o_2.a_2.h;
                }
            }
            f.M().a(videoCachingTask, queueType);
        } else {
            m.a(response, listener, error, -6, f);
        }
    }
}
