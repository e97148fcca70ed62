/*
 * Builds and sends two report lines for native ads. One line describes a single campaign together
 * with cached and global values, and the other describes a loaded campaign list. Each method
 * appends decoded fragments around the values to a StringBuffer. If the shared report object's c()
 * is true, the line is handed to that object. Otherwise it is posted to the endpoint held in
 * net.f.d_2, and on failure it is kept as a k_2 row through the m database helper. Every Throwable
 * is caught inside the method, so callers never see an error and a failed step only means no
 * report.
 */
package com.mbridge.msdk.mbnative.d;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.g_2;
import com.mbridge.msdk.foundation.db.m;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.k_2;
import com.mbridge.msdk.foundation.same.net.params.d_2;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.t_2;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.out.Campaign;

import java.util.List;

public final class a_2
{

    /**
     * Needs a non-null context, a non-empty unitId and a non-empty s2, and does nothing otherwise.
     * ca is optional and only adds campaign fields. flag only adds one fixed fragment, and unitId
     * always ends the line.
     */
    public static void a(final Context context, String unitId, String s2, boolean flag, CampaignEx ca)
    {
        try
        {
            if(context != null && !TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(s2))
            {
                StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + t_2.q(context) + StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + s2 + StringDecoder.decodeString(""));
                // The current time in milliseconds is taken at build time, not at send time.
                sb.append(StringDecoder.decodeString("") + System.currentTimeMillis() + StringDecoder.decodeString(""));
                // Without a campaign, the id, ad type and both request ids are left out of the
                // line.
                if(ca != null)
                {
                    sb.append(StringDecoder.decodeString("") + ca.getId() + StringDecoder.decodeString(""));
                    sb.append(StringDecoder.decodeString("") + ca.getAdType() + StringDecoder.decodeString(""));
                    String requestId = ca.getRequestId();
                    sb.append(StringDecoder.decodeString("") + requestId);
                    sb.append(StringDecoder.decodeString(""));
                    String requestIdNotice = ca.getRequestIdNotice();
                    sb.append(StringDecoder.decodeString("") + requestIdNotice + StringDecoder.decodeString(""));
                }
                if(!TextUtils.isEmpty(s2))
                {
                    // Looks up s2 in the controller's shared map c. A missing entry is written as
                    // an empty value instead of the text "null".
                    String cached = com.mbridge.msdk.foundation.controller.a_2.c.get(s2);
                    sb.append(new StringBuilder().append(StringDecoder.decodeString("")).append(cached == null ? "" : cached).append(StringDecoder.decodeString("")).toString());
                }
                // The two global values l and m are appended only when they are non-empty, so
                // their fragments are missing otherwise.
                if(!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.l))
                    sb.append(StringDecoder.decodeString("") + com.mbridge.msdk.foundation.same.a_2.l + StringDecoder.decodeString(""));
                if(!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.a_2.m))
                    sb.append(StringDecoder.decodeString("") + com.mbridge.msdk.foundation.same.a_2.m + StringDecoder.decodeString(""));
                if(flag)
                    sb.append(StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + unitId);
                // When c() is true the line is handed to the report object and nothing is posted
                // or stored.
                if(com.mbridge.msdk.foundation.same.report.b_2.a().c())
                {
                    com.mbridge.msdk.foundation.same.report.b_2.a().a(sb.toString());
                } else
                {
                    final String content = sb.toString();
                    if(!TextUtils.isEmpty(content))
                    {
                        try
                        {
                            com.mbridge.msdk.foundation.same.net.g.b_2 client = new com.mbridge.msdk.foundation.same.report.d.a_2(context);
                            // This two-argument form of e.a is given only the content and context,
                            // while the list report below also passes the unit id.
                            d_2 requestparams = e.a(content, context);
                            client.post(0, com.mbridge.msdk.foundation.same.net.f.d_2.a().a, requestparams, new com.mbridge.msdk.foundation.same.report.d.b_2() {

                                @Override
                                public final void onFailed(String s)
                                {
                                    // keep the unsent report in the local database
                                    k_2 record = new k_2();
                                    // The row holds the report text, the failure time, the int 0,
                                    // a decoded string and the endpoint, and m.a(g_2.a(context))
                                    // writes it.
                                    record.c(content);
                                    record.a(System.currentTimeMillis());
                                    record.a(0);
                                    record.b(StringDecoder.decodeString(""));
                                    record.a(com.mbridge.msdk.foundation.same.net.f.d_2.a().a);
                                    m.a(g_2.a(context)).a(record);
                                    x.d(StringDecoder.decodeString(""), s);
                                }

                                @Override
                                public final void onSuccess(String s)
                                {
                                    x.d(StringDecoder.decodeString(""), s);
                                }

                            });
                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                            x.d(StringDecoder.decodeString(""), exception.getMessage());
                        }
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            // Catches everything, including errors from the string building above, so a bad
            // campaign object only drops the report.
            throwable.printStackTrace();
        }
    }

    /**
     * Needs a non-null context, a non-empty list and a non-empty unitId. The line starts with a
     * fragment, the time, the first campaign's id, the t_2.q value and the unit id.
     */
    public static void a(final Context context, List<Campaign> list, String unitId)
    {
        try
        {
            if(context != null && list != null && list.size() > 0 && !TextUtils.isEmpty(unitId))
            {
                StringBuffer sb = new StringBuffer();
                sb.append(StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + System.currentTimeMillis() + StringDecoder.decodeString(""));
                if(list.size() > 0)
                    sb.append(StringDecoder.decodeString("") + list.get(0).getId() + StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + t_2.q(context) + StringDecoder.decodeString(""));
                sb.append(StringDecoder.decodeString("") + unitId + StringDecoder.decodeString(""));
                // Both branches append the same fields, and both read only list.get(0). For a list
                // of three campaigns, only the first one's bid flag, rtins type and request ids
                // are reported.
                if(list.size() > 1)
                {
                    // The cast needs the first element to be a CampaignEx. A ClassCastException
                    // would reach the outer Throwable catch and drop the report.
                    CampaignEx campaignex = (CampaignEx)list.get(0);
                    // Bid campaigns get a literal 1 between two fragments, and for other campaigns
                    // that field is left out.
                    if(campaignex.isBidCampaign())
                    {
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(1);
                        sb.append(StringDecoder.decodeString(""));
                    }
                    // The rtins type is appended only when ac.b accepts the campaign.
                    if(ac.b(campaignex))
                    {
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(campaignex.getRtinsType());
                        sb.append(StringDecoder.decodeString(""));
                    }
                    String requestId = campaignex.getRequestId();
                    sb.append(StringDecoder.decodeString("") + requestId + StringDecoder.decodeString(""));
                    String requestIdNotice = campaignex.getRequestIdNotice();
                    sb.append(StringDecoder.decodeString("") + requestIdNotice);
                } else if(list.size() == 1)
                {
                    CampaignEx campaignex = (CampaignEx)list.get(0);
                    if(campaignex.isBidCampaign())
                    {
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(1);
                        sb.append(StringDecoder.decodeString(""));
                    }
                    if(ac.b(campaignex))
                    {
                        sb.append(StringDecoder.decodeString(""));
                        sb.append(campaignex.getRtinsType());
                        sb.append(StringDecoder.decodeString(""));
                    }
                    String requestId = campaignex.getRequestId();
                    sb.append(StringDecoder.decodeString("") + requestId + StringDecoder.decodeString(""));
                    String requestIdNotice = campaignex.getRequestIdNotice();
                    sb.append(StringDecoder.decodeString("") + requestIdNotice);
                }
                if(com.mbridge.msdk.foundation.same.report.b_2.a().c())
                {
                    com.mbridge.msdk.foundation.same.report.b_2.a().a(sb.toString());
                } else
                {
                    final String content = sb.toString();
                    // The unit id is checked again here because it is also passed to e.a as the
                    // third argument.
                    if(!TextUtils.isEmpty(content) && !TextUtils.isEmpty(unitId))
                    {
                        try
                        {
                            com.mbridge.msdk.foundation.same.net.g.b_2 client = new com.mbridge.msdk.foundation.same.report.d.a_2(context);
                            d_2 requestparams = e.a(content, context, unitId);
                            client.post(0, com.mbridge.msdk.foundation.same.net.f.d_2.a().a, requestparams, new com.mbridge.msdk.foundation.same.report.d.b_2() {

                                @Override
                                public final void onFailed(String s)
                                {
                                    // keep the unsent report in the local database
                                    k_2 record = new k_2();
                                    record.c(content);
                                    record.a(System.currentTimeMillis());
                                    record.a(0);
                                    // Builds the same kind of database row as the single-campaign
                                    // report, with the text, time, 0, decoded string and endpoint.
                                    record.b(StringDecoder.decodeString(""));
                                    record.a(com.mbridge.msdk.foundation.same.net.f.d_2.a().a);
                                    m.a(g_2.a(context)).a(record);
                                    x.d(StringDecoder.decodeString(""), s);
                                }

                                @Override
                                public final void onSuccess(String s)
                                {
                                    x.d(StringDecoder.decodeString(""), s);
                                }

                            });
                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                            x.d(StringDecoder.decodeString(""), exception.getMessage());
                        }
                    }
                }
            }
        }
        catch(Throwable throwable)
        {
            // Any failure, including a bad cast or a failed request build, ends here and is only
            // printed.
            throwable.printStackTrace();
        }
    }
}
