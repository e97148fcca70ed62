/*
 * Holds one node of a layout tree: a parent link, a flat child list, rows of children, position,
 * size, paddings and an integer-keyed attribute map. Setters store values as given, with no
 * checks. The size, type and text methods, and describe, read renderConfig and its style.
 * setRenderConfig must therefore be called first, or they throw NullPointerException.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.ads.AdStringUtils;
import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import android.support.v4.media.session.e0nA;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//来源于node的实际信息
public class LayoutNode2 {
    //LayoutNode 的父节点
    private LayoutNode2 parent;
    //LayoutNode 的第一层节点
    private List<LayoutNode2> children;
    //节点的子节点列表
    private List<List<LayoutNode2>> childRows;
    /**
     * Source of the style data for the measurement and type methods. It stays null until
     * setRenderConfig is called.
     */
    private NodeStyle renderConfig;

    private String nodeType;

    private String name;

    private float width;
    private float height;

    private float paddingLeft, paddingTop, paddingRight;

    private float x, y;

    /**
     * Filled by parseAttributes. getAttributes hands out this same map, so edits made by callers
     * change the node.
     */
    private Map<Integer, String> attributes = new HashMap<>();

    public String getNodeType() {
        return nodeType;
    }

    public Map<Integer, String> getAttributes() {
        return attributes;
    }

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Sum of the style's maxWidth and marginTop values; getTotalWidth builds on it.
     */
    public int getOuterLeft() {
        final AdStyleConfig style = renderConfig.getStyle();
        return style.getMaxWidth() + style.getMarginTop();
    }

    public int getOuterTop() {
        final AdStyleConfig style = renderConfig.getStyle();
        return style.getMinHeight() + style.getMaxHeight();
    }

    /**
     * Adds pivotY, translateX and twice offsetX to getOuterLeft. For example, outer left 10,
     * pivotY 4, translateX 6 and offsetX 2 give 10 + 4 + 6 + 4 = 24.
     */
    public float getTotalWidth() {
        final AdStyleConfig style = renderConfig.getStyle();
        return getOuterLeft() + style.getPivotY() + style.getTranslateX() + 2 * style.getOffsetX();
    }

    /**
     * Same pattern vertically: getOuterTop plus translateY, pivotX and twice offsetX.
     */
    public float getTotalHeight() {
        final AdStyleConfig style = renderConfig.getStyle();
        return getOuterTop() + style.getTranslateY() + style.getPivotX() + 2 * style.getOffsetX();
    }

    /**
     * Drops null and empty rows and keeps the order of the rest. A null or empty childRows is left
     * as it is.
     */
    public void normalizeChildren() {
        if (childRows != null && childRows.size() > 0) {
            List<List<LayoutNode2>> newRows = new ArrayList<>();
            for (List<LayoutNode2> row : childRows) {
                if (row != null && row.size() > 0) {
                    newRows.add(row);
                }
            }
            childRows = newRows;
        }
    }

    /**
     * Compares the style's border color string with a fixed decoded value.
     */
    public boolean isTextType() {
        return TextUtils.equals(renderConfig.getStyle().getBorderColor(), StringDecoder.decodeString(""));
    }

    /**
     * Writes the quoted name, coordinates and three paddings through helpers, then the render
     * config and child list, and closes with a brace.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        AdStringUtils.append(sb, name, '\'', "");
        e0nA.xQ(sb, x, "");
        e0nA.xQ(sb, y, "");
        e0nA.xQ(sb, paddingLeft, "");
        e0nA.xQ(sb, paddingTop, "");
        e0nA.xQ(sb, paddingRight, "");
        sb.append(renderConfig).append(StringDecoder.decodeString("")).append(children);
        sb.append('}');
        return sb.toString();
    }

    /**
     * True when any one of four style values is below zero.
     */
    public boolean hasNegativeMargin() {
        return renderConfig.getStyle().getAspectRatioUnused() < 0 || renderConfig.getStyle().getPriority() < 0 || renderConfig.getStyle().getDelay() < 0 || renderConfig.getStyle().getInterval() < 0;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Each element gives an integer key and a string value, and a repeated key overwrites the
     * earlier value. A null or empty array does nothing. Any exception stops the loop silently,
     * keeping earlier entries.
     */
    public void parseAttributes(JSONArray attributesArray) {
        try {
            if (attributesArray != null && attributesArray.length() != 0) {
                for (int i = 0; i < attributesArray.length(); i++) {
                    JSONObject attributeObj = attributesArray.optJSONObject(i);
                    attributes.put(attributeObj.optInt(StringDecoder.decodeString("")), attributeObj.optString(StringDecoder.decodeString("")));
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Writes into the style's image URL field, which getTypeName reads back.
     */
    public void setTextContent(String textContent) {
        renderConfig.getStyle().setImageUrl(textContent);
    }

    public void setChildRows(List<List<LayoutNode2>> childRows) {
        this.childRows = childRows;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setRenderConfig(NodeStyle renderConfig) {
        this.renderConfig = renderConfig;
    }

    public void setChildren(List<LayoutNode2> children) {
        this.children = children;
    }

    public void setParent(LayoutNode2 parent) {
        this.parent = parent;
    }

    /**
     * Joins the tag name, the node name and, when a style exists, its line count. It then passes
     * the text and the index to StringBuilderUtils.appendLabeled.
     */
    public String describe(int index) {
        StringBuilder tag = new StringBuilder();
        tag.append(renderConfig.getTagName());
        tag.append(StringDecoder.decodeString(""));
        tag.append(name);
        if (renderConfig.getStyle() != null) {
            tag.append(StringDecoder.decodeString(""));
            tag.append(renderConfig.getStyle().getLineCount());
        }
        return StringBuilderUtils.appendLabeled("", tag, index);
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public NodeStyle getRenderConfig() {
        return renderConfig;
    }

    public List<LayoutNode2> getChildren() {
        return children;
    }

    public LayoutNode2 getParent() {
        return parent;
    }

    public List<List<LayoutNode2>> getChildRows() {
        return childRows;
    }

    /**
     * Looks only at children; childRows may still hold nodes.
     */
    public boolean hasNoChildren() {
        return children == null || children.size() <= 0;
    }

    public String getTypeName() {
        return renderConfig.getStyle().getImageUrl();
    }
}
