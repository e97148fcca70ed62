/*
 * Picks the best-scoring creative inside an XML element and returns it as an AdRankItem.
 * parseCreative reads the screen size in dp from the Context, then visits each child creative with
 * a required name, skipping any smaller than 300 by 250. For the rest, each media child is scored
 * with AdRankItem.computeScore against the screen size, and only the best URL is kept in an
 * XmlAdParser.AdMediaInfo, along with click, impression and error tracker URLs. After each
 * creative, its result replaces the current pick if it has a URL and a score at least as high as
 * the best so far.
 */
package com.bytedance.sdk.openadsdk.core.adxmlparse;

import app.measurement.StringDecoder;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.omid.AdRankItem;
import com.bytedance.sdk.openadsdk.core.tracking2.CreativeSizes;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreativeXmlParser {

    /**
     * Without a Context the whole element is skipped and null is returned. Null is also returned
     * when no creative qualifies.
     */
    public static AdRankItem parseCreative(Context ctx, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (ctx != null) {
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            int widthPx = displayMetrics.widthPixels;
            int heightPx = displayMetrics.heightPixels;
            float density = displayMetrics.density;
            // Screen size is converted to dp with truncation, e.g. 1080 px at density 2.75 gives
            // 392.
            int slotWidthDp = (int) (widthPx / density);
            int slotHeightDp = (int) (heightPx / density);

            // Float.MIN_VALUE is the smallest positive float, not a negative number, so a media
            // child must score above it to be stored.
            float currentBestScore = Float.MIN_VALUE;
            AdRankItem ad = null;

            // Runs until the outer element's named end tag. Events that are not a start tag of the
            // creative name are stepped over.
            while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
                parser.next();
                if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
                    continue;
                }
                String namespace = XmlAdParser.NAMESPACE;

                int creativeWidthPx = XmlAdParser.parseIntOrMin(parser.getAttributeValue(namespace, StringDecoder.decodeString("")));
                int creativeHeightPx = XmlAdParser.parseIntOrMin(parser.getAttributeValue(namespace, StringDecoder.decodeString("")));
                // Example: a 320 by 50 creative is skipped because 50 < 250, and so are all of its
                // children.
                if (creativeWidthPx < 300 || creativeHeightPx < 250) {
                    XmlAdParser.skip(parser);
                    continue;
                }
                // Holds the best media of this creative only, using minDuration as its running
                // score; trackers gathered here are discarded with it if the creative loses.
                XmlAdParser.AdMediaInfo mediaInfo = new XmlAdParser.AdMediaInfo();
                while (parser.getEventType() != XmlPullParser.END_TAG || !parser.getName().equals(StringDecoder.decodeString(""))) {
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String name = parser.getName();
                    // 如果当前得分比原来值大， 将尺寸和url替换成当前值
                    if (name.equals(StringDecoder.decodeString(""))) {
                        CreativeSizes.MediaType cmType = CreativeSizes.MediaType.ONE;
                        Point po = CreativeSizes.resolveSize(ctx, creativeWidthPx, creativeHeightPx, cmType);
                        float score = AdRankItem.computeScore(slotWidthDp, slotHeightDp, po.x, po.y, cmType, CreativeSizes.Kind.FIRST);
                        String imageUrl = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                        // The new media replaces the stored one only when its URL is non-empty and
                        // its score beats both this creative's stored score and the best of
                        // earlier creatives. Otherwise skipUntil moves the parser on to an end
                        // tag.
                        if (!TextUtils.isEmpty(imageUrl) && !(score <= mediaInfo.minDuration) &&
                                !(score <= currentBestScore)) {
                            mediaInfo.minDuration = score;
                            mediaInfo.setMedia(imageUrl, CreativeSizes.Kind.FIRST, cmType);
                        } else {
                            XmlAdParser.skipUntil(parser, StringDecoder.decodeString(""), XmlPullParser.END_TAG);
                        }
                    } else if (name.equals(StringDecoder.decodeString(""))) {
                        Point po = CreativeSizes.resolveSize(ctx, creativeWidthPx, creativeHeightPx, CreativeSizes.MediaType.ONE);
                        // Same test as the branch above, but the score and the stored media use
                        // media type THREE.
                        float score = AdRankItem.computeScore(slotWidthDp, slotHeightDp, po.x, po.y, CreativeSizes.MediaType.THREE, CreativeSizes.Kind.FIRST);
                        String imageUrl = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                        if (!TextUtils.isEmpty(imageUrl) && !(score <= mediaInfo.minDuration) &&
                                !(score <= currentBestScore)) {
                            mediaInfo.minDuration = score;
                            mediaInfo.setMedia(imageUrl, CreativeSizes.Kind.FIRST, CreativeSizes.MediaType.THREE);
                        } else {
                            XmlAdParser.skipUntil(parser, StringDecoder.decodeString(""), XmlPullParser.END_TAG);
                        }
                    } else if (name.equals(StringDecoder.decodeString(""))) {
                        String imageTypeSize = parser.getAttributeValue(namespace, StringDecoder.decodeString(""));
                        // A missing attribute becomes an empty string, and lowercasing makes the
                        // match against the size sets ignore case.
                        imageTypeSize = imageTypeSize == null ? "" : imageTypeSize.toLowerCase();
                        CreativeSizes.Kind kind = CreativeSizes.Kind.FIRST;
                        // Values in primarySizes rank as SECOND and all others as THIRD. The URL
                        // is only read for values in primarySizes or secondarySizes, so any other
                        // value leaves imageUrl null and the child is skipped.
                        if (CreativeSizes.primarySizes.contains(imageTypeSize)) {
                            kind = CreativeSizes.Kind.SECOND;
                        } else {
                            kind = CreativeSizes.Kind.THIRD;
                        }
                        CreativeSizes.MediaType cmType = CreativeSizes.MediaType.TWO;
                        Point po = CreativeSizes.resolveSize(ctx, creativeWidthPx, creativeHeightPx, cmType);
                        float score = AdRankItem.computeScore(slotWidthDp, slotHeightDp, po.x, po.y, cmType, kind);
                        String imageUrl = null;
                        if (CreativeSizes.primarySizes.contains(imageTypeSize) || CreativeSizes.secondarySizes.contains(imageTypeSize)) {
                            imageUrl = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                        }
                        // Unlike the two branches above, a score equal to this creative's stored
                        // score still replaces it here.
                        if ((score < mediaInfo.minDuration) ||
                                (score <= currentBestScore) ||
                                (TextUtils.isEmpty(imageUrl))) {
                            XmlAdParser.skipUntil(parser, StringDecoder.decodeString(""), XmlPullParser.END_TAG);
                        } else {
                            mediaInfo.minDuration = score;
                            mediaInfo.setMedia(imageUrl, kind, cmType);
                        }
                    } else if (name.equals(StringDecoder.decodeString(""))) {
                        mediaInfo.clickThroughUrl = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                    } else if (name.equals(StringDecoder.decodeString(""))) {
                        mediaInfo.addImpression(XmlAdParser.readText(parser, StringDecoder.decodeString("")));
                    } else if (name.equals(StringDecoder.decodeString(""))) {
                        // Every matching child's text is added as an error tracker until the
                        // container's named end tag.
                        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decodeString("")))) {
                            if (parser.getEventType() != XmlPullParser.START_TAG || !parser.getName()
                                    .equals(StringDecoder.decodeString(""))) {
                                continue;
                            }
                            mediaInfo.addErrorTracker(XmlAdParser.readText(parser, StringDecoder.decodeString("")));
                        }
                    } else {
                        XmlAdParser.skip(parser);
                    }
                }
                // Each media branch already rejects scores not above currentBestScore, so a later
                // creative can only win with better media. Example: after a pick scoring 0.6,
                // media scoring 0.5 is never stored, while media scoring 0.8 makes this creative
                // the pick and raises the best to 0.8.
                if (TextUtils.isEmpty(mediaInfo.mediaUrl) || !(mediaInfo.minDuration >= currentBestScore)) {
                    continue;
                }
                ad = new AdRankItem(creativeWidthPx, creativeHeightPx, mediaInfo.mediaFormat, mediaInfo.mediaType, mediaInfo.mediaUrl, mediaInfo.impressions,
                        mediaInfo.errorTrackers, mediaInfo.clickThroughUrl);
                currentBestScore = mediaInfo.minDuration;
            }
            return ad;
        }
        XmlAdParser.skip(parser);
        return null;
    }
}
