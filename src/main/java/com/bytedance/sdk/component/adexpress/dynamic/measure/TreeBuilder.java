/*
 * Converts template JSON into a LayoutNode2 tree and lays it out. render flattens the config data,
 * merges dataJson with the parsed template and sizes the root from SizeSpec. parseNodeTree and
 * createNode then turn each JSON node into a LayoutNode2, and DynamicLayoutEngine measures the
 * result. While nodes are built, text, attribute and font-family expressions are resolved against
 * the flattened config through resolveTemplateValue. Type-specific labels come from
 * JsonTemplateUtils templates. parseNodeTree is public but depends on render having flattened the
 * data first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.measurement.Strings;

import android.text.TextUtils;

import text.StringBuilders;

import com.bytedance.sdk.component.adexpress.AdExpressFeatures;
import com.bytedance.sdk.component.adexpress.render.AdModel;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplateInfo;
import com.bytedance.sdk.component.adexpress.dynamic.model.JsonFlattener;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.model.NodeStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeBuilder {
    private JsonFlattener dynamicData;
    private JSONObject dataJson;
    private JSONObject configJson;
    private SizeSpec sizeParams;
    private DynamicTemplateInfo dynamicConfig;
    private DynamicTemplateMerger resolver;
    /**
     * Static and shared by every instance; maps certain node text values to replacement labels,
     * which createNode applies only when the style's auto-play flag is off.
     */
    private static HashMap<String, String> nameOverrides = new HashMap<>();

    static {
        nameOverrides.put(Strings.decodeString(""), Strings.decodeString(""));
        nameOverrides.put(Strings.decodeString(""), Strings.decodeString(""));
        nameOverrides.put(Strings.decodeString(""), Strings.decodeString(""));
    }

    /**
     * Root target size read from the size JSON. A missing width or height becomes NaN, because
     * optDouble defaults to NaN, and a missing autoFit becomes false.
     */
    public static class SizeSpec {
        public float width;
        public float height;
        public boolean autoFit;

        public static SizeSpec fromJson(JSONObject jsonObject) {
            SizeSpec sizeSpec = new SizeSpec();
            if (jsonObject != null) {
                sizeSpec.width = (float) jsonObject.optDouble(Strings.decodeString(""));
                sizeSpec.height = (float) jsonObject.optDouble(Strings.decodeString(""));
                sizeSpec.autoFit = jsonObject.optBoolean(Strings.decodeString(""));
            }
            return sizeSpec;
        }
    }

    public TreeBuilder(JSONObject dataJson, JSONObject configJson, JSONObject sizeJson, JSONObject templateJson) {
        this.dataJson = dataJson;
        this.configJson = configJson;
        dynamicData = new JsonFlattener(configJson);
        sizeParams = SizeSpec.fromJson(sizeJson);
        dynamicConfig = DynamicTemplateInfo.parse(templateJson);
    }

    public LayoutNode2 render(double screenWidth, int renderType, double templateId, String mark, AdModel adModel) {
        // Flattening must happen before parseNodeTree, because every expression lookup in
        // createNode reads dynamicData.
        dynamicData.flatten();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dynamicConfig.templateName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject mergedTemplate = TemplateCombiner.mergeTemplate(dataJson, jsonObject);
        LayoutNode2 rootWidget = parseNodeTree(mergedTemplate, null);
        applyRootSize(rootWidget);

        DynamicLayoutEngine engine = new DynamicLayoutEngine(screenWidth, renderType, templateId, mark, adModel);
        // The engine gets the SizeSpec width and height with zero offset; this must be set before
        // layoutWidget runs.
        DynamicLayoutEngine.OverrideSize crop = new DynamicLayoutEngine.OverrideSize();
        crop.fixedWidth = sizeParams.width;
        crop.fixedHeight = sizeParams.height;
        crop.fixedOffset = 0;
        engine.setOverrideSize(crop);
        engine.layoutWidget(rootWidget, 0, 0);
        engine.resetMeasure();
        // A measured size exactly equal to 65536 makes render return null instead of the root, and
        // TemplateLoader passes that on.
        if (engine.layoutNode.measuredSize == 65536.0F) {
            return null;
        }
        return engine.layoutNode.rootNode;
    }

    /**
     * Width and height are written through setPaddingLeft and setPaddingTop. Without autoFit each
     * is clamped to the screen size in dp; e.g. spec width 400 on a 360 dp screen gives 360. A
     * height of 0 keeps top padding 0 and selects a different background colour.
     */
    private void applyRootSize(LayoutNode2 rootWidget) {
        if (rootWidget == null) {
            return;
        }
        int screenWidth = DisplayUtils.pxToDp(AdExpressFeatures.getContext(), DisplayUtils.getScreenWidth(
                AdExpressFeatures.getContext()));
        float oWidth;
        if (sizeParams.autoFit) {
            oWidth = sizeParams.width;
        } else {
            oWidth = Math.min(sizeParams.width, screenWidth);
        }
        if (sizeParams.height == 0) {
            rootWidget.setPaddingLeft(oWidth);
            rootWidget.getRenderConfig().getStyle().setBackgroundColor(Strings.decodeString(""));
            rootWidget.setPaddingTop(0);
        } else {
            rootWidget.setPaddingLeft(oWidth);
            int screenHeight = DisplayUtils.pxToDp(AdExpressFeatures.getContext(), DisplayUtils.getScreenHeight(
                    AdExpressFeatures.getContext()));
            rootWidget.setPaddingTop(sizeParams.autoFit ? sizeParams.height : Math.min(sizeParams.height, screenHeight));
            rootWidget.getRenderConfig().getStyle().setBackgroundColor(Strings.decodeString(""));
        }
    }

    public LayoutNode2 parseNodeTree(JSONObject node, LayoutNode2 parent) {
        if (node == null) {
            return null;
        }
        String type = node.optString(Strings.decodeString(""));

        // For one node type, the node JSON is swapped for the entry in dynamicConfig.items matched
        // by its integer tag. The original node is kept when no match is found.
        if (TextUtils.equals(type, Strings.decodeString(""))) {
            int tag = node.optInt(Strings.decodeString(""));
            if (dynamicConfig != null) {
                resolver = new DynamicTemplateMerger();
                JSONObject dJson = resolver.mergeNodeById(dynamicConfig.items, tag, node);
                if (dJson != null) {
                    node = dJson;
                }
            }
        }

        LayoutNode2 widget = createNode(node);
        widget.setParent(parent);
        // The child array holds rows, and each row is a JSONArray of node objects. Entries that
        // are not arrays are skipped.
        JSONArray body = node.optJSONArray(Strings.decodeString(""));
        if (body == null) {
            widget.setChildren((List<LayoutNode2>) null);
            return widget;
        }

        List<LayoutNode2> widgetList = new ArrayList<LayoutNode2>();
        List<List<LayoutNode2>> rowList = new ArrayList<List<LayoutNode2>>();
        for (int i = 0; i < body.length(); i++) {
            JSONArray row = body.optJSONArray(i);
            if (row == null) {
                continue;
            }
            List<LayoutNode2> widgetRow = new ArrayList<LayoutNode2>();
            // For one node type, the count read per row is the style's sort order rather than the
            // row length. Indices past the row end give null elements, for which parseNodeTree
            // returns null.
            int loopSize = TextUtils.equals(type, Strings.decodeString("")) ? widget.getRenderConfig().getStyle().getSortOrder() : row.length();
            for (int j = 0; j < loopSize; j++) {
                JSONObject element = row.optJSONObject(j);
                LayoutNode2 childWidget = parseNodeTree(element, widget);
                // In international builds a child takes the parent's type name as its text when
                // the parent text equals a fixed value and the type name is non-empty and differs
                // from another fixed value.
                if (AdExpressFeatures.isInternational()) {
                    if (Strings.decodeString("").equals(widget.getRenderConfig().getText()) && !Strings.decodeString("").equals(widget.getTypeName()) &&!TextUtils.isEmpty(widget.getTypeName())) {
                        childWidget.setTextContent(widget.getTypeName());
                    }
                }
                widgetList.add(childWidget);
                widgetRow.add(childWidget);
            }
            rowList.add(widgetRow);
        }
        // Children are set only when at least one entry was added. Rows are set whenever any row
        // was an array, even an empty one.
        if (widgetList.size() > 0) {
            widget.setChildren(widgetList);
        }
        if (rowList.size() > 0) {
            widget.setChildRows(rowList);
        }
        return widget;
    }

    public LayoutNode2 createNode(JSONObject node) {
        String type = node.optString(Strings.decodeString(""));
        String id = node.optString(Strings.decodeString(""));
        JSONObject attrs = node.optJSONObject(Strings.decodeString(""));

        // Fills the node's own attrs object with template defaults before the override data is
        // built, so both style objects below see those defaults.
        JsonTemplateUtils.applyTemplate(type, attrs);
        JSONObject firstTemplateData = JsonTemplateUtils.getFirstTemplateData(node.optJSONArray(Strings.decodeString("")));
        JSONObject overriden = JsonTemplateUtils.buildTemplateData(type, firstTemplateData, attrs);

        LayoutNode2 widget = new LayoutNode2();
        if (TextUtils.isEmpty(id)) {
            // Without an id, the node's name falls back to its identity hash code, so names differ
            // between runs.
            widget.setName(String.valueOf(widget.hashCode()));
        } else {
            widget.setName(id);
        }

        // A node without attrs gets no render config, position or padding.
        if (attrs != null) {
            widget.setX((float)attrs.optDouble(Strings.decodeString("")));
            widget.setY((float)attrs.optDouble(Strings.decodeString("")));
            widget.setPaddingLeft((float)attrs.optDouble(Strings.decodeString("")));
            widget.setPaddingTop((float)attrs.optDouble(Strings.decodeString("")));
            widget.setPaddingRight(attrs.optInt(Strings.decodeString("")));

            NodeStyle renderConfig = new NodeStyle();
            renderConfig.setNodeType(type);
            renderConfig.setText(attrs.optString(Strings.decodeString("")));
            renderConfig.setAttributes(attrs.optString(Strings.decodeString("")));
            // The base style comes from the node's attributes. The override style comes from the
            // merged template data and falls back to the base style when that yields null.
            AdStyleConfig o1 = AdStyleConfig.fromJson(attrs);
            renderConfig.setBaseStyle(o1);
            AdStyleConfig o2 = AdStyleConfig.fromJson(overriden);
            if (o2 == null) {
                renderConfig.setOverrideStyle(o1);
            } else {
                renderConfig.setOverrideStyle(o2);
            }

            // Rewrites each style's font-family expression in place after the styles are attached
            // to renderConfig.
            resolveInlineExpression(o1);
            resolveInlineExpression(o2);

            if (TextUtils.equals(type, Strings.decodeString(""))) {
                if (configJson != null) {
                    int dt = configJson.optInt(Strings.decodeString(""));
                    applyStyleByType(renderConfig, dt);
                }
            }

            String content = renderConfig.getText();
            AdStyleConfig border = renderConfig.getStyle();
            // The nameOverrides label replaces the style label only when auto-play is off.
            if (nameOverrides.containsKey(content) && !border.getAutoPlay()) {
                border.setLabel(nameOverrides.get(content));
            }

            String attrExpression;
            // With auto-play on, the attribute string is kept raw. Otherwise it is resolved as an
            // expression, and an unresolved one becomes an empty string.
            if (border.getAutoPlay()) {
                attrExpression = renderConfig.getAttributes();
            } else {
                attrExpression = resolveTemplateValue(renderConfig.getAttributes());
            }
            // In international builds, certain text values force the attribute text to fixed
            // resolved expressions, and the last check also requires underline on the base style.
            if (AdExpressFeatures.isInternational()) {
                if (TextUtils.equals(content, Strings.decodeString("")) || TextUtils.equals(content, Strings.decodeString(""))) {
                    attrExpression = resolveTemplateValue(Strings.decodeString(""));
                }
                if (TextUtils.equals(content, Strings.decodeString(""))
                        || TextUtils.equals(content, Strings.decodeString("")) || TextUtils.equals(content, Strings.decodeString(""))) {
                    attrExpression = resolveTemplateValue(Strings.decodeString(""));
                }
                if (Strings.decodeString("").equals(content) && o1.getUnderline()) {
                    attrExpression = resolveTemplateValue(Strings.decodeString(""));
                }
            }
            boolean hasDefaultValue = !TextUtils.isEmpty(resolveDefaultValue());
            // For two node types, a non-empty default value is appended to the resolved text after
            // a fixed separator.
            if (hasDefaultValue && (TextUtils.equals(Strings.decodeString(""), type) || TextUtils.equals(Strings.decodeString(""), type))) {
                StringBuilder tb = StringBuilders.of(attrExpression);
                tb.append(Strings.decodeString(""));
                tb.append(resolveDefaultValue());
                renderConfig.setText(tb.toString());
            } else {
                renderConfig.setText(attrExpression);
            }

            widget.setRenderConfig(renderConfig);
        }

        return widget;
    }

    /**
     * Config values 5, 15, 50 and 154 take the second branch and apply the base style. Every other
     * value uses one template's label and two resolved attribute values, then applies the override
     * style.
     */
    private void applyStyleByType(NodeStyle renderConfig, int dt) {
        if (dt != 5 && dt != 15 && dt != 50 && dt != 154) {
            renderConfig.setNodeType(Strings.decodeString(""));
            String templateString = JsonTemplateUtils.getTemplateString(Strings.decodeString(""));
            renderConfig.getStyle().setLabel(templateString);
            renderConfig.getHighlightBorder().setLabel(templateString);

            String templateStringByKey = JsonTemplateUtils.getTemplateStringByKey(Strings.decodeString(""), Strings.decodeString(""));
            if (!TextUtils.isEmpty(templateStringByKey)) {
                renderConfig.getStyle().setLineHeight(templateStringByKey);
                renderConfig.getHighlightBorder().setLineHeight(templateStringByKey);
            }
            renderConfig.setText(templateString);
            if (templateString != null) {
                int ind = templateString.lastIndexOf(Strings.decodeString(""));
                // ind > 0 excludes both a missing separator and one at index 0. For a separator
                // last found at index 5, the first five characters are the prefix combined with
                // two fixed suffixes.
                if (ind > 0) {
                    String sub = templateString.substring(0, ind);
                    JSONObject o = new JSONObject();
                    try {
                        o.put(Strings.decodeString(""), resolveTemplateValue(sub + Strings.decodeString("")));
                        o.put(Strings.decodeString(""), resolveTemplateValue(sub + Strings.decodeString("")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    renderConfig.setAttributes(o.toString());
                }
            }
            renderConfig.getStyle().applyOverrideStyle();
        } else {
            renderConfig.setNodeType(Strings.decodeString(""));
            String templateString = JsonTemplateUtils.getTemplateString(Strings.decodeString(""));
            renderConfig.getStyle().setLabel(templateString);
            String templateStringByKey = JsonTemplateUtils.getTemplateStringByKey(Strings.decodeString(""), Strings.decodeString(""));
            if (!TextUtils.isEmpty(templateStringByKey)) {
                renderConfig.getStyle().setLineHeight(templateStringByKey);
                renderConfig.getHighlightBorder().setLineHeight(templateStringByKey);
            }
            renderConfig.getHighlightBorder().setLabel(templateString);
            renderConfig.setText(templateString);
            renderConfig.getStyle().applyBaseStyle();
        }
    }

    /**
     * Splits the expression on a fixed separator and returns the first part that the flattened
     * data contains with a non-empty string form. E.g. parts x and y, with x missing and y mapped
     * to 3, give "3". Empty or unmatched input gives "".
     */
    private String resolveTemplateValue(String expression) {
        String result = "";
        if (TextUtils.isEmpty(expression)) {
            return "";
        }
        String[] splits = expression.split(Strings.decodeString(""));
        for (int i = 0; i < splits.length; i++) {
            if (dynamicData.has(splits[i])) {
                Object resolved = dynamicData.get(splits[i]);
                String sResolved = String.valueOf(resolved);
                if (!TextUtils.isEmpty(sResolved)) {
                    return sResolved;
                }
            }
        }
        return result;
    }

    /**
     * Reads one fixed key from the flattened data and converts it with String.valueOf.
     */
    private String resolveDefaultValue() {
        if (dynamicData == null) {
            return "";
        }
        return String.valueOf(dynamicData.get(Strings.decodeString("")));
    }

    private void resolveInlineExpression(AdStyleConfig model) {
        if (model == null) {
            return;
        }
        String innerText = model.getFontFamily();
        // In international builds, a non-empty extras entry for the device language code replaces
        // the font-family text before expressions are resolved.
        if (AdExpressFeatures.isInternational()) {
            String lang = DisplayUtils.getLanguageCode(AdExpressFeatures.getContext());
            if (!TextUtils.isEmpty(lang) && model.getExtras() != null) {
                String obj = model.getExtras().optString(lang);
                if (!TextUtils.isEmpty(obj)) {
                    innerText = obj;
                }
            }
        }

        if (TextUtils.isEmpty(innerText)) {
            return;
        }
        // The expression lies between a fixed opening and closing marker; e.g. opening at index 3
        // and closing at 8 resolve characters 4 to 7. The text before index 3 is kept and the text
        // from index 10 onward is appended. An expression that resolves to empty leaves the font
        // family unchanged.
        int left = innerText.indexOf(Strings.decodeString(""));
        int right = innerText.indexOf(Strings.decodeString(""));
        if (left >= 0 && right >= 0 && right >= left) {
            String expr = innerText.substring(left + 1, right);
            String show = resolveTemplateValue(expr);
            if (TextUtils.isEmpty(show)) {
                return;
            }
            String sTxt1 = innerText.substring(0, left);
            String sTxt2 = innerText.substring(right + 2);
            sTxt1 += show;
            sTxt1 += sTxt2;
            model.setFontFamily(sTxt1);
        }
    }
}
