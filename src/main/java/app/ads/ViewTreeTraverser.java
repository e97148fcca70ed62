/*
 * Describes views for a tree walk: describeViewLocation turns one view's on-screen position and
 * size into an insets JSON object. traverse hands each child of a view group back to the tracker
 * handler, which recurses by calling this visitor again, so the walk visits the whole tree
 * depth-first. Children may be visited in index order or ordered by elevation.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ViewTreeTraverser implements ViewVisitor {

    /**
     * Scratch buffer reused by every describeViewLocation call, so concurrent calls on one
     * instance overwrite each other's coordinates.
     */
    public final int[] location = new int[2];

    @Override // app.ads.ViewVisitor
    public final JSONObject describeViewLocation(View view) {
        // A null view is described as all zeros, the same as a zero-size view at the screen
        // origin.
        if (view == null) {
            return JsonUtils2.insetsJson(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Fills the scratch array with the view's x and y on screen; width and height come from
        // its layout.
        view.getLocationOnScreen(this.location);
        int[] iArr = this.location;
        return JsonUtils2.insetsJson(iArr[0], iArr[1], width, height);
    }

    @Override // app.ads.ViewVisitor
    public final void traverse(View view, JSONObject jSONObject, ViewNodeHandler handler, boolean z, boolean z2) {
        // Views that are not groups have no children, so the call does nothing for them.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (z) {
                // Visit children grouped by elevation, lowest Z first
                HashMap hashMap = new HashMap();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                    }
                    arrayList.add(childAt);
                }
                // Sorting the distinct Z values gives ascending order; children sharing a Z keep
                // their index order. Example: children with Z 2, 0, 2 are visited as child 1, then
                // child 0, then child 2.
                ArrayList arrayList2 = new ArrayList(hashMap.keySet());
                Collections.sort(arrayList2);
                int size = arrayList2.size();
                int i2 = 0;
                while (i2 < size) {
                    List list = (List) hashMap.get((Float) arrayList2.get(i2));
                    int size2 = list.size();
                    for (int i3 = 0; i3 < size2; i3++) {
                        View view2 = (View) list.get(i3);
                        ((ViewTreeTracker) handler).traverse(view2, this, jSONObject, z2);
                    }
                    i2++;
                }
                return;
            }
            // Without elevation ordering, children are visited by index, the order the group holds
            // them in.
            for (int i4 = 0; i4 < viewGroup.getChildCount(); i4++) {
                View childAt2 = viewGroup.getChildAt(i4);
                ((ViewTreeTracker) handler).traverse(childAt2, this, jSONObject, z2);
            }
        }
    }
}
