/*
 * Builds a View hierarchy at runtime from a layout XML file on disk, read by path rather than from
 * compiled resources. inflate opens a pull parser, and inflateView finds the root tag and creates
 * its view. parseChildren then walks the tree recursively, creating each child through
 * createViewByName and createView and adding it to its parent only after that child's own subtree
 * is built. Views are created by reflection through a (Context, AttributeSet) constructor cached
 * by tag name. An optional ViewCreator can supply views first, an optional ViewFilter can veto
 * classes, and include tags pull in compiled layout resources.
 */
package com.mbridge.msdk.dycreator.inflate;

import helpers.StringUtils2;

import format.MessageFormatter;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ViewInflater {
    /**
     * The constructor cache is static, so every inflater shares it, and it is keyed by tag name
     * without any package prefix.
     */
    private static final Class[] CONSTRUCTOR_SIGNATURE;
    private static final HashMap<String, Constructor> constructorCache;
    private static String defaultPackage;
    private final boolean enabled = true;
    /**
     * Reused argument array for reflective construction. Slot 0 is set to the context in
     * inflateView and slot 1 to the current attributes in createView, so construction must happen
     * inside inflateView's lock.
     */
    private final Object[] constructorArgs = new Object[2];
    public final Context context;
    /**
     * When set, the factory is consulted for every tag before reflection, and a null return falls
     * back to class loading.
     */
    private ViewCreator factory;
    private ViewFilter filter;
    /**
     * Remembers each filter verdict by tag name, so a class whose constructor is already cached is
     * checked by the filter only once.
     */
    private HashMap<String, Boolean> filterCache;
    private long lastInflateTime;

    public ViewInflater(Context context) {
        this.context = context;
    }

    /**
     * Errors opening the file or setting the input are printed and swallowed, so the returned
     * parser can be left without input.
     */
    private XmlPullParser createParser(String xmlPath) {
        XmlPullParser parser = Xml.newPullParser();

        try {
            InputStream inputStream = new FileInputStream(xmlPath);
            parser.setInput(inputStream, StringDecoder.decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parser;
    }

    /**
     * Always throws an InflateException that combines the parser position with the class name,
     * prefixed when a prefix is given.
     */
    private void throwInflateError(String name, String prefix, AttributeSet attrs) {
        String ifClass = prefix != null?StringUtils2.concat(prefix, name):name;
        throw new InflateException(attrs.getPositionDescription() + StringDecoder.decodeString("") + ifClass);
    }

    private View inflateView(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        // The lock serializes use of the shared constructorArgs array between threads inflating
        // with the same instance.
        synchronized(this.constructorArgs) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Object[] constructorArgs = this.constructorArgs;
            constructorArgs[0] = this.context;

            try {
                int type;
                // Skips everything before the first start tag. Reaching the end of the document
                // first means the file has no root element.
                do {
                  type  = parser.next();
                }while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

                if(type != XmlPullParser.START_TAG) {
                    throw new InflateException(parser.getPositionDescription() + StringDecoder.decodeString(""));
                }
                String name = parser.getName();
                System.out.println(StringDecoder.decodeString(""));
                System.out.println(StringDecoder.decodeString("") + name);
                System.out.println(StringDecoder.decodeString(""));
                // A root tag with this reserved name creates no view of its own. Its children go
                // straight into root, which must therefore be supplied and attached to.
                if(StringDecoder.decodeString("").equals(name)) {
                    if(root == null || !attachToRoot) {
                        throw new InflateException(StringDecoder.decodeString(""));
                    }else{
                        parseChildren(parser, root, attrs);
                        return root;
                    }
                }else {
                    View view = this.createViewByName(name, attrs);
                    // Layout params are generated from the root tag's attributes before
                    // parseChildren moves the parser on, because attrs always reads the parser's
                    // current tag.
                    ViewGroup.LayoutParams params = null;
                    if(root != null) {
                        System.out.println(StringDecoder.decodeString("") + root);
                        params = root.generateLayoutParams(attrs);
                        if(!attachToRoot) {
                            view.setLayoutParams(params);
                        }
                    }
                    System.out.println(StringDecoder.decodeString(""));
                    this.parseChildren(parser, view, attrs);
                    System.out.println(StringDecoder.decodeString(""));
                    // With a root, the new view is added using those params and the root is
                    // returned. Without one, the detached view is returned.
                    if(root != null && attachToRoot) {
                        root.addView(view, params);
                    }
                    if(root != null && attachToRoot) {
                        return root;
                    }else {
                        return view;
                    }
                }
            } catch (XmlPullParserException e) {
                InflateException ie = new InflateException(e.getMessage());
                ie.initCause(e);
                throw ie;
            } catch (IOException e) {
                InflateException ie = new InflateException(parser.getPositionDescription() + StringDecoder.decodeString("") + e.getMessage());
                ie.initCause(e);
                throw ie;
            }
        }
    }

    public final View inflate(String filePath, ViewGroup root ) {
        // Attachment follows from passing a root. inflate(path, parent) adds the result to parent
        // and returns parent, while inflate(path, null) returns the new top view.
        boolean attachToRoot = root != null;
        this.lastInflateTime = System.currentTimeMillis();
            System.out.println(StringDecoder.decodeString("") + filePath);
        XmlPullParser parser = this.createParser(filePath);
        return this.inflateView(parser, root, attachToRoot);
    }

    private View createViewByName(String name, AttributeSet attrs) {
        // For this reserved tag, the class name is read from an attribute instead of the tag name.
        if(name.equals(StringDecoder.decodeString(""))) {
            name = attrs.getAttributeValue(null, StringDecoder.decodeString(""));
        }

            System.out.println(StringDecoder.decodeString("") + name);

        try {
            View view = null;
            ViewCreator factory = this.factory;
            // The factory goes first, and only a null result falls through to reflective
            // construction.
            if(factory != null) {
                view = factory.onCreateView(name, this.context, attrs);
            }

            if(view == null) {

                // A name without a dot gets defaultPackage prepended, except for two reserved
                // names that get an empty prefix. A dotted name such as a.b.MyView is loaded as
                // written, with no prefix.
                if(-1 == name.indexOf('.')) {
                    if(!name.equals(StringDecoder.decodeString("")) && !name.equals(StringDecoder.decodeString(""))) {
                        view = this.createView(name, defaultPackage, attrs);
                    } else {
                        view = this.createView(name, "", attrs);
                    }
                } else {
                    view = this.createView(name, null, attrs);
                }
            }

            System.out.println(StringDecoder.decodeString("") + view);
            return view;
        } catch (InflateException e) {
            throw e;
        } catch (ClassNotFoundException e) {
            InflateException ie1 = new InflateException(attrs.getPositionDescription() + StringDecoder.decodeString("") + name);
            ie1.initCause(e);
            throw ie1;
        } catch (Exception e) {
            InflateException ie2 = new InflateException(attrs.getPositionDescription() + StringDecoder.decodeString("") + name);
            ie2.initCause(e);
            throw ie2;
        }
    }

    private View createView(String name, String prefix, AttributeSet attrs) throws ClassNotFoundException, InflateException {
        // The lookup uses the bare name, so a constructor cached for a name is reused whatever
        // prefix is passed later.
        Constructor constructor = (Constructor)constructorCache.get(name);
        Class clazz = null;

        try {
            // On first use of a name, the class is loaded, the filter may reject it, and its
            // (Context, AttributeSet) constructor is cached. A NoSuchMethodException here means
            // the class lacks that constructor.
            if(constructor == null) {
                clazz = this.context.getClassLoader().loadClass(prefix != null?prefix + name:name);
                if(this.filter != null && clazz != null && !this.filter.isAllowed(clazz)) {
                    this.throwInflateError(name, prefix, attrs);
                }

                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                constructorCache.put(name, constructor);
            } else if(this.filter != null) {
                Boolean allowed = (Boolean)this.filterCache.get(name);
                if(allowed == null) {
                    clazz = this.context.getClassLoader().loadClass(prefix != null?prefix + name:name);
                    boolean allowedToInit = clazz != null && this.filter.isAllowed(clazz);
                    this.filterCache.put(name, allowedToInit);
                    if(!allowedToInit) {
                        this.throwInflateError(name, prefix, attrs);
                    }
                } else if(allowed.equals(Boolean.FALSE)) {
                    this.throwInflateError(name, prefix, attrs);
                }
            }

            Object[] args = this.constructorArgs;
            // Slot 0 must already hold the context, which inflateView sets before any call reaches
            // here.
            this.constructorArgs[1] = attrs;
            return (View)constructor.newInstance(args);
        } catch (NoSuchMethodException e) {
            InflateException ie = new InflateException(attrs.getPositionDescription() + StringDecoder.decodeString("") + (prefix != null?StringUtils2.concat(prefix, name):name));
            ie.initCause(e);
            throw ie;
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (Exception e) {
            InflateException ie1 = new InflateException(attrs.getPositionDescription() + StringDecoder.decodeString("") + (clazz == null?StringDecoder.decodeString(""):clazz.getName()));
            ie1.initCause(e);
            throw ie1;
        }
    }

    private void parseChildren(XmlPullParser parser, View parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        // Depth of the parent tag. The loop ends at the END_TAG (3) back at this depth or at
        // END_DOCUMENT (1), so each call consumes exactly the parent's content.
        int depth = parser.getDepth();

        while(true) {
            int next = parser.next();
            if((next != 3 || parser.getDepth() > depth) && next != 1) {
                // Only START_TAG (2) events act here; text and deeper end tags are passed over.
                if(next == 2) {
                    String name = parser.getName();
                    // This reserved tag gives focus to the parent, and its own content is skipped
                    // up to its matching end tag.
                    if(StringDecoder.decodeString("").equals(name)) {
                        parent.requestFocus();
                        int startDepth = parser.getDepth();

                        while((next = parser.next()) != 3 || parser.getDepth() > startDepth) {
                            if(next == 1) {
                                break;
                            }
                        }
                    } else if (StringDecoder.decodeString("").equals(name)){
                        if(parser.getDepth() == 0) {
                            throw new InflateException(StringDecoder.decodeString(""));
                        }
                        parseInclude(parser, parent, attrs);
                    } else if(StringDecoder.decodeString("").equals(name)) {
                        throw new InflateException(StringDecoder.decodeString(""));
                    } else {
                        // The parent must be a ViewGroup here. Params come from the child tag's
                        // attributes before recursion moves the parser, and the child is added
                        // only after its subtree is built.
                        View view = this.createViewByName(name, attrs);
                        ViewGroup group = (ViewGroup) parent;
                        ViewGroup.LayoutParams params = group.generateLayoutParams(attrs);
                        this.parseChildren(parser, view, attrs);
                        group.addView(view, params);
                    }
                }
            } else {
                return;
            }
        }
    }

    private void parseInclude(XmlPullParser parser, View parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        // The include target must be a ViewGroup, since the included view is added to it.
        if(!(parent instanceof ViewGroup)) {
            throw new InflateException(StringDecoder.decodeString(""));
        } else {
            // The layout attribute must resolve to a resource id. A zero result throws, with a
            // different message depending on whether the attribute is absent or holds a
            // non-resource value.
            int layout = attrs.getAttributeResourceValue(null, StringDecoder.decodeString(""), 0);
            if(layout == 0) {
                String layoutValue = attrs.getAttributeValue(null, StringDecoder.decodeString(""));
                if(layoutValue == null) {
                    throw new InflateException(StringDecoder.decodeString(""));
                } else {
                    throw new InflateException(MessageFormatter.build("", new StringBuilder(), layoutValue, ""));
                }
            } else {
                // Unlike the top-level file, included content comes from a compiled layout
                // resource. The child parser is closed in the finally block even when inflation
                // fails.
                XmlResourceParser childParser = this.context.getResources().getLayout(layout);

                try {
                    AttributeSet childAttrs = Xml.asAttributeSet(childParser);

                    int type;
                    do {
                        type = childParser.next();
                    } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);

                    if (type != XmlPullParser.START_TAG) {
                        throw new InflateException(childParser.getPositionDescription()
                                + StringDecoder.decodeString(""));
                    }

                    String childName = childParser.getName();
                    // A reserved root name in the included layout merges its children directly
                    // into parent.
                    if (StringDecoder.decodeString("").equals(childName)) {
                        this.parseChildren(childParser, parent, childAttrs);
                    } else {
                        View view = this.createViewByName(childName, childAttrs);
                        ViewGroup group = (ViewGroup) parent;

                        // Prefer the include tag's layout attributes, fall back to the included root's
                        ViewGroup.LayoutParams params;
                        try {
                            params = group.generateLayoutParams(attrs);
                        } catch (RuntimeException e1) {
                            params = group.generateLayoutParams(childAttrs);
                        }
                        if (params != null) {
                            view.setLayoutParams(params);
                        }

                        this.parseChildren(childParser, view, childAttrs);
                        // Added without params because they were already set on the view above.
                        group.addView(view);
                    }
                } finally {
                    childParser.close();
                }

                // Skip the remaining content of the include tag
                int depth = parser.getDepth();

                // The outer parser is still on the include start tag, which is why attrs above
                // reads the include's own attributes. This loop stops at its END_TAG, leaving
                // parseChildren to continue with the next sibling.
                int next;
                do {
                    next = parser.next();
                    if ((next == XmlPullParser.END_TAG) && (parser.getDepth() <= depth)) {
                        break;
                    }
                } while (next != XmlPullParser.END_DOCUMENT);

            }
        }
    }

    static {
        // Every inflatable view class must expose a public constructor with exactly this parameter
        // list.
        CONSTRUCTOR_SIGNATURE = new Class[]{Context.class, AttributeSet.class};
        constructorCache = new HashMap();
        defaultPackage = StringDecoder.decodeString("");
    }

    /**
     * Returning false makes inflation of that class throw InflateException, and the verdict is
     * cached per tag name.
     */
    public interface ViewFilter {
        boolean isAllowed(Class name);
    }

    /**
     * Return a view to bypass reflection for that tag, or null to use the default class lookup.
     */
    public interface ViewCreator {
        View onCreateView(String name, Context context, AttributeSet attrs);
    }
}
