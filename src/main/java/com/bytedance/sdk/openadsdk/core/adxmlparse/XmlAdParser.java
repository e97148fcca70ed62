/*
 * Turns an XML ad response into an AdInfo2 by streaming it through an XmlPullParser, and keeps a
 * numeric status in retryCount that tells why a load failed. loadAd resets the status, builds the
 * parser and hands it to readAdContent. readAdContent walks the top-level elements, remembers a
 * report URL from one of them and descends into accepted ad elements. One child kind goes to
 * AdResponseXmlParser, and the other goes to readAd, which gathers trackers and calls loadAd again
 * on the URI it resolves. The static helpers skip, readText and skipUntil keep the parser on
 * matching tags between these steps.
 */
package com.bytedance.sdk.openadsdk.core.adxmlparse;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.bytedance.sdk.openadsdk.core.omid.AdInfo2;
import com.bytedance.sdk.openadsdk.core.omid.AdRankItem;
import com.bytedance.sdk.openadsdk.core.omid.PlayTracker;
import com.bytedance.sdk.openadsdk.core.tracking2.CreativeSizes;
import com.bytedance.sdk.openadsdk.core.omid.loader.AdEventListener;
import com.bytedance.sdk.openadsdk.core.omid.loader.BaseAdLoader;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses an XML ad response into an {@link AdInfo2} and records the outcome of the parse.
 */
public class XmlAdParser extends BaseAdLoader {

    /**
     * Passed as the namespace to every require and getAttributeValue call here; for require a null
     * namespace leaves the namespace unchecked.
     */
    public static final String NAMESPACE = null;

    public XmlAdParser(Context context, int width, int height) {
        super(context, width, height);
    }

    private static List<AdCandidate> createDefaultTrackers(String url) {
        return createTrackers(url, false);
    }

    /**
     * A non-empty URL gives an immutable singleton list holding one tracker whose repeatable flag
     * is toMonitor, so callers cannot add to it. A null or empty URL gives a fresh mutable
     * ArrayList.
     */
    private static List<AdCandidate> createTrackers(String url, boolean toMonitor) {
        if (TextUtils.isEmpty(url)) {
            return new ArrayList<>();
        }
        return Collections.singletonList(new AdCandidate.AdItemParser(url).setRepeatable(toMonitor).build());
    }

    /**
     * Uses Integer.MIN_VALUE as a sentinel for null, empty or non-numeric input; for example "12"
     * gives 12 and "1.5" gives MIN_VALUE.
     */
    public static int parseIntOrMin(String str) {
        if (TextUtils.isEmpty(str))
            return Integer.MIN_VALUE;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Fires a one-off tracking request for the URL, tagged NO_AD_IN_WRAPPER when attemptCount is
     * above zero and NO_AD otherwise; an empty URL sends nothing.
     */
    private void reportTrack(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdCandidate.track(AdCandidate.buildUrls(Collections.singletonList(
                new AdCandidate.AdItemParser(url).build()),
                attemptCount > 0 ? AdEventListener.NO_AD_IN_WRAPPER : AdEventListener.NO_AD, -1L, null), null);
    }

    /**
     * Returns the parsed ad or null and leaves the reason in retryCount: -1 for no context, -2 for
     * empty input, -3 for any exception, and lower codes from readAdContent. readAd calls this
     * recursively, so every nested load resets retryCount to zero first.
     */
    @Override
    public AdInfo2 loadAd(String xml, List<AdCandidate> trackers) {
        retryCount = 0;

        if (appContext == null) {
            retryCount = -1;
            return null;
        }

        if (TextUtils.isEmpty(xml)) {
            retryCount = -2;
            return null;
        }

        ByteArrayInputStream byteArrayInputStream = null;
        try {
            // The string is copied into a byte stream so the parser can read it with an explicit
            // encoding; the finally block closes the stream.
            byteArrayInputStream = new ByteArrayInputStream(xml.getBytes(StringDecoder.decodeString("")));
            XmlPullParser xmlParser = Xml.newPullParser();
            // The feature is set before setInput because pull parser features must be configured
            // before parsing starts.
            xmlParser.setFeature(StringDecoder.decodeString(""), false);
            xmlParser.setInput(byteArrayInputStream, StringDecoder.decodeString(""));
            // Moves to the root start tag, which readAdContent requires before it reads anything.
            xmlParser.nextTag();
            AdInfo2 adInfo = readAdContent(xmlParser, trackers);
            updateState(adInfo);
            return adInfo;
        } catch (Exception e) {
            retryCount = -3;
            updateState(null);
            return null;
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    //ignored
                }
            }
        }
    }

    /**
     * Creates loadResult on first use, then copies retryCount into its width and attemptCount into
     * its height. hasVideo changes only when an ad is passed: it becomes true when the ad's extra
     * has no start trackers, so a failed load keeps the earlier value.
     */
    private void updateState(AdInfo2 adInfo) {
        if (loadResult == null) {
            loadResult = new LoadStats();
        }
        loadResult.width = retryCount;
        loadResult.height = attemptCount;
        if (adInfo != null) {
            loadResult.hasVideo = adInfo.getExtra().startTrackers.size() <= 0;
        }
    }

    private AdInfo2 readAdContent(XmlPullParser xmlParser, List<AdCandidate> trackers) throws IOException, XmlPullParserException {
        xmlParser.require(XmlPullParser.START_TAG, NAMESPACE, StringDecoder.decodeString(""));

        boolean hasValidAd = false;
        AdInfo2 ad;
        String reportUrl = null;
        // Non-matching elements are skipped whole, so their children are never mistaken for
        // top-level tags.
        while (xmlParser.next() != XmlPullParser.END_DOCUMENT) {
            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = xmlParser.getName();
            if (StringDecoder.decodeString("").equals(tagName)) {
                reportUrl = readText(xmlParser, tagName);
            } else if (StringDecoder.decodeString("").equals(tagName)) {
                String state = xmlParser.getAttributeValue(NAMESPACE, StringDecoder.decodeString(""));
                // Children are examined only when the element's status attribute passes
                // isAcceptableStatus; otherwise the whole element is skipped.
                if (isAcceptableStatus(state)) {
                    // Runs until this element's own end tag; the first child that yields an ad
                    // returns at once and leaves the rest of the document unread.
                    while (xmlParser.next() != XmlPullParser.END_TAG || !StringDecoder.decodeString("").equals(xmlParser.getName())) {
                        if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        tagName = xmlParser.getName();
                        if (StringDecoder.decodeString("").equals(tagName)) {
                            ad = AdResponseXmlParser.parseAdResponse(appContext, xmlParser, trackers, widthDp, aspectRatio);
                            if (ad != null) {
                                // A parsed ad with an empty icon is rejected with status -6
                                // instead of being returned.
                                if (TextUtils.isEmpty(ad.getIcon())) {
                                    retryCount = -6;
                                    return null;
                                }
                                return ad;
                            }
                        } else if (StringDecoder.decodeString("").equals(tagName)) {
                            ad = readAd(xmlParser, trackers);
                            if (ad != null) {
                                return ad;
                            }
                        } else {
                            skip(xmlParser);
                        }
                    }
                } else {
                    skip(xmlParser);
                }

                // Set once such an element has been seen, even if it produced no ad, which
                // suppresses the -4 report below.
                hasValidAd = true;
            } else {
                skip(xmlParser);
            }
        }
        // Example: a response with only the report URL element ends with status -4 and one
        // tracking request, while one whose ad element yields nothing ends with -5.
        if (!hasValidAd) {
            retryCount = -4;
            reportTrack(reportUrl);
        }
        if (retryCount == 0) {
            retryCount = -5;
        }
        return null;
    }

    /**
     * Reads a wrapper element, then loads the ad it points to and merges the wrapper's trackers into it.
     */
    private AdInfo2 readAd(XmlPullParser parser, List<AdCandidate> trackers)
            throws XmlPullParserException, IOException {
        // Bounds wrapper depth: once attemptCount is five or more, the element is skipped and no
        // ad results.
        if (attemptCount >= 5) {
            skip(parser);
            return null;
        }
        // Collects the wrapper's own start, click and tracking-event trackers so they can be
        // merged into the ad it points to.
        PlayTracker extra = new PlayTracker(null);

        AdRankItem adRankItem = null;
        String uri = null;

        // The end-tag check runs before next(), so the loop starts from the wrapper's start tag
        // and stops at its matching end tag.
        while (parser.getEventType() != XmlPullParser.END_TAG
                || !StringDecoder.decodeString("").equals(parser.getName())) {
            parser.next();

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (StringDecoder.decodeString("").equals(name)) {
                // Adds to the caller's list, which is passed on to the nested load as well.
                trackers.add(new AdCandidate.AdItemParser(readText(parser, StringDecoder.decodeString(""))).build());
            } else if (StringDecoder.decodeString("").equals(name)) {
                // An empty resolved URI stops the wrapper with status -2 after the parser advances
                // to the named end tag, so nothing is loaded.
                uri = resolveUri(readText(parser, StringDecoder.decodeString("")), trackers);
                if (TextUtils.isEmpty(uri)) {
                    skipUntil(parser, StringDecoder.decodeString(""), XmlPullParser.END_TAG);
                    retryCount = -2;
                    return null;
                }
            } else if (StringDecoder.decodeString("").equals(name)) {
                adRankItem = CreativeXmlParser.parseCreative(appContext, parser);
            } else if (StringDecoder.decodeString("").equals(name)) {
                CreativeParser.parseTrackingEvents(parser, extra);
            } else if (StringDecoder.decodeString("").equals(name)) {
                extra.addStartTrackers(readTextList(parser, name));
            } else if (StringDecoder.decodeString("").equals(name)) {
                extra.addClickTrackers(readTextList(parser, StringDecoder.decodeString("")));
            }
        }
        // If no URI tag appeared, uri is null and loadAd returns null with status -2; otherwise
        // its own status replaces any set here.
        AdInfo2 ad = loadAd(uri, trackers);
        if (ad != null) {
            // The wrapper's creative is used only when the loaded ad has no base info, while the
            // wrapper's trackers are always merged in.
            if (ad.getBaseInfo() == null) {
                ad.setBaseInfo(adRankItem);
            }
            ad.getExtra().mergeFrom(extra);
        }
        return ad;
    }

    /**
     * Consumes the current element and all its children and leaves the parser on its end tag;
     * throws IllegalStateException when not on a start tag. For <a><b/></a> the depth goes 1, 2,
     * 1, 0.
     */
    public static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns an empty list when the element has no text, otherwise a one-tracker list that is not
     * repeatable.
     */
    public static java.util.List<AdCandidate> readTextList(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        String text = readText(parser, tagName);
        return createDefaultTrackers(text);
    }

    /**
     * Starts on the named start tag and ends on its end tag, returning trimmed text or an empty
     * string; a child element inside makes the final require throw.
     */
    public static String readText(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        String result = "";
        parser.require(XmlPullParser.START_TAG, NAMESPACE, tagName);
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText().trim();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, NAMESPACE, tagName);
        return result;
    }

    /**
     * Stops on the first event of the given type for the named tag, or at the document end; it
     * does not move if already there.
     */
    public static void skipUntil(XmlPullParser parser, String tagName, int eventType)
            throws XmlPullParserException, IOException {
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT
                && !(tagName.equals(parser.getName()) && parser.getEventType() == eventType)) {
            parser.next();
        }
    }

    /**
     * Holds one media item with its impression and error trackers; the tracker lists are final and
     * start empty, so callers add to them instead of replacing them.
     */
    public static class AdMediaInfo {

        public CreativeSizes.Kind mediaFormat;
        public CreativeSizes.MediaType mediaType;
        public String mediaUrl;
        public final List<AdCandidate> impressions = new ArrayList<>();
        public String clickThroughUrl;
        public final List<AdCandidate> errorTrackers = new ArrayList<>();
        /**
         * Float.MIN_VALUE is the smallest positive float, not a negative value.
         */
        public float minDuration = Float.MIN_VALUE;

        public void setMedia(String mediaUrl, CreativeSizes.Kind mediaFormat, CreativeSizes.MediaType mediaType) {
            this.mediaFormat = mediaFormat;
            this.mediaType = mediaType;
            this.mediaUrl = mediaUrl;
        }

        public AdMediaInfo() {
        }

        public AdMediaInfo(String uri, CreativeSizes.Kind mediaFormat, CreativeSizes.MediaType mediaType) {
            setMedia(uri, mediaFormat, mediaType);
        }

        public void addImpression(String url) {
            this.impressions.add(new AdCandidate.AdItemParser(url).build());
        }

        public void addErrorTracker(String url) {
            this.errorTrackers.add(new AdCandidate.AdItemParser(url).build());
        }
    }
}
