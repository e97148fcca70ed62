/*
 * Lays out a widget tree into nested LayoutNode boxes. layoutWidget measures the root through the
 * shared ExpressMeasurer and builds a root box from the cached size. layoutChildren then recurses
 * row by row: flow children are placed with a moving cursor and justification offsets, while
 * position types 1 and 2 are placed through resolveAlignedPosition and resolveFixedSize.
 * Measurement has to run first, because layoutChildren only reads cached node and row sizes. Each
 * box's position and size are also written back into its widget, and the finished tree is kept in
 * layoutNode and logged.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.measurement.StringDecoder;

import android.support.v4.media.session.e0nA;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdStyleConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.model.Point2;
import com.bytedance.sdk.component.adexpress.render.AdModel;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a dynamic widget tree into positioned {@link LayoutNode} rows,
 * using the sizes measured by {@link ExpressMeasurer}.
 */
public class DynamicLayoutEngine {

    /**
     * Fixed parent size used to resolve fixed-position children.
     */
    public static class OverrideSize {
        /**
         * Replaces the root's measured width in resolveFixedSize whenever it is non-zero.
         */
        public float fixedWidth;
        /**
         * Replaces the root's measured height in resolveFixedSize whenever it is non-zero.
         */
        public float fixedHeight;
        public float fixedOffset;
    }

    /**
     * Root of the most recent layout, returned by layoutChildren and set by layoutWidget.
     */
    public LayoutNode layoutNode;
    /**
     * Remembered root, so a later layoutWidget call with a null root lays out the same tree again.
     */
    private LayoutNode2 rootWidget;
    /**
     * resolveFixedSize reads these fields directly, so this must be set through setOverrideSize
     * before any child with position type 2 is laid out.
     */
    private OverrideSize overrideSize;
    /**
     * Owns the node and row size caches that every layout step reads through getCachedNodeSize and
     * getCachedRowSize.
     */
    public ExpressMeasurer measurer;

    public DynamicLayoutEngine(double maxWidth, int renderType, double scrollArea,
                                String extra, AdModel adModel) {
        // All constructor arguments go to the measurer; the engine itself keeps none of them.
        this.measurer = new ExpressMeasurer(maxWidth, renderType, scrollArea, extra, adModel);
    }

    public void setOverrideSize(OverrideSize overrideSize) {
        this.overrideSize = overrideSize;
    }

    public void resetMeasure() {
        // layoutWidget clears the caches on its own before measuring, so this only matters for
        // callers that use the measurer directly.
        measurer.clearCaches();
    }

    /**
     * Run the full layout pipeline over {@code root} with the given
     * parent position and collect {@link LayoutNode} bounds.
     */
    public void layoutWidget(LayoutNode2 root, float px, float py) {
        // With a null argument the stored root is used, so the caller can repeat a layout without
        // holding the widget.
        if (root != null)
            this.rootWidget = root;
         root = this.rootWidget;
        float pl = root.getPaddingLeft();
        float pt = root.getPaddingTop();

        // Height is unbounded unless the style value matches
        float h = 65536f;
        // When the background colour equals the decoded value, the root's paddingTop value becomes
        // the height bound passed to the measurer.
        if (TextUtils.equals(root.getRenderConfig().getStyle().getBackgroundColor(), StringDecoder.decodeString(""))) {
            h = pt;
        }

        // Clearing first keeps sizes from an earlier tree out of this pass; getOrMeasure then
        // fills the caches that getCachedNodeSize reads here and in layoutChildren.
        measurer.clearCaches();
        measurer.getOrMeasure(root, pl, h);


        ExpressMeasurer.MeasuredSize ms = measurer.getCachedNodeSize(root);
        LayoutNode ln = new LayoutNode();
        ln.x = px;
        ln.y = py;

        // If nothing was cached for the root, the box falls back to the same bounds that were
        // given to the measurer.
        ln.width = ms != null ? ms.width : pl;
        ln.height = ms != null ? ms.height : pt;

        ln.key = StringDecoder.decodeString("");
        // Only the root gets this fixed limit; each child receives its row's remaining width
        // instead.
        ln.limit = 1280.0F;

        ln.node = root;

        // Position and size are written back into the widget, with the width and height carried by
        // the padding setters.
        root.setX(ln.x);
        ln.node.setY(ln.y);
        ln.node.setPaddingLeft(ln.width);
        ln.node.setPaddingTop(ln.height);

        // layoutChildren starts with a row offset of 0 and returns the same node, now with its
        // rows filled in.
        logNodeTree(this.layoutNode = layoutChildren(ln, 0.0F));
    }

    /**
     * Recursively log the layout tree.
     *
     * @param ln The root LayoutNode.
     */
    public void logNodeTree(LayoutNode ln) {
        // The null check ends the recursion; nodes are logged depth-first, in row order.
        if (ln == null) {
            return;
        }
        String tag = StringDecoder.decodeString("");
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decodeString(""));
        message.append(ln.node.getRenderConfig().getType());
        message.append(StringDecoder.decodeString(""));
        // Width, height and x go through e0nA.xQ, and y is appended last, giving one debug line
        // per node.
        e0nA.xQ(message, ln.width, "");
        e0nA.xQ(message, ln.height, "");
        e0nA.xQ(message, ln.x, "");
        Logger2.debug(tag, message.append(ln.y).toString());
        List<List<LayoutNode>> rows = ln.rows;
        // Null or empty rows are skipped, including the unused first row that layoutChildren
        // leaves empty.
        if (rows != null && rows.size() > 0) {
            for (List<LayoutNode> row : rows) {
                if (row != null && row.size() > 0) {
                    for (LayoutNode child : row) {
                        logNodeTree(child);
                    }
                }
            }
        }
    }

    /**
     * Positions the children of {@code parent} row by row, recursing into
     * every child, and returns {@code parent}.
     */
    public LayoutNode layoutChildren(LayoutNode parent, float rowOffset) {
        LayoutNode2 widget = parent.node;
        // A box without a widget has nothing to lay out and comes back unchanged.
        if (widget == null) {
            return parent;
        }
        // prepareChildren runs before getChildren on every visit, so the rows are rebuilt for each
        // layout pass.
        widget.prepareChildren();
        List<List<LayoutNode2>> children = widget.getChildren();
        if (children != null && children.size() > 0) {
            AdStyleConfig style = widget.getRenderConfig().getStyle();
            float paddingTop = style.getPaddingTop();
            float paddingRight = style.getPaddingRight();
            float paddingBottom = style.getPaddingBottom();
            float paddingLeft = style.getPaddingLeft();
            float borderWidth = style.getBorderWidth();
            String justifyHorizontal = style.getJustifyHorizontal();
            String justifyVertical = style.getJustifyVertical();
            // Example: parent x 10, width 200, left and right padding 8, border 1 gives startX 18
            // and contentWidth 200 - 16 - 2 = 182.
            float startX = parent.x + paddingLeft;
            float startY = parent.y + paddingTop;
            float innerWidth = parent.width - paddingLeft - paddingRight;
            float borders = borderWidth * 2.0F;
            float contentWidth = innerWidth - borders;
            float contentHeight = parent.height - paddingTop - paddingBottom - borders;
            Point2 cursor = new Point2(startX, startY);
            // The rows list is created once and reused, and child boxes are appended to it.
            if (parent.rows == null) {
                parent.rows = new ArrayList<>();
            }
            float rowsHeight = 0.0F;
            // Rows with no cached size count as zero height.
            for (List<LayoutNode2> row : children) {
                ExpressMeasurer.MeasuredSize rowSize = measurer.getCachedRowSize(row);
                if (rowSize != null) {
                    rowsHeight += rowSize.height;
                }
            }
            // Vertical distribution of the rows
            float topOffset;
            float rowGap;
            // Free height is shared out only when the rows fit; otherwise rows start at the top
            // with no gaps. Example: with contentHeight 100 and rowsHeight 40, the first match
            // gives topOffset 30, and the spread case with 2 rows gives 60 / 3 = 20 above each
            // row.
            if (rowsHeight < contentHeight) {
                if (TextUtils.equals(justifyVertical, StringDecoder.decodeString(""))) {
                    topOffset = (contentHeight - rowsHeight) / 2.0F;
                    rowGap = 0.0F;
                } else if (!TextUtils.equals(justifyVertical, StringDecoder.decodeString(""))) {
                    if (TextUtils.equals(justifyVertical, StringDecoder.decodeString(""))) {
                        topOffset = MeasureUtils.normalize((contentHeight - rowsHeight) / (children.size() + 1));
                        rowGap = topOffset;
                    } else {
                        // A single row gets no gap, which keeps the division by children.size() -
                        // 1 from dividing by zero; for 2 rows and 60 free, the gap is 60.
                        if (TextUtils.equals(justifyVertical, StringDecoder.decodeString("")) && children.size() > 1) {
                            rowGap = MeasureUtils.normalize((contentHeight - rowsHeight) / (children.size() - 1));
                        } else {
                            rowGap = 0.0F;
                        }
                        topOffset = 0.0F;
                    }
                } else {
                    topOffset = contentHeight - rowsHeight;
                    rowGap = 0.0F;
                }
            } else {
                rowGap = 0.0F;
                topOffset = 0.0F;
            }
            cursor.y += topOffset;
            int rowIndex = 0;
            while (rowIndex < children.size()) {
                List<LayoutNode2> row = children.get(rowIndex);
                // The index is raised before use, so the first row goes into rows index 1. The
                // padding loop adds lists until that index exists: starting from size 0, missing
                // is 2 and rows grows to size 2.
                rowIndex++;
                if (rowIndex >= parent.rows.size()) {
                    int missing = rowIndex - parent.rows.size() + 1;
                    for (int k = 0; k < missing; k++) {
                        parent.rows.add(new ArrayList<>());
                    }
                }
                // flowWidth counts only flow children whose width mode differs from the decoded
                // value; the free width left over, floored at 0, becomes each child's limit.
                float flowWidth = 0.0F;
                for (LayoutNode2 childWidget : row) {
                    AdStyleConfig childStyle = childWidget.getRenderConfig().getStyle();
                    String widthMode = childStyle.getWidthMode();
                    int positionType = childStyle.getPositionType();
                    if (!TextUtils.equals(widthMode, StringDecoder.decodeString("")) && positionType != 1 && positionType != 2) {
                        ExpressMeasurer.MeasuredSize size = measurer.getCachedNodeSize(childWidget);
                        if (size != null) {
                            flowWidth += size.width;
                        }
                    }
                }
                float available = Math.max(contentWidth - flowWidth, 0.0F);
                float rowWidth = 0.0F;
                // rowWidth counts every flow child regardless of width mode and drives the
                // horizontal justification below.
                for (LayoutNode2 childWidget : row) {
                    AdStyleConfig childStyle = childWidget.getRenderConfig().getStyle();
                    if (childStyle.getPositionType() != 1 && childStyle.getPositionType() != 2) {
                        ExpressMeasurer.MeasuredSize size = measurer.getCachedNodeSize(childWidget);
                        if (size != null) {
                            rowWidth += size.width;
                        }
                    }
                }
                // Horizontal distribution inside the row
                float leftOffset;
                float itemGap;
                // Example: with contentWidth 182, rowWidth 100 and 3 items, the even-spread case
                // gives 82 / 4 = 20.5 before normalizing, and the between-items case gives 82 / 2
                // = 41.
                if (rowWidth < contentWidth) {
                    if (TextUtils.equals(justifyHorizontal, StringDecoder.decodeString(""))) {
                        leftOffset = (contentWidth - rowWidth) / 2.0F;
                        itemGap = 0.0F;
                    } else if (TextUtils.equals(justifyHorizontal, StringDecoder.decodeString(""))) {
                        leftOffset = contentWidth - rowWidth;
                        itemGap = 0.0F;
                    } else if (TextUtils.equals(justifyHorizontal, StringDecoder.decodeString(""))) {
                        leftOffset = MeasureUtils.normalize((contentWidth - rowWidth) / (row.size() + 1));
                        itemGap = leftOffset;
                    } else if (TextUtils.equals(justifyHorizontal, StringDecoder.decodeString("")) && row.size() > 1) {
                        itemGap = MeasureUtils.normalize((contentWidth - rowWidth) / (row.size() - 1.0F));
                        leftOffset = 0.0F;
                    } else {
                        leftOffset = 0.0F;
                        itemGap = 0.0F;
                    }
                } else {
                    leftOffset = 0.0F;
                    itemGap = 0.0F;
                }
                // The left offset does not pile up across rows because cursor.x goes back to
                // startX after each row.
                cursor.x += leftOffset;
                float rowHeight = 0.0F;
                // Row height is the tallest flow child; children with position type 1 or 2 count
                // as 0.
                for (LayoutNode2 childWidget : row) {
                    float childHeight = measurer.getCachedNodeSize(childWidget) != null
                            ? measurer.getCachedNodeSize(childWidget).height : 0.0F;
                    AdStyleConfig childStyle = childWidget.getRenderConfig().getStyle();
                    rowHeight = Math.max(rowHeight,
                            childStyle.getPositionType() != 1 && childStyle.getPositionType() != 2 ? childHeight : 0.0F);
                }
                for (LayoutNode2 childWidget : row) {
                    ExpressMeasurer.MeasuredSize size = measurer.getCachedNodeSize(childWidget);
                    AdStyleConfig childStyle = childWidget.getRenderConfig().getStyle();
                    float marginTop = childStyle.getMarginTop();
                    float marginRight = childStyle.getMarginRight();
                    float marginBottom = childStyle.getMarginBottom();
                    float marginLeft = childStyle.getMarginLeft();
                    float childWidth;
                    if (size == null) {
                        childWidth = 0.0F;
                    } else {
                        childWidth = size.width;
                    }
                    float childHeight;
                    if (size == null) {
                        childHeight = 0.0F;
                    } else {
                        childHeight = size.height;
                    }
                    // When the parent widget's id equals the decoded value, rowOffset becomes the
                    // 1-based row index and is passed down through the recursive call.
                    if (TextUtils.equals(widget.getId(), StringDecoder.decodeString(""))) {
                        rowOffset = rowIndex;
                    }
                    // Type 1 is placed against the parent box and type 2 against the root or
                    // override size; any other type shares the cursor object itself, whose x and y
                    // are read before the cursor advances.
                    Point2 origin = childStyle.getPositionType() == 1
                            ? resolveAlignedPosition(parent, childStyle, childWidth - marginRight - marginLeft,
                                    childHeight - marginTop - marginBottom) : cursor;
                    if (childStyle.getPositionType() == 2) {
                        // Needs the root widget's size in the cache, since its width and height
                        // are the fallback when the override fields are zero.
                        origin = resolveFixedSize(childStyle, measurer.getCachedNodeSize(rootWidget),
                                new ExpressMeasurer.MeasuredSize(childWidth - marginRight - marginLeft,
                                        childHeight - marginTop - marginBottom));
                    }
                    // Cross-axis alignment inside the row
                    String alignItems = style.getAlignItems();
                    float crossOffset;
                    // The cross offset applies only when the child is shorter than the row and
                    // alignItems differs from the decoded value; the hash test narrows the match
                    // before equals. Example: row 50, child 30 gives 10 for index 0 and 20 for
                    // index 1.
                    if (rowHeight > childHeight && !TextUtils.equals(alignItems, StringDecoder.decodeString(""))) {
                        int hashCode = alignItems.hashCode();
                        int alignIndex;
                        if (hashCode != -1364013995) {
                            if (hashCode == 1742952711 && alignItems.equals(StringDecoder.decodeString(""))) {
                                alignIndex = 1;
                            } else {
                                alignIndex = -1;
                            }
                        } else if (alignItems.equals(StringDecoder.decodeString(""))) {
                            alignIndex = 0;
                        } else {
                            alignIndex = -1;
                        }
                        if (alignIndex == 0) {
                            crossOffset = (rowHeight - childHeight) / 2.0F;
                        } else if (alignIndex == 1) {
                            crossOffset = rowHeight - childHeight;
                        } else {
                            crossOffset = 0.0F;
                        }
                    } else {
                        crossOffset = 0.0F;
                    }
                    // Example: a measured width of 100 with left and right margins of 5 makes a
                    // 90-wide box at origin.x + 5, while the cursor still advances by the full
                    // 100, so the margins separate siblings.
                    LayoutNode child = new LayoutNode();
                    child.x = origin.x + marginLeft;
                    child.y = origin.y + marginTop + crossOffset;
                    child.width = childWidth - marginRight - marginLeft;
                    child.height = childHeight - marginTop - marginBottom;
                    // Keys build a path from the parent's key and each widget id, joined by the
                    // decoded separator.
                    child.key = parent.key + StringDecoder.decodeString("") + childWidget.getId();
                    child.parent = parent;
                    child.node = childWidget;
                    child.limit = available;
                    child.rowWidgets = row;
                    childWidget.setX(child.x);
                    child.node.setY(child.y);
                    child.node.setPaddingLeft(child.width);
                    child.node.setPaddingTop(child.height);
                    // The child's own subtree is laid out before the child is added to the
                    // parent's row, so each entry added is already complete.
                    LayoutNode laidOut = layoutChildren(child, rowOffset);
                    parent.rows.get(rowIndex).add(laidOut);
                    if (childStyle.getPositionType() != 1 && childStyle.getPositionType() != 2) {
                        cursor.x = childWidth + itemGap + cursor.x;
                    }
                }
                cursor.x = startX;
                // The next row starts below the tallest flow child plus the row gap.
                cursor.y = rowHeight + rowGap + cursor.y;
            }
        }
        return parent;
    }

    /**
     * Position of a fixed child, resolved against the override size or,
     * where that is zero, against the root size.
     */
    private Point2 resolveFixedSize(AdStyleConfig v, ExpressMeasurer.MeasuredSize parent,
                                    ExpressMeasurer.MeasuredSize self) {
        // Starts from the style's getDelay and getPriority values as x and y; these are kept when
        // getVisible or getDismissible is true.
        float x = v.getDelay(), y = v.getPriority();
        float rs = v.getInterval(), bm = v.getQuality();
        boolean ll = v.getVisible();
        boolean rl = v.getInteractive();
        boolean lt = v.getDismissible();
        boolean rt = v.getSkippable();

        if (!ll) {
            if (rl) {
                // Example: override width 0, root width 375, interval 10 and self width 100 place
                // x at 375 - 10 - 100 = 265, measured from the root and not from the parent box.
                float pw = overrideSize.fixedWidth == 0f ? parent.width : overrideSize.fixedWidth;
                x = pw - rs - self.width;
            } else {
                x = 0f;
            }
        }

        if (!lt) {
            if (rt) {
                // A zero override height falls back to the root's measured height, and quality
                // acts as the bottom distance.
                float ph = overrideSize.fixedHeight == 0f ? parent.height : overrideSize.fixedHeight;
                y = ph - bm - self.height;
            } else {
                y = 0f;
            }
        }
        return new Point2(x, y);
    }

    /**
     * Position of a child aligned inside {@code ln}; values not matched by
     * any alignment keep the parent's origin.
     */
    private Point2 resolveAlignedPosition(LayoutNode ln, AdStyleConfig v,
                                          float width, float height) {
        // The parent's origin is the default for any axis that no flag or alignment sets.
        float x = ln.x;
        float y = ln.y;
        float lx = v.getDelay();
        float lt = v.getPriority();
        float rs = v.getInterval();
        float bm = v.getQuality();
        boolean ll = v.getVisible();
        boolean rl = v.getInteractive();
        boolean lt2 = v.getDismissible();
        boolean rt = v.getSkippable();
        String alignment = v.getAnimationName();
        final float pw = ln.width;
        final float ph = ln.height;

        // getVisible takes priority over getInteractive horizontally, and getDismissible over
        // getSkippable vertically. Example: parent x 0, width 300, interval 10 and width 80 with
        // only getInteractive set give x = 210.
        if (TextUtils.equals(alignment, StringDecoder.decodeString(""))) {
            if (ll) {
                x = ln.x + lx;
            } else if (rl) {
                x = ln.x + pw - rs - width;
            }
            if (lt2) {
                y = ln.y + lt;
            } else if (rt) {
                y = ln.y + ph - bm - height;
            }

        } else if (!TextUtils.equals(alignment, StringDecoder.decodeString(""))) {
            if (TextUtils.equals(alignment, StringDecoder.decodeString(""))) {
                // Vertical centring: parent height 100 and child height 40 give y = ln.y + 30,
                // while x still follows the left or right flag.
                y = ln.y + (ph - height) / 2.0f;
                if (ll) {
                    x = ln.x + lx;
                } else if (rl) {
                    x = ln.x + pw - rs - width;
                }
            } else if (TextUtils.equals(alignment, StringDecoder.decodeString(""))) {
                // Both axes are centred within the parent box, and the edge flags are ignored.
                x = ln.x + (pw - width) / 2.0f;
                y = (ph - height) / 2.0f + ln.y;
            }
        } else {
            x = ln.x + (pw - width) / 2.0f;
            if (lt2) {
                y = ln.y + lt;
            } else if (rt) {
                y = ln.y + ph - bm - height;
            }

        }

        return new Point2(x, y);
    }
}
