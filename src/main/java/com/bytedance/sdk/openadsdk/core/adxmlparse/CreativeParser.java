/*
 * Reads one ad element from an XmlPullParser into an AdInfo2, with parseAd as the entry point.
 * parseAd walks the element's children and hands each one to a helper. Tracking events go into the
 * PlayTracker from adInfo.getExtra(). Description and pending URLs, a sized creative built as a
 * TimedAdInfo, a numeric rating and a best-scoring media choice also go to helpers. Each helper
 * consumes its element up to that element's closing tag, so the caller's loop resumes at the next
 * sibling. The methods share no fields; they share only the parser position and the AdInfo2 they
 * are given, and every element and attribute name comes from StringDecoder.decodeString.
 */
package com.bytedance.sdk.openadsdk.core.adxmlparse;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.omid.AdInfo2;
import com.bytedance.sdk.openadsdk.core.omid.PlayTracker;
import com.bytedance.sdk.openadsdk.core.omid.TimedAdInfo;
import com.bytedance.sdk.openadsdk.core.tracking2.CreativeSizes;
import com.bytedance.sdk.openadsdk.core.tracking2.ScoreCalculator;
import com.bytedance.sdk.openadsdk.core.tracking.AdCandidate;
import com.bytedance.sdk.openadsdk.core.tracking.TimeOffsetEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreativeParser {
    // 解析广告节点并填充 adInfo
    public static void parseAd(XmlPullParser parser, AdInfo2 adInfo, int displayAreaWidth, double aspectRatio) throws IOException, XmlPullParserException {
        // Becomes true once the media-selection element has been handled. While it is true and
        // adInfo still has no icon, each later start tag is first passed to XmlAdParser.skip.
        boolean needIcon = false;
        while (true) {
            // Advances one event at a time until the enclosing element's closing tag. Any
            // non-start event is ignored, so text and end tags left behind by the helpers never
            // reach the name checks below.
            if (parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decodeString(""))) break;
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (needIcon && TextUtils.isEmpty(adInfo.getIcon())) {
                XmlAdParser.skip(parser);
            }
            String name = parser.getName();
            if (name.equals(StringDecoder.decodeString(""))) {
                // Tracking URLs are stored in the PlayTracker returned by adInfo.getExtra(), not
                // on adInfo itself.
                parseTrackingEvents(parser, adInfo.getExtra());
            } else if (name.equals(StringDecoder.decodeString(""))) {
                parseMediaInfo(parser, adInfo);
            } else if (name.equals(StringDecoder.decodeString(""))) {
                // Only the first non-null creative is kept. A later sibling with the same name is
                // still parsed, which moves the parser past it, but its result is dropped.
                TimedAdInfo timedAdInfo = parseCreative(parser);
                if (timedAdInfo != null) {
                    if (adInfo.getTimedInfo() == null) {
                        adInfo.setTimedInfo(timedAdInfo);
                    }
                }
            } else if (name.equals(StringDecoder.decodeString(""))) {
                // The rating is the seconds value computed by parseDuration. It is 0 when the text
                // does not give three numeric fields.
                adInfo.setRating(parseDuration(parser));
            } else if (name.equals(StringDecoder.decodeString(""))) {
                // The returned URL is not used here, because selectMediaUrl writes its choice into
                // adInfo directly and leaves adInfo unchanged when no candidate qualifies.
                selectMediaUrl(parser, displayAreaWidth, aspectRatio, adInfo);
                needIcon = true;
            } else {
                // Unrecognised children are skipped whole, so their nested tags cannot be mistaken
                // for known ones.
                XmlAdParser.skip(parser);
            }
        }
    }

    // 解析带宽高的媒体节点，只接受宽高都在 (0, 300] 范围内的
    public static TimedAdInfo parseCreative(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Stays null when no candidate yields media. Once a creative with a non-empty media URL is
        // stored, later candidates cannot replace it.
        TimedAdInfo creative = null;
        // The end condition is tested before advancing, so the scan starts at the current event
        // and stops at the enclosing element's closing tag.
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decodeString("")))) {
            parser.next();
            if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) continue;

            // Holds XmlAdParser.NAMESPACE, which is the namespace used for every attribute lookup
            // in this method.
            String attrWidth = XmlAdParser.NAMESPACE;
            int width = XmlAdParser.parseIntOrMin(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
            int height = XmlAdParser.parseIntOrMin(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
            // Example: 300x250 passes, while 320x50 fails because 320 > 300. A width or height of
            // 0 or less also fails, and then the whole candidate element is skipped.
            if (width <= 0 || 300 < width || height <= 0 || 300 < height) {
                XmlAdParser.skip(parser);
            } else {
                // The start and end offsets come from TimeOffsetEvent.parseOffset and are passed
                // to TimedAdInfo unchanged.
                int start = TimeOffsetEvent.parseOffset(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
                int end = TimeOffsetEvent.parseOffset(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
                // New lists are created for each accepted candidate, so one candidate's trackers
                // never mix with another's.
                List<AdCandidate> showTrackers = new ArrayList<>();
                List<AdCandidate> clkTrackers = new ArrayList<>();

                XmlAdParser.AdMediaInfo info = null;
                String appName = null;
                // Walks this candidate's children up to its own closing tag. info holds the
                // current media choice under the precedence rules below.
                while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    String tagName = parser.getName();
                    if (tagName.equals(StringDecoder.decodeString(""))) {
                        // Text-kind media is read only when nothing has been chosen yet or the
                        // current choice is FALLBACK. An existing TEXT or TYPED choice is kept,
                        // and the element is skipped.
                        if (info != null && info.mediaType != CreativeSizes.MediaType.FALLBACK) {
                            XmlAdParser.skip(parser);
                        } else {
                            String video = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                            info = new XmlAdParser.AdMediaInfo(video, CreativeSizes.Kind.UNTYPED, CreativeSizes.MediaType.TEXT);
                        }
                    } else if (tagName.equals(StringDecoder.decodeString(""))) {
                        // A typed element always overwrites info, whatever was chosen before. Its
                        // type attribute is lower-cased, and a missing attribute is treated as
                        // empty, before the set lookups.
                        String type = parser.getAttributeValue(attrWidth, StringDecoder.decodeString(""));
                        type = type == null ? "" : type.toLowerCase();
                        // The text is read only when the type is in PRIMARY_TYPES or
                        // SECONDARY_TYPES. Otherwise the URL stays null, the element is not
                        // consumed here, and the kind below still becomes SECONDARY.
                        String image = (CreativeSizes.PRIMARY_TYPES.contains(type) || CreativeSizes.SECONDARY_TYPES.contains(type)) ? XmlAdParser.readText(parser, StringDecoder.decodeString("")) : null;
                        CreativeSizes.Kind kind = CreativeSizes.Kind.UNTYPED;
                        if (CreativeSizes.PRIMARY_TYPES.contains(type)) {
                            kind = CreativeSizes.Kind.PRIMARY;
                        } else {
                            kind = CreativeSizes.Kind.SECONDARY;
                        }
                        info = new XmlAdParser.AdMediaInfo(image, kind, CreativeSizes.MediaType.TYPED);
                    } else if (tagName.equals(StringDecoder.decodeString(""))) {
                        // Fallback media is taken only when no media has been found yet, so any
                        // earlier choice keeps precedence over it.
                        if (info != null) {
                            XmlAdParser.skip(parser);
                        } else {
                            String media = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                            info = new XmlAdParser.AdMediaInfo(media, CreativeSizes.Kind.UNTYPED, CreativeSizes.MediaType.FALLBACK);
                        }
                    } else if (tagName.equals(StringDecoder.decodeString(""))) {
                        // Loops over this child's own elements. One element name sets appName, and
                        // the last one read wins. Another name adds one show tracker for each
                        // occurrence. Other tags are stepped through without being skipped.
                        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
                            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                            if (parser.getName().equals(StringDecoder.decodeString(""))) {
                                appName = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                            } else if (parser.getName().equals(StringDecoder.decodeString(""))) {
                                String showTracker = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                                showTrackers.add(new AdCandidate.AdItemParser(showTracker).build());
                            }
                        }
                    } else if (tagName.equals(StringDecoder.decodeString(""))) {
                        // Each click-tracker element adds one AdCandidate, so several of them
                        // accumulate in document order.
                        String clkTracker = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                        clkTrackers.add(new AdCandidate.AdItemParser(clkTracker).build());
                    } else {
                        XmlAdParser.skip(parser);
                    }
                }
                // A new TimedAdInfo is built only when this candidate has media and no stored
                // creative has a non-empty URL. An earlier creative whose media URL is empty can
                // therefore still be replaced.
                boolean needNewTimedAdInfo = creative == null || TextUtils.isEmpty(creative.getMediaUrl());
                if (info != null && needNewTimedAdInfo) {
                    creative = new TimedAdInfo(width, height, start, end, info.mediaFormat, info.mediaType, info.mediaUrl, showTrackers, clkTrackers, appName);
                    // After a candidate is accepted, skipUntil moves the parser to the named
                    // closing tag before the outer loop checks its end condition again.
                    XmlAdParser.skipUntil(parser, StringDecoder.decodeString(""), XmlPullParser.END_TAG);
                }
            }
        }
        // Null means no size-valid candidate carried any media element.
        return creative;
    }

    /**
     * Maps each child's event attribute to a PlayTracker call. Two event values add a duration
     * tracker at 0. Three add value trackers at 0.25, 0.5 and 0.75. Seven others add URL lists to
     * the play, pause, resume, finish, stop, end and close trackers.
     */
    public static void parseTrackingEvents(XmlPullParser parser, PlayTracker playTracker) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (StringDecoder.decodeString("").equals(parser.getName())) {
                String event = parser.getAttributeValue(XmlAdParser.NAMESPACE, StringDecoder.decodeString(""));
                // An element without the event attribute is skipped to its closing tag and adds
                // nothing.
                if (TextUtils.isEmpty(event)) {
                    XmlAdParser.skipUntil(parser, StringDecoder.decodeString(""), XmlPullParser.END_TAG);
                    continue;
                }
                // An event value that matches none of these branches is neither read nor skipped.
                // The loop then steps through that element's content as ordinary events.
                if (event.equals(StringDecoder.decodeString("")) || event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addDurationTracker(XmlAdParser.readText(parser, StringDecoder.decodeString("")), 0);
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addValueTracker(XmlAdParser.readText(parser, StringDecoder.decodeString("")), 0.25f);
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addValueTracker(XmlAdParser.readText(parser, StringDecoder.decodeString("")), 0.5f);
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addValueTracker(XmlAdParser.readText(parser, StringDecoder.decodeString("")), 0.75f);
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addPlayTrackers(parseUrlList(parser));
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addPauseTrackers(parseUrlList(parser));
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addResumeTrackers(parseUrlList(parser));
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addFinishTrackers(parseUrlList(parser));
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addStopTrackers(parseUrlList(parser));
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addEndTrackers(parseUrlList(parser));
                } else if (event.equals(StringDecoder.decodeString(""))) {
                    playTracker.addCloseTrackers(parseUrlList(parser));
                }
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                parser.nextTag();
            } else {
                XmlAdParser.skip(parser);
            }
        }
    }

    /**
     * One child's text becomes the description, and another child's text list becomes the pending
     * URL on adInfo.getExtra(). Anything else is skipped. A repeated child calls its setter again
     * with the newer value.
     */
    private static void parseMediaInfo(XmlPullParser parser, AdInfo2 adInfo) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if (name.equals(StringDecoder.decodeString(""))) {
                adInfo.setDesc(XmlAdParser.readText(parser, StringDecoder.decodeString("")));
            } else if (name.equals(StringDecoder.decodeString(""))) {
                adInfo.getExtra().setPendingUrl(XmlAdParser.readTextList(parser, StringDecoder.decodeString("")));
            } else {
                XmlAdParser.skip(parser);
            }
        }
    }

    /**
     * Shared by the seven list-valued tracking events. It reads the texts of repeated child
     * elements of one name into AdCandidate items.
     */
    private static List<AdCandidate> parseUrlList(XmlPullParser parser) throws IOException, XmlPullParserException {
        return XmlAdParser.readTextList(parser, StringDecoder.decodeString(""));
    }

    // 从候选媒体中选出得分最高的一个，写入 adInfo
    private static String selectMediaUrl(XmlPullParser parser, int displayAreaWidth, double ratio, AdInfo2 adInfo) throws IOException, XmlPullParserException {
        // url, width and height are always updated together, so they describe the same best
        // candidate.
        String url = null;
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        // Starting at negative infinity lets the first qualifying candidate win with any finite
        // score.
        double maxScore = Double.NEGATIVE_INFINITY; // 最高得分

        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
            // Only start tags with one specific name are candidates. All other events are passed
            // over.
            if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) continue;
            String attrWidth = XmlAdParser.NAMESPACE;
            String type = parser.getAttributeValue(attrWidth, StringDecoder.decodeString(""));
            int w = XmlAdParser.parseIntOrMin(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
            int h = XmlAdParser.parseIntOrMin(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
            int bitrate = XmlAdParser.parseIntOrMin(parser.getAttributeValue(attrWidth, StringDecoder.decodeString("")));
            // The text is read before the checks, so every candidate element is consumed whether
            // or not it qualifies.
            String src = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
            // A candidate needs a positive width and height, a type in ScoreCalculator.keywords
            // and a non-empty source. Bitrate is not checked here and goes straight into the
            // score.
            if (w > 0 && h > 0 && ScoreCalculator.keywords.contains(type) && !TextUtils.isEmpty(src)) {
                double score = ScoreCalculator.computeScore(displayAreaWidth, ratio, w, h, bitrate, type);
                // The strict comparison keeps the earlier candidate on a tie. For example, scores
                // 0.8, 0.9 and 0.9 select the second candidate.
                if (score > maxScore) {
                    maxScore = score;
                    url = src;
                    width = w;
                    height = h;
                }
            }
        }

        // adInfo changes only when a winner exists. Its URL becomes the icon, its width the click
        // count and its height the show count.
        if (!TextUtils.isEmpty(url)) {
            adInfo.setIcon(url);
            adInfo.setClickCount(width);
            adInfo.setShowCount(height);
        }
        return url;
    }


    // 解析 hh:mm:ss 格式的时长，返回秒数
    public static double parseDuration(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Example: fields "1", "2" and "3.5" give 1*3600 + 2*60 + 3.5 = 3723.5.
        String value = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
        String[] split = value.split(StringDecoder.decodeString(""));
        // Any other field count, or a field that fails to parse, falls through to return 0. A
        // result of 0 can therefore mean either a zero duration or unusable text.
        if (split.length == 3) {
            try {
                int h = Integer.parseInt(split[0].trim());
                int m = Integer.parseInt(split[1].trim());
                float s = Float.parseFloat(split[2].trim());
                // Hours and minutes are combined as ints, then the float seconds are added and the
                // sum is widened to double.
                return h * 60 * 60 +  m * 60 + s;
            } catch (Exception e) {
                /* no op */
            }
        }
        return 0;
    }
}
