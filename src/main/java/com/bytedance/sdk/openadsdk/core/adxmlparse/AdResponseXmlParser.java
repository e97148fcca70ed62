/*
 * Builds one AdInfo2 from an XML ad element read through a pull parser. parseAdResponse walks the
 * element's direct children, storing text fields, tag lists and timed info on the AdInfo2 and
 * appending entries to the caller's candidate list. One container child is handed to
 * parseAdContent, which passes its own children on to CreativeParser or CreativeXmlParser. The
 * parser must sit on the element's start tag when called, and every branch consumes its child
 * through its end tag so the outer loop stays aligned.
 */
package com.bytedance.sdk.openadsdk.core.adxmlparse;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.omid.AdInfo2;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdResponseXmlParser {

    /**
     * Loops until the outer element's own end tag, ignoring text and other non-start events. The
     * candidates list is changed in place: parsed entries are appended to it.
     */
    public static AdInfo2 parseAdResponse(Context ctx, XmlPullParser parser, List<AdCandidate> candidates, int widthDp, double aspectRatio) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, XmlAdParser.NAMESPACE, StringDecoder.decodeString(""));
        AdInfo2 ad = new AdInfo2();
        while (parser.next() != XmlPullParser.END_TAG || !StringDecoder.decodeString("").equals(parser.getName())) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(StringDecoder.decodeString(""))) {
                ad.getExtra().addTags(XmlAdParser.readTextList(parser, name));
            } else if (name.equals(StringDecoder.decodeString(""))) {
                candidates.addAll(XmlAdParser.readTextList(parser, name));
            } else if (name.equals(StringDecoder.decodeString(""))) {
                // Once an earlier container has filled both the icon and the base info, later
                // containers are skipped whole, so the first container to supply each value wins.
                if (!TextUtils.isEmpty(ad.getIcon()) && ad.getBaseInfo() != null) {
                    XmlAdParser.skip(parser);
                    continue;
                }
                // Stops at the next end tag, which is this container's own because parseAdContent
                // or skip consumes each child fully.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tagName = parser.getName();
                    if (StringDecoder.decodeString("").equals(tagName)) {
                        parseAdContent(ctx, parser, ad, widthDp, aspectRatio);
                    } else {
                        XmlAdParser.skip(parser);
                    }
                }
            } else if (name.equals(StringDecoder.decodeString(""))) {
                ad.setTitle(XmlAdParser.readText(parser, name));
            } else if (name.equals(StringDecoder.decodeString(""))) {
                ad.setSubtitle(XmlAdParser.readText(parser, name));
            } else if (name.equals(StringDecoder.decodeString(""))) {
                // The parser is still on the container's start tag here, so the loop is entered
                // and the first next() moves into its children. Each matching child replaces the
                // timed info, so the last one wins.
                while (!(parser.getEventType() == XmlPullParser.END_TAG && StringDecoder.decodeString("").equals(parser.getName()))) {
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tagName = parser.getName();
                    if (StringDecoder.decodeString("").equals(tagName)) {
                        ad.setTimedInfo(TrackingParser.parseTrackers(parser));
                    }
                }
            } else if (name.equals(StringDecoder.decodeString(""))) {
                ad.setTimedInfo(TrackingParser.parseTrackers(parser));
            } else {
                XmlAdParser.skip(parser);
            }
        }
        // Set after the loop so the entries appended while parsing are included, together with
        // whatever the caller's list already held.
        ad.getExtra().setTrackers(candidates);
        return ad;
    }

    /**
     * Walks one nested element's children; i and v carry the width in dp and aspect ratio from
     * parseAdResponse and reach only CreativeParser. Each branch runs only while its field is
     * still unset, so a second matching child is skipped.
     */
    public static void parseAdContent(Context ctx, XmlPullParser p, AdInfo2 ad, int i, double v) throws IOException, XmlPullParserException {
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (StringDecoder.decodeString("").equals(p.getName()) && TextUtils.isEmpty(ad.getIcon())) {
                CreativeParser.parseAdContent(p, ad, i, v);
            } else if (StringDecoder.decodeString("").equals(p.getName()) && ad.getBaseInfo() == null) {
                ad.setBaseInfo(CreativeXmlParser.parseCreative(ctx, p));
            } else {
                XmlAdParser.skip(p);
            }
        }
    }
}
