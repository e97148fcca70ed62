/*
 * Decides whether a view counts as hidden from the user. isObscured first checks the view itself
 * and its direct parent. It then climbs through every ancestor and inspects the siblings laid out
 * after the current node, which draw on top of it. A sibling that covers at least half of the view
 * hides it when it has an opaque background; if the sibling is a non-empty ViewGroup, it hides the
 * view when hasObscuringChild finds a covering WebView or opaque descendant. That search reports
 * through the static webViewFound flag, which is shared by all calls and cleared by isObscured
 * after each search.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class ViewVisibilityUtils {
    private static final String tag = StringDecoder.decodeString("");
    private static boolean webViewFound = false;

    public static boolean isObscured(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }

        if (view.getAlpha() < 0.5f) { // View 的透明度启用，并且小于 50%
            return true;
        }

        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            if (((ViewGroup) view.getParent()).getVisibility() != View.VISIBLE) {
                return true;
            }
        }

        Rect visibleRect = new Rect();
        boolean isGlobalVisible = view.getGlobalVisibleRect(visibleRect);
        int visibleWidth = visibleRect.right - visibleRect.left;
        int visibleHeight = visibleRect.bottom - visibleRect.top;
        // The visible part must cover at least half the measured area, using integer division:
        // measured 200x100 gives 10000, so a visible 100x100 rect passes and 100x99 does not.
        boolean isVisiblePortionLargeEnough =
                (visibleWidth * visibleHeight) >= (view.getMeasuredWidth() * view.getMeasuredHeight() / 2);

        boolean isVisible = isGlobalVisible && isVisiblePortionLargeEnough;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");

        if (!isVisible) {
            return true;
        }

        // 遍历所有 View 的父容器，判断是否被容器内的 View 遮住
        ViewGroup parent;
        View current = view;
        // Each pass moves one level up, so siblings at every ancestor level are checked until the
        // parent is no longer a ViewGroup.
        while (current.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) current.getParent();
            // 注意：这里有 + 1，用于跳过自己
            for (int i = indexOfChild(current, parent) + 1; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // 判断是否有 View 盖在自己上面
                if (child.getVisibility() != View.VISIBLE || !overlapsEnough(view, child)) {
                    continue;
                }
                if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    if (viewGroup.getChildCount() > 0) {
                        boolean obscured = hasObscuringChild(view, viewGroup);
                        // The flag is static and accumulates across the recursion, so it is reset
                        // before the next sibling is searched; otherwise an earlier find would
                        // make every later search report obscured.
                        webViewFound = false;
                        if (obscured) {
                            return true;
                        }
                        continue;
                    }
                }
                // Leaf siblings, and ViewGroups with no children, hide the view only through their
                // own opaque background.
                if (hasOpaqueBackground(child)) {
                    return true;
                }
            }
            current = parent;
        }
        return false;
    }

    /**
     * 透明度
     */
    private static boolean hasOpaqueBackground(View child) {
        // Requires a view alpha above 0.5 and a background drawable alpha above 127 on the 0 to
        // 255 scale; a view with no background never counts as opaque.
        if (child.getAlpha() <= 0.5f) { // alpha 不大于 50% 的视图视为透明
            return false;
        }

        return child.getBackground() != null && child.getBackground().getAlpha() > 127; //255表示完全不透明，
    }


    private static boolean hasObscuringChild(View view, ViewGroup child) {
        for (int j = 0; j < child.getChildCount(); j++) {

            View grandchild = child.getChildAt(j);

            if (grandchild.getVisibility() == View.VISIBLE && overlapsEnough(view, grandchild)) {

                // 可见的 WebView 盖在上面时，视为遮挡
                if (grandchild instanceof WebView && grandchild.getVisibility() == View.VISIBLE) {
                    webViewFound = true;
                }

                if (hasOpaqueBackground(grandchild)) {
                    webViewFound = true;
                }
                if (webViewFound) {
                    break;
                } else {
                    if (grandchild instanceof ViewGroup) {
                        // The recursive result is not read here; a find deeper down sets
                        // webViewFound, which this call then sees and returns.
                        hasObscuringChild(view, (ViewGroup) grandchild);
                    }
                }

            }
        }
        return webViewFound;
    }

    /**
     * @return 如果 siblings 和 view 重叠大于view的一半面积，返回 true，这个区域被认为是不可见的
     */
    private static boolean overlapsEnough(View view, View sibling) {
        Rect r1 = new Rect(); // create rect r1 from view
        view.getGlobalVisibleRect(r1);

        Rect r2 = new Rect(); // create rect r2 from sibling
        sibling.getGlobalVisibleRect(r2);

        if (Rect.intersects(r2, r1)) { // if r1, r2 intersect
            // 如果 sibling 遮住 view 的面积大于 view 一半的面积，那么 view 就不可见了

            int width = Math.min(r2.right, r1.right) - Math.max(r2.left, r1.left);
            int height = Math.min(r2.bottom, r1.bottom) - Math.max(r2.top, r1.top);
            // The overlap area is doubled rather than halving the measured area. For a 100x100
            // view, a 60x100 overlap gives 12000 >= 10000 and counts, while a 40x100 overlap gives
            // 8000 and does not.
            int intersectionArea = width * height * 2;
            int qualifyingViewArea = view.getMeasuredHeight() * view.getMeasuredWidth();
            if (intersectionArea >= qualifyingViewArea) { // and if view is overlapped by this sibling
                return true;
            }
        }

        return false;
    }


    /**
     * the index of this child in the parent.
     */
    private static int indexOfChild(View layout, ViewGroup parent) {
        // If layout is not found, the loop ends at getChildCount(), so the caller's scan starting
        // from index + 1 runs no iterations.
        int i = 0;
        for (; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == layout) {
                break;
            }
        }
        return i;
    }
}
