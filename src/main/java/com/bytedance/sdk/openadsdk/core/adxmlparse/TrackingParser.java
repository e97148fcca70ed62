/*
 * Collects verification resources from an XmlPullParser into a set. Each child element with a
 * given name yields at most one VerificationResource, built from a vendor attribute and up to
 * three nested text values. Children with other names are skipped whole.
 */
package com.bytedance.sdk.openadsdk.core.adxmlparse;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.omid.VerificationResource;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrackingParser {
    public static Set<VerificationResource> parseTrackers(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A null parser gives an empty set instead of throwing.
        if (parser == null) {
            return new HashSet<>();
        }
        HashSet<VerificationResource> verificationSet = new HashSet<>();
        // Stops at the first end tag this loop sees. Matching children are read through their own
        // closing tag and others are skipped, so that end tag is the enclosing element's.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (StringDecoder.decodeString("").equals(name)) {
                String vendorKey = parser.getAttributeValue(XmlAdParser.NAMESPACE, StringDecoder.decodeString(""));
                String javaScriptResourceUrl = null;
                String verificationParameters = null;
                String apiFramework = null;
                // Loops until this child's closing tag. Nested tags other than the three handled
                // names are stepped through, not skipped.
                while (parser.getEventType() != XmlPullParser.END_TAG || !StringDecoder.decodeString("").equals(parser.getName())) {
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tagName = parser.getName();
                    if (tagName.equals(StringDecoder.decodeString(""))) {
                        // The script URL is read only when the element's attribute equals a fixed
                        // decoded value. Otherwise the element's text is ignored, and a later
                        // matching element overwrites any earlier value.
                        if (StringDecoder.decodeString("").equals(parser.getAttributeValue(XmlAdParser.NAMESPACE, StringDecoder.decodeString("")))) {
                            javaScriptResourceUrl = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                        }
                    } else if (tagName.equals(StringDecoder.decodeString(""))) {
                        verificationParameters = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                    } else if (tagName.equals(StringDecoder.decodeString(""))) {
                        // The API framework value follows the same rule: it is read only when the
                        // element's attribute equals a fixed decoded value.
                        if (StringDecoder.decodeString("").equals(parser.getAttributeValue(XmlAdParser.NAMESPACE, StringDecoder.decodeString("")))) {
                            apiFramework = XmlAdParser.readText(parser, StringDecoder.decodeString(""));
                        }
                    }

                }
                // No resource is made without a script URL. verificationParameters, apiFramework
                // and vendorKey may still be null at this point.
                if (!TextUtils.isEmpty(javaScriptResourceUrl)) {
                    VerificationResource verification =
                            VerificationResource.create(StringDecoder.decodeString(""), javaScriptResourceUrl,
                                    vendorKey, verificationParameters, apiFramework);
                    // A null result from create is dropped. Equal resources collapse into one
                    // entry, following VerificationResource's equals and hashCode.
                    if (verification != null) {
                        verificationSet.add(verification);
                    }
                }
            } else {
                XmlAdParser.skip(parser);
            }
        }
        return verificationSet;
    }
}
