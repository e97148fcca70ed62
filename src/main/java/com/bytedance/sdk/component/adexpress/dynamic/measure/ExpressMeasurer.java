/*
 * Measures a tree of layout nodes for dynamic ad rendering, from a node down through its groups of
 * children to leaves, whose size comes from SizeCalculator. getOrMeasure is the entry point: it
 * checks a per-node cache and otherwise calls measureChildren, which either clamps a leaf or
 * measures each child group with measureGroup. measureGroup solves the widths of flow children
 * with FlexSolver and then settles a shared row height, while groups stack vertically in their
 * parent. When a solved size differs from a first measurement, invalidateNode and invalidateGroup
 * drop cached entries for that subtree so the next call recomputes. The three caches persist
 * across calls until clearCaches runs.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.bundle.ParamUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.model.NodeStyle;
import com.bytedance.sdk.component.adexpress.render.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds measurement state for one layout pass; the constructor arguments are only forwarded to
 * SizeCalculator when a leaf is measured.
 */
public class ExpressMeasurer {
    /**
     * Keyed by node id alone (see nodeKey), so one entry serves a node whatever bounds it was
     * measured under, until invalidateNode removes it.
     */
    public Map<String, MeasuredSize> nodeSizeCache = new HashMap();
    /**
     * Keyed by groupKey, the ordered ids of the group's nodes, so the same nodes in another order
     * get a separate entry.
     */
    public Map<String, MeasuredSize> groupSizeCache = new HashMap<>();
    /**
     * Leaf measurements keyed by id plus both bounds; invalidateNode and invalidateGroup never
     * touch this map, so only clearCaches empties it.
     */
    public Map<String, MeasuredSize> measureCache = new HashMap();
    /**
     * density, viewportWidth, viewportHeight, rootTag and renderContext reach
     * SizeCalculator.computeSize unchanged through createView.
     */
    private double density;
    private String rootTag;
    private double jitter = Math.random();
    private double viewportHeight;
    private int viewportWidth;
    private AdModel renderContext;

    public ExpressMeasurer(double density, int viewportWidth, double viewportHeight, String rootTag, AdModel renderContext) {
        this.density = density;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.rootTag = rootTag;
        this.renderContext = renderContext;
    }

    /**
     * The key embeds both float bounds as text, so a leaf measured at 100.0 and at 100.5 wide gets
     * two entries, while a repeat call with equal bounds skips SizeCalculator entirely.
     */
    private MeasuredSize measureCached(LayoutNode2 layoutNode2, float maxWidth, float maxHeight) {
        String key = layoutNode2.getId() + StringDecoder.decode("") + maxWidth + StringDecoder.decode("") + maxHeight;
        if (this.measureCache.containsKey(key)) {
            return this.measureCache.get(key);
        }
        MeasuredSize measuredSize = measureNode(layoutNode2, maxWidth, maxHeight);
        this.measureCache.put(key, measuredSize);
        return measuredSize;
    }

    /**
     * Copies four style values and the width bound into a MeasureConfig, then measures the
     * element's data and type through createView; maxHeight does not reach the config.
     */
    private MeasuredSize measureNode(LayoutNode2 layoutNode2, float maxWidth, float maxHeight) {
        new MeasuredSize();
        AdStyleConfig style = layoutNode2.getElement().getStyle();
        layoutNode2.getElement().getData();
        style.getAutoPlay();
        float rotationX = style.getRotationX();
        int padding = style.getPadding();
        double rotation = style.getRotation();
        int loopCount = style.getLoopCount();
        boolean enabled = style.getEnabled();
        boolean muted = style.getMuted();
        int minWidth = style.getMinWidth();

        // The config is serialized to JSON by MeasureConfig.toJson before SizeCalculator sees it,
        // so every field must be JSON-encodable.
        MeasureConfig measureConfig = new MeasureConfig();
        measureConfig.width = rotationX;
        measureConfig.columns = padding;
        measureConfig.rows = loopCount;
        measureConfig.ratio = rotation;
        measureConfig.spacing = maxWidth;

        MeasuredSize measuredSize = createView(layoutNode2.getElement().getData(), measureConfig, enabled, muted, minWidth, layoutNode2);
        return measuredSize;
    }

    /**
     * Sizes a leaf. It returns 0x0 when the element has neither data nor a label, or when its type
     * matches a decoded constant. Otherwise the width mode (the getBorderColor value) picks the
     * width, and the height mode (the getBackgroundColor value) picks the height. Each is one of:
     * the declared size, content measured through fitWithin, or a ratio-derived value. The two
     * local bounds are overwritten and returned as the result.
     */
    public MeasuredSize clampSize(LayoutNode2 layoutNode2, float maxWidth, float maxHeight) {
        if (TextUtils.isEmpty(layoutNode2.getElement().getData()) && layoutNode2.getElement().getStyle().getLabel() == null) {
            return new MeasuredSize(0.0f, 0.0f);
        }
        if (TextUtils.equals(layoutNode2.getElement().getType(), StringDecoder.decode(""))) {
            return new MeasuredSize(0.0f, 0.0f);
        }

        float nodeWidth = layoutNode2.getWidth();
        float nodeHeight = layoutNode2.getHeight();
        StringDecoder.decode("");
        StringDecoder.decode("");

        AdStyleConfig style = layoutNode2.getElement().getStyle();
        String border = style.getBorderColor();
        String backgroundColor = style.getBackgroundColor();
        float paddingHorizontal = layoutNode2.getPaddingHorizontal();
        float paddingVertical = layoutNode2.getPaddingVertical();
        float borderHorizontal = layoutNode2.getBorderHorizontal();
        float borderVertical = layoutNode2.getBorderVertical();

        // In this mode the width is the declared width capped by maxWidth; content is fitted only
        // to find a height, inside the bounds minus the border.
        if (TextUtils.equals(border, StringDecoder.decode(""))) {
            maxWidth = Math.min(nodeWidth, maxWidth);
            if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
                MeasuredSize fittedSize = fitWithin(layoutNode2, maxWidth - borderHorizontal, maxHeight - borderVertical);
                nodeHeight = fittedSize.height + borderVertical;
            }
        } else if (TextUtils.equals(border, StringDecoder.decode(""))) {
            // Content-driven width: the fitted content width plus the horizontal border, e.g.
            // fitted 120 with border 4 gives 124.
            MeasuredSize fittedSize = fitWithin(layoutNode2, maxWidth - borderHorizontal, maxHeight - borderVertical);
            maxWidth = fittedSize.width + borderHorizontal;
            if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
                nodeHeight = fittedSize.height + borderVertical;
            }
        } else if (!TextUtils.equals(border, StringDecoder.decode(""))) {
            // Any other width mode takes the declared width as is, even when it exceeds maxWidth.
            maxWidth = nodeWidth;
        } else if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            MeasuredSize fittedSize = fitWithin(layoutNode2, maxWidth - borderHorizontal, maxHeight - borderVertical);
            nodeHeight = fittedSize.height + borderVertical;
        }

        // Ratio mode treats nodeHeight as width divided by height: width 300, horizontal padding
        // 20, ratio 2, vertical padding 10 gives round(280/2)+10 = 150. If that exceeds maxHeight
        // 100, height stays 100 and width becomes round(90*2)+20 = 200.
        if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            float roundedHeight = Math.round((maxWidth - paddingHorizontal) / nodeHeight) + paddingVertical;
            if (roundedHeight > maxHeight) {
                maxWidth = Math.round((maxHeight - paddingVertical) * nodeHeight) + paddingHorizontal;
            } else {
                maxHeight = roundedHeight;
            }
        } else if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            // Height is the content or declared height plus vertical padding, never above
            // maxHeight.
            maxHeight = Math.min(nodeHeight + paddingVertical, maxHeight);
        } else if (!TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            // Remaining height modes use the declared height without capping.
            maxHeight = nodeHeight;
        }

        MeasuredSize measuredSize = new MeasuredSize();
        measuredSize.width = maxWidth;
        measuredSize.height = maxHeight;
        return measuredSize;
    }

    /**
     * A null style yields 0x0. Otherwise the cached leaf measurement is clipped to both bounds,
     * e.g. measured 250x80 inside 200x100 gives 200x80; the cached object itself is left
     * unclipped.
     */
    public MeasuredSize fitWithin(LayoutNode2 layoutNode2, float maxWidth, float maxHeight) {
        MeasuredSize measuredSize = new MeasuredSize();
        AdStyleConfig style = layoutNode2.getElement().getStyle();
        if (style == null) {
            return measuredSize;
        }
        MeasuredSize cachedSize = measureCached(layoutNode2, maxWidth, maxHeight);
        float measuredWidth = cachedSize.width;
        float measuredHeight = cachedSize.height;
        measuredSize.width = Math.min(measuredWidth, maxWidth);
        measuredSize.height = Math.min(measuredHeight, maxHeight);
        return measuredSize;
    }

    /**
     * Null input returns null. A cached 0x0 counts as missing, so zero-sized nodes are re-measured
     * on every call. A hit is returned whatever the current bounds, so callers that change bounds
     * must invalidate first. The returned object is the cached instance.
     */
    public MeasuredSize getOrMeasure(LayoutNode2 layoutNode2, float maxWidth, float maxHeight) {
        if (layoutNode2 == null) {
            return null;
        }
        MeasuredSize cachedNodeSize = getCachedNodeSize(layoutNode2);
        if (cachedNodeSize == null || (cachedNodeSize.width == 0.0f && cachedNodeSize.height == 0.0f)) {
            cachedNodeSize = measureChildren(layoutNode2, maxWidth, maxHeight);
            putNodeSize(layoutNode2, cachedNodeSize);
        }
        return cachedNodeSize;
    }

    /**
     * A non-positive bound returns 0x0 without touching any cache; leaves go to clampSize;
     * containers are sized from their child groups inside their border.
     */
    public MeasuredSize measureChildren(LayoutNode2 layoutNode2, float maxWidth, float maxHeight) {
        MeasuredSize measuredSize = new MeasuredSize();
        if (maxHeight <= 0.0f || maxWidth <= 0.0f) {
            measuredSize.width = 0.0f;
            measuredSize.height = 0.0f;
            return measuredSize;
        }
        if (layoutNode2.isLeaf()) {
            return clampSize(layoutNode2, maxWidth, maxHeight);
        }
        float nodeWidth = layoutNode2.getWidth();
        float nodeHeight = layoutNode2.getHeight();
        // Border sizes are subtracted from the bounds to get the content box and added back at the
        // end.
        float overflowX = layoutNode2.getBorderHorizontal();
        float overflowY = layoutNode2.getBorderVertical();
        AdStyleConfig style = layoutNode2.getElement().getStyle();
        String border = style.getBorderColor();
        String backgroundColor = style.getBackgroundColor();

        // Two width modes take the full available width; any other caps the declared width at
        // maxWidth. The horizontal border is then removed.
        float contentWidth = ((TextUtils.equals(border, StringDecoder.decode("")) || TextUtils.equals(border, StringDecoder.decode(""))) ? maxWidth : Math.min(nodeWidth, maxWidth)) - overflowX;
        float outerHeight;
        // Ratio mode, e.g. content width 200, ratio 4, border 4 gives round(50)+4 = 54. If
        // maxHeight is 40, the width shrinks to round(36*4) = 144 and the outer height becomes 40.
        if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            outerHeight = Math.round(contentWidth / nodeHeight) + overflowY;
            if (outerHeight > maxHeight) {
                contentWidth = Math.round((maxHeight - overflowY) * nodeHeight);
                outerHeight = maxHeight;
            }
        } else if (!TextUtils.equals(backgroundColor, StringDecoder.decode("")) && !TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            // Other height modes cap the declared height at the available height.
            outerHeight = Math.min(nodeHeight, maxHeight);
        } else {
            outerHeight = maxHeight;
        }
        float contentHeight = outerHeight - overflowY;

        List<List<LayoutNode2>> childGroups = layoutNode2.getChildren();
        float maxGroupWidth = 0.0f;
        float totalGroupHeight = 0.0f;
        int fixedGroupCount = 0;

        // Groups stack vertically, so their heights add up. Only groups that are not fully fixed
        // compete for the widest width.
        for (List<LayoutNode2> group : childGroups) {
            MeasuredSize groupSize = measureGroupCached(group, contentWidth, contentHeight);
            if (isFullyFixed(group)) {
                fixedGroupCount++;
            } else {
                maxGroupWidth = Math.max(maxGroupWidth, groupSize.width);
            }
            totalGroupHeight += groupSize.height;
        }

        // Wrap-width mode: if every group is fully fixed, the node takes the whole maxWidth.
        // Otherwise each group is invalidated and re-measured at the widest non-fixed group's
        // width, so all rows share one width.
        if (TextUtils.equals(border, StringDecoder.decode(""))) {
            if (fixedGroupCount == childGroups.size()) {
                contentWidth = maxWidth;
            } else {
                for (List<LayoutNode2> group : childGroups) {
                    invalidateGroup(group);
                    measureGroupCached(group, maxGroupWidth, contentHeight);
                }
                contentWidth = maxGroupWidth;
            }
        }

        // Wrap-height mode keeps the summed group height when it fits maxHeight. Otherwise groups
        // share the content height through distributeGroups, and contentHeight keeps its earlier
        // value.
        if (TextUtils.equals(backgroundColor, StringDecoder.decode(""))) {
            if (totalGroupHeight <= maxHeight) {
                contentHeight = totalGroupHeight;
            } else {
                distributeGroups(childGroups, contentWidth, contentHeight);
            }
        } else if ((TextUtils.equals(backgroundColor, StringDecoder.decode("")) || TextUtils.equals(backgroundColor, StringDecoder.decode(""))) && contentHeight < totalGroupHeight) {
            distributeGroups(childGroups, contentWidth, contentHeight);
        }
        // The border is added back and the result clipped, so the size never exceeds the bounds
        // passed in.
        measuredSize.width = Math.min(contentWidth + overflowX, maxWidth);
        measuredSize.height = Math.min(contentHeight + overflowY, maxHeight);
        return measuredSize;
    }

    /**
     * Lays out one horizontal row. Children with position type 1 or 2 are measured and cached but
     * add nothing to the row's size; with no flow children the row is 0x0.
     */
    private MeasuredSize measureGroup(List<LayoutNode2> list, float maxWidth, float maxHeight) {
        groupKey(list);
        MeasuredSize measuredSize = new MeasuredSize();
        ArrayList<LayoutNode2> positionedNodes = new ArrayList<>();
        ArrayList<LayoutNode2> flowNodes = new ArrayList<>();
        for (LayoutNode2 layoutNode2 : list) {
            AdStyleConfig style = layoutNode2.getElement().getStyle();
            if (style.getPositionType() == 1 || style.getPositionType() == 2) {
                positionedNodes.add(layoutNode2);
            }
            if (style.getPositionType() != 1 && style.getPositionType() != 2) {
                flowNodes.add(layoutNode2);
            }
        }
        for (LayoutNode2 positionedNode : positionedNodes) {
            getOrMeasure(positionedNode, maxWidth, maxHeight);
        }
        if (flowNodes.size() <= 0) {
            return measuredSize;
        }
        // First pass: every flow child's natural size at the full row bounds, used as flex input
        // and as the baseline for later invalidation.
        List<Float> measuredWidths = new ArrayList<>();
        for (LayoutNode2 flowNode : flowNodes) {
            measuredWidths.add(Float.valueOf(getOrMeasure(flowNode, maxWidth, maxHeight).width));
        }
        ArrayList<FlexItem> flexItemList = new ArrayList<>();
        for (int i = 0; i < flowNodes.size(); i++) {
            LayoutNode2 child = flowNodes.get(i);
            String widthMode = child.getElement().getStyle().getBorderColor();
            float width = child.getWidth();

            // A child keeps its own width unless it is flexible; nested groups that are fully fixed keep it too
            boolean keepsWidth = TextUtils.equals(widthMode, StringDecoder.decode(""));
            if (TextUtils.equals(widthMode, StringDecoder.decode(""))) {
                keepsWidth = false;
                List<List<LayoutNode2>> childGroups = child.getChildren();
                if (childGroups != null && childGroups.size() > 0) {
                    for (List<LayoutNode2> childGroup : childGroups) {
                        if (isFullyFixed(childGroup)) {
                            keepsWidth = true;
                            break;
                        }
                    }
                }
            }
            // Flexible items start at their measured width with basis 0; width-keeping items carry
            // the declared width as size and the measured width as basis.
            FlexItem flexItem = new FlexItem();
            if (!keepsWidth) {
                width = measuredWidths.get(i);
            }
            flexItem.size = width;
            flexItem.flexible = !keepsWidth;
            flexItem.basis = keepsWidth ? measuredWidths.get(i) : 0.0f;
            flexItemList.add(flexItem);
        }
        // Flexible sizes are first shrunk evenly to fit maxWidth, then FlexSolver resolves the
        // final per-item sizes along the row width.
        shrinkFlexItems(flexItemList, maxWidth, flowNodes);
        List<FlexItem> solvedItems = FlexSolver.solve(maxWidth, flexItemList);

        float totalSize = 0.0f;
        // The row width is the sum of solved sizes. Any child whose solved size differs from its
        // first measurement has its subtree caches dropped, so the getOrMeasure call below
        // re-measures it at the solved width.
        for (int i = 0; i < flowNodes.size(); i++) {
            totalSize += solvedItems.get(i).size;
            if (measuredWidths.get(i).floatValue() != solvedItems.get(i).size) {
                invalidateNode(flowNodes.get(i));
            }
        }
        // allFixed ends true only if every flow child passes isFixedSize; the first failure stops
        // the loop, e.g. three fixed children set it true on the third.
        int fixedNodeCount = 0;
        boolean allFixed = false;
        for (LayoutNode2 flowNode : flowNodes) {
            fixedNodeCount++;
            if (isFixedSize(flowNode)) {
                allFixed = fixedNodeCount == flowNodes.size();
            } else {
                allFixed = false;
                break;
            }
        }
        // An all-fixed row fills maxHeight; otherwise its height is the tallest non-fixed child
        // after re-measuring at solved widths.
        float nodeHeight = 0.0f;
        if (allFixed) {
            nodeHeight = maxHeight;
        }
        List<MeasuredSize> childSizes = new ArrayList<>();
        for (int i = 0; i < flowNodes.size(); i++) {
            LayoutNode2 flowNode = flowNodes.get(i);
            MeasuredSize childSize = getOrMeasure(flowNode, solvedItems.get(i).size, maxHeight);
            if (!isFixedSize(flowNode)) {
                nodeHeight = Math.max(nodeHeight, childSize.height);
            }
            childSizes.add(childSize);
        }
        List<Float> childHeights = new ArrayList<>();
        for (MeasuredSize childSize : childSizes) {
            childHeights.add(Float.valueOf(childSize.height));
        }
        // Fixed-size children are stretched to the row height: any whose height differs is
        // invalidated and measured again with the row height as its bound.
        if (!allFixed) {
            for (int i = 0; i < flowNodes.size(); i++) {
                LayoutNode2 flowNode = flowNodes.get(i);
                if (isFixedSize(flowNode) && childHeights.get(i).floatValue() != nodeHeight) {
                    invalidateNode(flowNode);
                    getOrMeasure(flowNode, solvedItems.get(i).size, nodeHeight);
                }
            }
        }
        measuredSize.width = totalSize;
        measuredSize.height = nodeHeight;
        return measuredSize;
    }

    /**
     * True at once if any node's width mode matches the first constant. Otherwise it is true only
     * when a node with the second mode has non-empty child groups that are all fully fixed,
     * checked recursively. An empty list returns false.
     */
    private boolean isFullyFixed(List<LayoutNode2> list) {
        boolean anyFixed = false;
        for (LayoutNode2 layoutNode2 : list) {
            if (TextUtils.equals(layoutNode2.getElement().getStyle().getBorderColor(), StringDecoder.decode(""))) {
                anyFixed = true;
                break;
            }
        }
        if (anyFixed) {
            return true;
        }
        boolean fullyFixed = false;
        for (LayoutNode2 layoutNode2 : list) {
            if (TextUtils.equals(layoutNode2.getElement().getStyle().getBorderColor(), StringDecoder.decode(""))) {
                List<List<LayoutNode2>> childGroups = layoutNode2.getChildren();
                if (childGroups != null) {
                    int groupIndex = 0;
                    for (List<LayoutNode2> childGroup : childGroups) {
                        groupIndex++;
                        if (!isFullyFixed(childGroup)) {
                            fullyFixed = false;
                            break;
                        }
                        if (groupIndex == childGroups.size()) {
                            fullyFixed = true;
                        }
                    }
                }
            }
        }
        return fullyFixed;
    }

    /**
     * Ids alone key the node cache, so nodes sharing an id share a cached size.
     */
    private String nodeKey(LayoutNode2 layoutNode2) {
        return layoutNode2.getId();
    }

    /**
     * Mirrors getOrMeasure for groups: a missing or 0x0 entry triggers measureGroup, and any hit
     * is returned whatever the bounds.
     */
    private MeasuredSize measureGroupCached(List<LayoutNode2> list, float maxWidth, float maxHeight) {
        MeasuredSize cachedGroupSize = getCachedGroupSize(list);
        if (cachedGroupSize == null || (cachedGroupSize.width == 0.0f && cachedGroupSize.height == 0.0f)) {
            cachedGroupSize = measureGroup(list, maxWidth, maxHeight);
            putGroupSize(list, cachedGroupSize);
        }
        return cachedGroupSize;
    }

    /**
     * Null is not fixed; a matching height mode is fixed; any other node is fixed only when
     * needsRemeasure says so.
     */
    private boolean isFixedSize(LayoutNode2 layoutNode2) {
        if (layoutNode2 == null) {
            return false;
        }
        String styleHeight = layoutNode2.getElement().getStyle().getBackgroundColor();
        if (TextUtils.equals(styleHeight, StringDecoder.decode(""))) {
            return true;
        }
        return needsRemeasure(layoutNode2);
    }

    /**
     * The leaf measurement proper: config as a JSON string, element data and type, the flags, and
     * this instance's density, viewport and root tag.
     */
    private MeasuredSize createView(String data, MeasureConfig measureConfig, boolean enabled, boolean muted, int minWidth, LayoutNode2 layoutNode2) {
        JSONObject json = MeasureConfig.toJson(measureConfig);
        return SizeCalculator.computeSize(data, layoutNode2.getElement().getType(), json.toString(), enabled, muted, minWidth, layoutNode2, this.density, this.viewportWidth, this.viewportHeight, this.rootTag, this.renderContext);
    }

    /**
     * Drops the node's cached size and, through invalidateGroup, every descendant's node and group
     * entries; leaf entries in measureCache stay.
     */
    private void invalidateNode(LayoutNode2 layoutNode2) {
        String key = nodeKey(layoutNode2);
        this.nodeSizeCache.remove(key);
        List<List<LayoutNode2>> childGroups = layoutNode2.getChildren();
        if (childGroups != null && childGroups.size() > 0) {
            Iterator<List<LayoutNode2>> it = childGroups.iterator();
            while (it.hasNext()) {
                invalidateGroup(it.next());
            }
        }
    }

    /**
     * Shares a vertical extent among stacked groups. Null or empty input does nothing. A strict
     * pass asks whether any group holds a flex child; only if none does does the per-group check
     * switch to the looser rule.
     */
    private void distributeGroups(List<List<LayoutNode2>> list, float maxWidth, float maxHeight) {
        if (list == null || list.size() <= 0) {
            return;
        }
        ArrayList<FlexItem> flexItems = new ArrayList<>();
        boolean anyFlexChild = false;
        Iterator<List<LayoutNode2>> it = list.iterator();
        while (it.hasNext()) {
            if (hasFlexChild(it.next(), false)) {
                anyFlexChild = true;
            }
        }
        Iterator<List<LayoutNode2>> it2 = list.iterator();
        while (it2.hasNext()) {
            List<LayoutNode2> group = it2.next();
            FlexItem flexItem = new FlexItem();
            boolean groupHasFlexChild = hasFlexChild(group, !anyFlexChild);
            MeasuredSize groupSize = measureGroupCached(group, maxWidth, maxHeight);
            // Groups with a flex child enter the solver with size 1 and flexible false; the rest
            // enter with their measured height and flexible true.
            flexItem.size = groupHasFlexChild ? 1.0f : groupSize.height;
            flexItem.flexible = !groupHasFlexChild;
            flexItems.add(flexItem);
        }
        // Groups whose solved size differs from the size they entered with are invalidated and
        // re-measured, with the solved size as their height bound.
        List<FlexItem> solvedItems = FlexSolver.solve(maxHeight, flexItems);
        for (int i = 0; i < list.size(); i++) {
            if (flexItems.get(i).size != solvedItems.get(i).size) {
                List<LayoutNode2> group = list.get(i);
                invalidateGroup(group);
                measureGroupCached(group, maxWidth, solvedItems.get(i).size);
            }
        }
    }

    /**
     * Joins ids in list order: each id except the last goes through ParamUtils.append, the last is
     * appended directly. Empty lists give an empty key.
     */
    private String groupKey(List<LayoutNode2> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();
            if (i < list.size() - 1) {
                ParamUtils.append(sb, id, "");
            } else {
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /**
     * True if any node's height mode matches a constant. With includeFlexibleTypes, a node also
     * counts when both modes match constants and its type code is 7, or when its height mode
     * matches a second constant. The element type must be present in NodeStyle.typeCodes, since
     * unboxing a missing entry throws NullPointerException. Failing all that, any node that
     * needsRemeasure counts.
     */
    private boolean hasFlexChild(List<LayoutNode2> list, boolean includeFlexibleTypes) {
        boolean found;
        boolean needsRemeasure = false;
        Iterator<LayoutNode2> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            LayoutNode2 next = it.next();
            AdStyleConfig style = next.getElement().getStyle();
            String flexShrink = style.getBackgroundColor();
            if (TextUtils.equals(flexShrink, StringDecoder.decode(""))) {
                found = true;
                break;
            }
            if (includeFlexibleTypes && ((TextUtils.equals(style.getBorderColor(), StringDecoder.decode("")) && TextUtils.equals(style.getBackgroundColor(), StringDecoder.decode("")) && NodeStyle.typeCodes.get(next.getElement().getType()).intValue() == 7) || TextUtils.equals(flexShrink, StringDecoder.decode("")))) {
                found = true;
                break;
            }
        }
        if (found) {
            return true;
        }
        Iterator<LayoutNode2> it2 = list.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            if (needsRemeasure(it2.next())) {
                needsRemeasure = true;
                break;
            }
        }
        return needsRemeasure;
    }

    /**
     * Leaves, containers with a non-matching height mode and containers without child groups
     * return false. With several groups, any group holding a flex child under the loose rule
     * suffices. With one group, every child must be fixed size, so an empty single group returns
     * true. The recursion with isFixedSize and hasFlexChild ends at leaves.
     */
    private boolean needsRemeasure(LayoutNode2 layoutNode2) {
        if (layoutNode2.isLeaf()) {
            return false;
        }
        if (!TextUtils.equals(layoutNode2.getElement().getStyle().getBackgroundColor(), StringDecoder.decode(""))) {
            return false;
        }
        List<List<LayoutNode2>> childGroups = layoutNode2.getChildren();
        if (childGroups == null || childGroups.size() <= 0) {
            return false;
        }
        if (childGroups.size() != 1) {
            Iterator<List<LayoutNode2>> it = childGroups.iterator();
            while (it.hasNext()) {
                if (hasFlexChild(it.next(), true)) {
                    return true;
                }
            }
            return false;
        }
        Iterator<LayoutNode2> it2 = childGroups.get(0).iterator();
        while (it2.hasNext()) {
            if (!isFixedSize(it2.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Items and nodes are matched by index, so list must be at least as long as nodes. Only items
     * both flexible and canShrink absorb the overflow.
     */
    private void shrinkFlexItems(List<FlexItem> list, float maxSize, List<LayoutNode2> nodes) {
        float totalFlexibleSize = 0.0f;
        for (FlexItem item : list) {
            if (item.flexible) {
                totalFlexibleSize += item.size;
            }
        }
        if (totalFlexibleSize > maxSize) {
            int shrinkableCount = 0;
            for (int i = 0; i < nodes.size(); i++) {
                if (list.get(i).flexible && nodes.get(i).canShrink()) {
                    shrinkableCount++;
                }
            }
            if (shrinkableCount > 0) {
                // The overflow is split evenly and rounded up to a thousandth, e.g. flexible total
                // 210 against 200 with three shrinkable items gives ceil(3333.33)/1000 = 3.334 per
                // item.
                float shrinkAmount = (float) (Math.ceil(((totalFlexibleSize - maxSize) / shrinkableCount) * 1000.0f) / 1000.0d);
                for (int i = 0; i < nodes.size(); i++) {
                    FlexItem adjusted = list.get(i);
                    if (adjusted.flexible && nodes.get(i).canShrink()) {
                        adjusted.size = adjusted.size - shrinkAmount;
                    }
                }
            }
        }
    }

    /**
     * Null or empty groups are ignored; otherwise the group entry is removed and each member's
     * subtree invalidated.
     */
    private void invalidateGroup(List<LayoutNode2> list) {
        if (list != null && list.size() > 0) {
            String key = groupKey(list);
            this.groupSizeCache.remove(key);
            Iterator<LayoutNode2> it = list.iterator();
            while (it.hasNext()) {
                invalidateNode(it.next());
            }
        }
    }

    /**
     * The only call that empties measureCache; needed before reusing the instance for a new layout
     * or data.
     */
    public void clearCaches() {
        this.measureCache.clear();
        this.nodeSizeCache.clear();
        this.groupSizeCache.clear();
    }

    /**
     * Returns null when the node has no entry; getOrMeasure treats that the same as a 0x0 entry.
     */
    public MeasuredSize getCachedNodeSize(LayoutNode2 layoutNode2) {
        return this.nodeSizeCache.get(nodeKey(layoutNode2));
    }

    public MeasuredSize getCachedGroupSize(List<LayoutNode2> list) {
        return this.groupSizeCache.get(groupKey(list));
    }

    private void putNodeSize(LayoutNode2 layoutNode2, MeasuredSize measuredSize) {
        this.nodeSizeCache.put(nodeKey(layoutNode2), measuredSize);
    }

    private void putGroupSize(List<LayoutNode2> list, MeasuredSize measuredSize) {
        this.groupSizeCache.put(groupKey(list), measuredSize);
    }

    /**
     * Mutable width and height pair; the no-argument constructor gives 0x0. Cached instances are
     * handed out directly, so changing a returned size changes the cache.
     */
    public static class MeasuredSize {
        public float width;
        public float height;

        public MeasuredSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public MeasuredSize() {
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            android.support.v4.media.session.e0nA.xQ(builder, this.width, "");
            return builder.append(this.height).append('}').toString();
        }
    }

    /**
     * Style values passed to SizeCalculator as JSON; toJson writes all five fields under decoded
     * keys.
     */
    public static class MeasureConfig {
        public float width;
        public int columns;
        public int rows;
        public double ratio;
        public float spacing;

        public static JSONObject toJson(MeasureConfig measureConfig) {
            JSONObject jSONObject = new JSONObject();
            // JSONObject.put rejects NaN or infinite doubles, so a bad ratio throws here. The
            // exception is printed, later keys are skipped and the partial object is still
            // returned.
            try {
                jSONObject.put(StringDecoder.decode(""), measureConfig.width);
                jSONObject.put(StringDecoder.decode(""), measureConfig.columns);
                jSONObject.put(StringDecoder.decode(""), measureConfig.ratio);
                jSONObject.put(StringDecoder.decode(""), measureConfig.spacing);
                jSONObject.put(StringDecoder.decode(""), measureConfig.rows);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jSONObject;
        }
    }

    /**
     * One entry for FlexSolver: size is the working length, flexible marks items the solver may
     * resize, and basis holds the measured width of width-keeping row items.
     */
    public static class FlexItem implements Cloneable {
        public float size;
        public boolean flexible;
        public float basis;

        @Override
        public Object clone() {
            FlexItem flexItem = null;
            // The class implements Cloneable, so super.clone does not throw here and yields a
            // shallow copy of the three primitive fields.
            try {
                flexItem = (FlexItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return flexItem;
        }
    }
}
