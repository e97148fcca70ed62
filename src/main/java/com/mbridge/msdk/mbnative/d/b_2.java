/*
 * Records an impression for a native campaign and tells the listener about it. The public a()
 * fires the tracking URLs once per campaign, guarded by the isReport flag. These are the
 * impression URL and its video tracking URL, the only-impression URL (deduplicated across
 * campaigns by URL in NativeController.c), every entry of ad_url_list, and the pv URLs, all
 * through click.a_2. The listener's onLoggingImpression is called on only one of two paths, and
 * which one depends on a settings flag. All methods are static synchronized, so concurrent callers
 * run these steps one at a time.
 */
package com.mbridge.msdk.mbnative.d;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.g_2;
import com.mbridge.msdk.foundation.db.j_2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.mbnative.c.a_2;
import com.mbridge.msdk.mbnative.controller.NativeController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class b_2
{

    public static synchronized void a(CampaignEx campaignex, Context context, String s, a_2 listener)
    {
        if(campaignex == null)
            return;
        // flag is true when no settings exist or when as() returns 1. In that case the listener is
        // called from the only-impression path, and otherwise it is called below.
        com.mbridge.msdk.c.a_2 setting = com.mbridge.msdk.c.b_2.a().g(com.mbridge.msdk.foundation.controller.a_2.d().g());
        boolean flag;
        if(setting != null)
            flag = setting.as() == 1;
        else
            flag = true;
        // Marking the campaign as reported before firing means a second call for the same campaign
        // skips every URL below, even if firing failed.
        if(!campaignex.isReport())
        {
            campaignex.setReport(true);
            a(campaignex, context, s);
            a(campaignex, context, s, listener, flag);
            // Empty entries in the ad URL list are skipped. Each remaining entry is fired with
            // both boolean flags false.
            List<String> list = a(campaignex);
            if(list != null && list.size() != 0)
            {
                for(int i = 0; i < list.size(); i++)
                {
                    String s1 = list.get(i);
                    if(!TextUtils.isEmpty(s1))
                        com.mbridge.msdk.click.a_2.a(context, campaignex, s, s1, false, false);
                }

            }
            b(campaignex, context, s);
        }
        // Runs on every call, even for campaigns reported earlier, until a listener has been seen
        // once. Example: with flag false, the first call that has a listener calls
        // onLoggingImpression(getType()). With flag true, this block only sets the flag, because
        // the callback, if any, came from the only-impression path with getAdType().
        if(listener != null && !campaignex.isCallBackImpression())
        {
            if(!flag)
            {
                try
                {
                    listener.onLoggingImpression(campaignex.getType());
                }
                catch(Exception exception)
                {
                    // A listener exception is caught and discarded, so it does not stop the flag
                    // from being set.
                    StringDecoder.decodeString("");
                    exception.getMessage();
                }
            }
            campaignex.setCallBackImpression(true);
        }
    }

    /**
     * Fires each pv URL with the last flag true. A Throwable from any of them stops the loop and
     * is logged.
     */
    private static synchronized void b(CampaignEx campaignex, Context context, String s)
    {
        if(campaignex == null)
            return;
        try
        {
            List<String> pvUrls = campaignex.getPv_urls();
            if(pvUrls != null && pvUrls.size() > 0)
            {
                for(String url : pvUrls)
                    com.mbridge.msdk.click.a_2.a(context, campaignex, s, url, false, true);
            }
        }
        catch(Throwable throwable)
        {
            x.a(StringDecoder.decodeString(""), throwable.getMessage());
        }
    }

    /**
     * The caller has already checked that ca is non-null. The controller is given the context
     * before any URL is fired.
     */
    private static synchronized void a(final CampaignEx ca, final Context context, String s)
    {
        com.mbridge.msdk.foundation.controller.a_2.d().a(context);
        if(!TextUtils.isEmpty(ca.getImpressionURL()))
        {
            // The j_2 database call with the campaign id runs on the shared executor, so the
            // impression URL request below can start before it finishes.
            com.mbridge.msdk.foundation.same.f.b_2.a().execute(new Runnable() {

                @Override
                public final void run()
                {
                    try
                    {
                        j_2.a(g_2.a(context)).b(ca.getId());
                    }
                    catch(Exception exception)
                    {
                        x.d(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    }
                }

            });
            com.mbridge.msdk.click.a_2.a(context, ca, s, ca.getImpressionURL(), false, true, com.mbridge.msdk.click.a.a_2.g);
        }
        // The video tracking URL is fired only when s is non-empty and the tracking object and its
        // URL exist.
        if(!TextUtils.isEmpty(s) && ca.getNativeVideoTracking() != null && ca.getNativeVideoTracking().i() != null)
            com.mbridge.msdk.click.a_2.a(context, ca, s, ca.getNativeVideoTracking().i(), false, false);
    }

    /**
     * Fires the only-impression URL once per distinct URL for the whole process. The URL is the
     * key in NativeController.c and its value is the time it was first fired. If that map is null,
     * nothing is fired and no callback is made.
     */
    private static synchronized void a(CampaignEx campaignex, Context context, String s, a_2 listener, boolean flag)
    {
        if(!TextUtils.isEmpty(campaignex.getOnlyImpressionURL()))
        {
            Map<String, Long> map = NativeController.c;
            if(map != null && !map.containsKey(campaignex.getOnlyImpressionURL()))
            {
                // The listener is called here only when flag is true and the URL has not been
                // fired before. It is called before the URL is recorded and fired.
                if(flag && listener != null)
                {
                    try
                    {
                        listener.onLoggingImpression(campaignex.getAdType());
                    }
                    catch(Exception exception)
                    {
                        StringDecoder.decodeString("");
                        exception.getMessage();
                    }
                }
                NativeController.c.put(campaignex.getOnlyImpressionURL(), System.currentTimeMillis());
                com.mbridge.msdk.click.a_2.a(context, campaignex, s, campaignex.getOnlyImpressionURL(), false, true, com.mbridge.msdk.click.a.a_2.h);
            }
        }
    }

    /**
     * Parses ad_url_list as a JSON array of strings. A null campaign or an empty field gives an
     * empty list, and so does a string that does not parse as an array.
     */
    private static List<String> a(CampaignEx campaignex)
    {
        ArrayList<String> arraylist = new ArrayList<>();
        if(campaignex == null)
            return arraylist;
        String adUrlList = campaignex.getAd_url_list();
        if(TextUtils.isEmpty(adUrlList))
            return arraylist;
        try
        {
            JSONArray jsonarray = new JSONArray(adUrlList);
            for(int i = 0; i < jsonarray.length(); i++)
                arraylist.add((String)jsonarray.get(i));
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        return arraylist;
    }

}
