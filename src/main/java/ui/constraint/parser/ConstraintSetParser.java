/*
 * Reads a state-set XML resource for a ConstraintLayout into two tables: state entries keyed by
 * id, each listing size-bounded variants, and constraint sets keyed by a resolved id. The
 * constructor walks the document once with one shared parser. A tag that opens a
 * ConstraintStateSet becomes the parent for the variant tags after it. A constraint-set tag is
 * handed to parseConstraintSet, which reads ahead to that set's end tag. A state's
 * findMatchingVariant later picks a variant by testing a width and height against optional min and
 * max bounds. XML and I/O errors are printed and end parsing early, keeping what was already
 * stored.
 */
package ui.constraint.parser;

import app.measurement.StringTable.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConstraintSetParser {

    public final ConstraintLayout layout;
    /**
     * State entries keyed by stateId; SparseArray.put replaces an earlier entry that has the same
     * id.
     */
    public SparseArray<ConstraintStateSet> stateSets = new SparseArray();
    /**
     * Constraint sets keyed by the id parseConstraintSet resolves. That id can be -1 when the id
     * value is a single character.
     */
    public SparseArray<androidx.constraintlayout.widget.xQ_2> constraintSets = new SparseArray();
    public int currentStateId = -1;
    public int defaultStateId = -1;
    static {
        StringDecoder.decodeString("");
    }

    /**
     * stateSetId names an XML resource; its parser is read once, from its current event through
     * END_DOCUMENT.
     */
    public ConstraintSetParser(Context context, ConstraintLayout layout, int stateSetId) {
        this.layout = layout;
        XmlPullParser parser = context.getResources().getXml(stateSetId);
        // Most recent state entry; variant tags attach to it. It stays null until the first state
        // tag.
        ConstraintSetParser.ConstraintStateSet currentState = null;
        try {
            int eventType = parser.getEventType();
            // Event 1 is XmlPullParser.END_DOCUMENT. The update next() also runs after each
            // continue below, so every event is advanced past exactly once.
            for (; eventType != 1; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        int tagId = -1;
                        // Names are matched by hashCode first and then by equals against the
                        // decoded name. A hash hit with different text leaves tagId at -1, so the
                        // tag falls to the default case and is skipped, while its children are
                        // still visited.
                        switch (tag.hashCode()) {
                            case 80204913:
                                if (tag.equals(StringDecoder.decodeString("")))
                                    tagId = 2;
                                break;
                            case 1382829617:
                                if (tag.equals(StringDecoder.decodeString("")))
                                    tagId = 0;
                                break;
                            case 1901439077:
                                if (tag.equals(StringDecoder.decodeString("")))
                                    tagId = 3;
                                break;
                            case 1657696882:
                                if (tag.equals(StringDecoder.decodeString("")))
                                    tagId = 1;
                                break;
                            case -1349929691:
                                if (tag.equals(StringDecoder.decodeString("")))
                                    tagId = 4;
                                break;
                        }
                        switch (tagId) {
                            case 2:
                                // Each new state entry becomes the parent for the variant tags
                                // after it, until the next state tag.
                                currentState = new ConstraintStateSet(context, parser);
                                stateSets.put(currentState.stateId, currentState);
                                continue;
                            case 3:
                                ConstraintSetParser.ConstraintVariant variant = new ConstraintSetParser.ConstraintVariant(context, parser);
                                // A variant appearing before any state entry is parsed and then
                                // dropped.
                                if (currentState != null) {
                                    currentState.variants.add(variant);
                                }
                                continue;
                            case 4:
                                // On success parseConstraintSet leaves the parser on this set's
                                // end tag, so the loop's next() resumes after the set. If the tag
                                // lacks the id attribute, nothing is consumed and its children are
                                // visited by this loop.
                                parseConstraintSet(context, parser);
                                continue;
                            default:
                                continue;
                        }
                    case XmlPullParser.START_DOCUMENT:
                        parser.getName();
                        break;
                }
            }

        } catch (XmlPullParserException e) {
            // Parse errors are printed, not rethrown, so the constructor finishes with whatever
            // entries were stored before the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the parser on a constraint-set start tag. The first attribute whose name equals the
     * decoded id key decides the id. The set's child tags are then read up to its matching end
     * tag, and the set is stored under that id before returning. With no such attribute the method
     * stores nothing and leaves the parser where it was.
     */
    public void parseConstraintSet(Context context, XmlPullParser parser) {
        androidx.constraintlayout.widget.xQ_2 constraintSet = new androidx.constraintlayout.widget.xQ_2();
        int attrCount = parser.getAttributeCount();
        int constraintSetId = -1;
        for (int i = 0; i < attrCount; i++) {
            String name = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            if (name != null && value != null && StringDecoder.decodeString("").equals(name)) {
                if (value.contains(StringDecoder.decodeString(""))) {
                    // For a value with no '/', indexOf gives -1 and the whole value is used. For
                    // text a/b, the name b is looked up in this package's resources.
                    String path = value.substring(value.indexOf('/') + 1);
                    constraintSetId = context.getResources().getIdentifier(path, StringDecoder.decodeString(""), context.getPackageName());
                }
                // getIdentifier gives 0 rather than -1 for an unknown name, so a failed lookup
                // skips this fallback and the set is stored under 0.
                if (constraintSetId == -1) {
                    // Otherwise the first character is dropped and the rest is parsed as decimal:
                    // any value whose text after its first character is 42 gives id 42. A
                    // non-numeric remainder makes parseInt throw NumberFormatException, which the
                    // catches below do not cover. A one-character value keeps -1.
                    if (value.length() > 1) {
                        constraintSetId = Integer.parseInt(value.substring(1));
                    } else {
                        StringDecoder.decodeString("");
                    }
                }
                try {
                    // Starts from the current event, so the set's own start tag runs through the
                    // START_TAG branch once before any children.
                    int eventType = parser.getEventType();
                    // Constraint entry now being filled; detail tags attach to it. It goes back to
                    // null once an entry end tag files it.
                    androidx.constraintlayout.widget.xQ_2.e0nA c = null;
                    parsing:
                    while (true) {
                        // Also stops at END_DOCUMENT, so a set with no end tag is still stored
                        // with what was read.
                        if (eventType == 1) {
                            break;
                        }
                        switch (eventType) {
                            case XmlPullParser.END_TAG:
                                // End-tag names are lowercased with Locale.ROOT before matching,
                                // so the result does not depend on the device locale. Start-tag
                                // names below are matched exactly as written.
                                String endTag = parser.getName().toLowerCase(Locale.ROOT);
                                int endTagId = -1;
                                switch (endTag.hashCode()) {
                                    case -2075718416:
                                        if (endTag.equals(StringDecoder.decodeString("")))
                                            endTagId = 3;
                                        break;
                                    case -190376483:
                                        if (endTag.equals(StringDecoder.decodeString("")))
                                            endTagId = 1;
                                        break;
                                    case 426575017:
                                        if (endTag.equals(StringDecoder.decodeString("")))
                                            endTagId = 2;
                                        break;
                                    case 2146106725:
                                        if (endTag.equals(StringDecoder.decodeString("")))
                                            endTagId = 0;
                                        break;
                                }
                                // The closing tag of the set itself ends parsing
                                if (endTagId == 0) {
                                    break parsing;
                                }
                                // The three entry end tags file c into constraintSet.R_4 keyed by
                                // c.e0nA; other end tags change nothing.
                                if (endTagId == 1 || endTagId == 2 || endTagId == 3) {
                                    constraintSet.R_4.put(c.e0nA, c);
                                    c = null;
                                }
                                break;
                            case XmlPullParser.START_TAG:
                                String tag = parser.getName();
                                int tagId = -1;
                                // Same hash-then-equals matching; names not listed give -1 and
                                // match no case in the switch below.
                                switch (tag.hashCode()) {
                                    case -2025855158:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 6;
                                        break;
                                    case -1984451626:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 7;
                                        break;
                                    case -1962203927:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 1;
                                        break;
                                    case -1269513683:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 4;
                                        break;
                                    case -1238332596:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 5;
                                        break;
                                    case -71750448:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 2;
                                        break;
                                    case 1331510167:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 3;
                                        break;
                                    case 1791837707:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 8;
                                        break;
                                    case 1803088381:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 0;
                                        break;
                                    case 366511058:
                                        if (tag.equals(StringDecoder.decodeString("")))
                                            tagId = 9;
                                        break;
                                }
                                switch (tagId) {
                                    case 0:
                                        // The four entry tags each replace c with the result of
                                        // constraintSet.oz on the tag's attributes. Only the
                                        // second passes true as the last argument. The third then
                                        // sets c.IiKaXw.e0nA to true, and the fourth sets
                                        // c.IiKaXw.tQmiU to 1.
                                        c = constraintSet.oz(context, Xml.asAttributeSet(parser), false);
                                        break;
                                    case 1:
                                        c = constraintSet.oz(context, Xml.asAttributeSet(parser), true);
                                        break;
                                    case 2:
                                        c = constraintSet.oz(context, Xml.asAttributeSet(parser), false);
                                        c.IiKaXw.e0nA = true;
                                        break;
                                    case 3:
                                        c = constraintSet.oz(context, Xml.asAttributeSet(parser), false);
                                        c.IiKaXw.tQmiU = 1;
                                        break;
                                    // Detail tags require an open entry: each passes its
                                    // attributes to one part of c. With c null, each throws a
                                    // RuntimeException carrying the current line number. That
                                    // exception is unchecked and caught by neither handler, so it
                                    // escapes to the constructor's caller.
                                    case 7:
                                        if (c != null) {
                                            c.R.e0nA(context, Xml.asAttributeSet(parser));
                                            break;
                                        } else {
                                            throw new RuntimeException(androidx.constraintlayout.widget.xQ_2.IiKaXw + parser.getLineNumber());
                                        }
                                    case 6:
                                        if (c != null) {
                                            c.IiKaXw.e0nA(context, Xml.asAttributeSet(parser));
                                            break;
                                        } else {
                                            throw new RuntimeException(androidx.constraintlayout.widget.xQ_2.IiKaXw + parser.getLineNumber());
                                        }
                                    case 5:
                                        if (c != null) {
                                            c.oz.e0nA(context, Xml.asAttributeSet(parser));
                                            break;
                                        } else {
                                            throw new RuntimeException(androidx.constraintlayout.widget.xQ_2.IiKaXw + parser.getLineNumber());
                                        }
                                    case 4:
                                        if (c != null) {
                                            c.xQ.e0nA(context, Xml.asAttributeSet(parser));
                                            break;
                                        } else {
                                            throw new RuntimeException(androidx.constraintlayout.widget.xQ_2.IiKaXw + parser.getLineNumber());
                                        }
                                    case 8:
                                    // Two tag names share one branch that hands the parser and c.b
                                    // to ConstraintAttribute.e0nA.
                                    case 9:
                                        if (c != null) {
                                            ConstraintAttribute.e0nA(context, parser, c.b);
                                            break;
                                        } else {
                                            throw new RuntimeException(androidx.constraintlayout.widget.xQ_2.IiKaXw + parser.getLineNumber());
                                        }
                                }
                                break;
                            case XmlPullParser.START_DOCUMENT:
                                parser.getName();
                                break;
                        }
                        // Reached for every event except the set's own end tag, which breaks out
                        // first and leaves the parser positioned on it.
                        eventType = parser.next();
                    }
                } catch (XmlPullParserException xmlPullParserException) {
                    // On a parser error the loop ends early, yet the partly filled set is still
                    // stored below.
                    xmlPullParserException.printStackTrace();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                constraintSets.put(constraintSetId, constraintSet);
                return;
            }
        }
    }

    /**
     * One state entry from the document: its id, an optional default constraint set built from a
     * referenced layout, and its variants in document order.
     */
    public static final class ConstraintStateSet {
        public ArrayList<ConstraintSetParser.ConstraintVariant> variants = new ArrayList();
        public androidx.constraintlayout.widget.xQ_2 defaultConstraintSet;
        public int defaultStateId = -1;
        public int stateId;

        public ConstraintStateSet(Context context, XmlPullParser parser) {
            // getIndex yields positions within R.styleable.ZM7k, so 0 and 1 below are indices into
            // that styleable. Only attributes present on the tag are visited.
            TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.ZM7k);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == 0) {
                    stateId = a.getResourceId(attr, stateId);
                } else if (attr == 1) {
                    defaultStateId = a.getResourceId(attr, defaultStateId);
                    String type = context.getResources().getResourceTypeName(defaultStateId);
                    context.getResources().getResourceName(defaultStateId);
                    // Only when the referenced resource's type name equals the decoded type is the
                    // layout inflated without a parent and passed to defaultConstraintSet.R.
                    // Otherwise defaultConstraintSet stays null.
                    if (StringDecoder.decodeString("").equals(type)) {
                        defaultConstraintSet = new androidx.constraintlayout.widget.xQ_2();
                        defaultConstraintSet.R((ConstraintLayout) LayoutInflater.from(context).inflate(defaultStateId, null));
                    }
                }
            }
            // recycle hands the TypedArray back for reuse, so it is not read after this.
            a.recycle();
        }

        /**
         * Returns the index of the first variant, in document order, whose bounds admit the size,
         * or -1 when none do; earlier variants win on overlap. Example: with variants [minWidth
         * 600] then [no bounds], width 400 returns 1 and width 700 returns 0.
         */
        public int findMatchingVariant(float width, float height) {
            for (int i = 0; i < variants.size(); i++) {
                ConstraintSetParser.ConstraintVariant variant = variants.get(i);
                if (variant.matches(width, height)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * One alternative within a state: a resource id, the constraint set built from it when its
     * type matches, and four optional size bounds.
     */
    public static final class ConstraintVariant {
        public androidx.constraintlayout.widget.xQ_2 constraintSet;
        public int variantId = -1;
        /**
         * The constructor's loop never visits absent attributes, so their bounds keep NaN. Present
         * ones are read by getDimension in pixels.
         */
        public float minWidth = Float.NaN;
        public float minHeight = Float.NaN;
        public float maxWidth = Float.NaN;
        public float maxHeight = Float.NaN;

        public ConstraintVariant(Context context, XmlPullParser parser) {
            TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.EG0Bxd);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == 0) {
                    variantId = a.getResourceId(attr, variantId);
                    String type = context.getResources().getResourceTypeName(variantId);
                    context.getResources().getResourceName(variantId);
                    // Same type check as for a state's default: only a matching resource type is
                    // inflated and passed to constraintSet.R.
                    if (StringDecoder.decodeString("").equals(type)) {
                        constraintSet = new androidx.constraintlayout.widget.xQ_2();
                        constraintSet.R((ConstraintLayout) LayoutInflater.from(context).inflate(variantId, null));
                    }
                } else if (attr == 1) {
                    maxHeight = a.getDimension(attr, maxHeight);
                } else if (attr == 2) {
                    minHeight = a.getDimension(attr, minHeight);
                } else if (attr == 3) {
                    maxWidth = a.getDimension(attr, maxWidth);
                } else if (attr == 4) {
                    minWidth = a.getDimension(attr, minWidth);
                } else {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                }
            }
            a.recycle();
        }

        // A NaN bound is unset and does not restrict the match
        public boolean matches(float width, float height) {
            // Checks are inclusive: with minWidth 300 and maxWidth 600, widths 300 and 600 match
            // but 600.5 does not. A NaN width or height passes every check, since comparisons with
            // NaN are false.
            if (!Float.isNaN(minWidth) && width < minWidth)
                return false;
            if (!Float.isNaN(minHeight) && height < minHeight)
                return false;
            if (!Float.isNaN(maxWidth) && width > maxWidth)
                return false;
            if (!Float.isNaN(maxHeight) && height > maxHeight)
                return false;
            return true;
        }
    }
}
