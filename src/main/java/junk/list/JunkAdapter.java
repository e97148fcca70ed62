/*
 * Feeds a RecyclerView list of junk-scan groups, drawing header rows for ScanProgress groups and
 * child rows for JunkFileItem entries from one mixed visibleItems list. Group results arrive
 * through updateGroupItems, which stores a group's files, finishes its header and reports the
 * running total size to the listener. Child selection is tracked separately in selectedChildren.
 * Row views are chosen by item type (1 for header, 2 for child), and payload binds refresh only
 * the checkbox and size. The app-cache group needs usage access, which changes both the starting
 * selected count and how its header is drawn.
 */
package junk.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.ExpandClickListener;

import app.measurement.Strings;
import app.ui.junk.JunkClickListener;
import app.ui.junk.JunkHeaderViewHolder;
import app.ui.junk.JunkNewViewHolder;
import app.util.TimeUtils;

import handlers.CheckboxClickListener;
import handlers.PermissionClickListener;

import com.cyrito.CyriToManagerPro;
import com.cyrito.R;
import com.cyrito.data.AppInfoGetter;
import com.cyrito.databinding.ItemViewJunkHeaderBinding;
import com.cyrito.databinding.ItemViewJunkNewBinding;
import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.cyrito.utils.UsagePermissionUtils;

import kotlin.jvm.internal.Intrinsics;

import junk.scan.JunkFileItem;
import junk.scan.ScanProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class JunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Files found for each group id, replaced wholesale on each update; insertion order follows
     * first arrival.
     */
    public final LinkedHashMap<Integer, List<JunkFileItem>> childrenByGroup;
    /**
     * Lookup from group id to its header object, the same instances held in visibleItems.
     */
    public final LinkedHashMap<Integer, ScanProgress> groupsById;
    public final JunkSelectionListener listener;
    /**
     * Children currently checked, without duplicates; updateSelectedChild maintains it.
     */
    public final ArrayList<JunkFileItem> selectedChildren;
    /**
     * Running sum of every size passed to updateGroupItems, reported to the listener after each
     * group update.
     */
    public long totalJunkSize;
    public int selectedGroupCount;
    /**
     * Starts true. While set, headers that have finished scanning are drawn as selected, and the
     * expand arrow is hidden.
     */
    public boolean selectionMode;
    /**
     * Rows in display order; header rows are ScanProgress objects, and anything else is drawn as a
     * file row.
     */
    public final ArrayList<Object> visibleItems;

    public JunkAdapter(final List<ScanProgress> list, final JunkSelectionListener junkSelectionListener) {
        this.childrenByGroup = new LinkedHashMap<>();
        this.selectedChildren = new ArrayList<>();
        this.visibleItems = new ArrayList<>();
        this.selectionMode = true;
        this.listener = junkSelectionListener;
        this.groupsById = new LinkedHashMap<>();
        // Every group starts counted as selected, minus the app-cache group when usage access is
        // missing; for example, four groups without access start at 3.
        this.selectedGroupCount = list.size();
        if (!UsagePermissionUtils.hasUsagePermission(CyriToManagerPro.HOLDER.getApplication())) {
            --this.selectedGroupCount;
        }

        // The outer loop runs its body once; a repeated groupId overwrites the earlier map entry,
        // while visibleItems still gets every group.
        final Iterator<ScanProgress> iterator = list.iterator();
        while (true) {
            while (iterator.hasNext()) {
                final ScanProgress scanProgress = iterator.next();
                this.groupsById.put(scanProgress.groupId, scanProgress);
            }
            break;
        }

        // Only headers are shown at first; files stay in childrenByGroup.
        this.visibleItems.addAll(list);
    }

    /**
     * Adds size to the running total before checking the group, so an unknown id still changes
     * totalJunkSize but triggers no callback or redraw. For example, groups reporting 100 and then
     * 250 give a total of 350.
     */
    public final void updateGroupItems(int groupId, long size, List<JunkFileItem> items) {
        this.totalJunkSize += size;

        // A new id gets an empty list first; a known id keeps its list instance, which is cleared
        // and refilled with items.
        if (this.childrenByGroup.get(groupId) == null) {
            this.childrenByGroup.put(groupId, new ArrayList<JunkFileItem>());
        }
        List<JunkFileItem> children = this.childrenByGroup.get(groupId);
        if (children != null) {
            children.clear();
            children.addAll(items);
        }
        ScanProgress group = this.groupsById.get(groupId);
        if (group != null) {
            group.size = size;
            // The group's selected count is set to the number of files found, so every found file
            // starts counted.
            group.selectedCount = items.size();
            group.scanning = false;
            this.listener.onTotalSizeChanged(this.totalJunkSize);
            // Redraws just the header row, located by its position in visibleItems.
            notifyItemChanged(visibleItems.indexOf(group));
        }
    }

    /**
     * The contains check keeps selectedChildren free of duplicates; an unselected item is removed
     * whether or not it was present.
     */
    public final void updateSelectedChild(final JunkFileItem junkFileItem) {
        if (junkFileItem.selected) {
            if (!this.selectedChildren.contains(junkFileItem)) {
                this.selectedChildren.add(junkFileItem);
            }
        } else {
            this.selectedChildren.remove(junkFileItem);
        }
    }

    /**
     * Full bind. Headers show icon, title, size, spinner and expand state; files show title, icon,
     * size and checkbox. Click listeners are reattached on each bind because holders are recycled
     * across rows.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof JunkHeaderViewHolder) {
            final JunkHeaderViewHolder junkHeaderViewHolder = (JunkHeaderViewHolder) viewHolder;
            final Object object = this.visibleItems.get(position);
            // Fails fast if the row is null instead of casting it.
            Intrinsics.checkNotNull(object, Strings.decodeString(""));
            final ScanProgress group = (ScanProgress) object;
            final JunkSelectionListener junkSelectionListener = this.listener;
            junkHeaderViewHolder.binding.imgIcon.setImageResource(group.iconRes);
            junkHeaderViewHolder.binding.tvTitle.setText(group.titleRes);
            junkHeaderViewHolder.binding.pbLoading.setVisibility(group.scanning ? View.VISIBLE : View.GONE);
            junkHeaderViewHolder.binding.imgExpand.setSelected(group.expanded);
            junkHeaderViewHolder.binding.tvJunkSize.setText(TimeUtils.formatSize(group.size));
            // The app-cache header without usage access shows only the permission layout.
            // INVISIBLE hides the controls but keeps their space, so the row keeps its size.
            if (JunkHeaderID.APP_CACHE.id == group.groupId
                    && !UsagePermissionUtils.hasUsagePermission(junkHeaderViewHolder.itemView.getContext())) {
                // Without usage access the group only offers the permission prompt
                junkHeaderViewHolder.binding.layoutPermission.setVisibility(View.VISIBLE);
                junkHeaderViewHolder.binding.imgExpand.setVisibility(View.INVISIBLE);
                junkHeaderViewHolder.binding.imgCb.setVisibility(View.INVISIBLE);
                junkHeaderViewHolder.binding.tvJunkSize.setVisibility(View.INVISIBLE);
            } else {
                junkHeaderViewHolder.binding.layoutPermission.setVisibility(View.GONE);
                junkHeaderViewHolder.binding.imgExpand.setVisibility(junkHeaderViewHolder.adapter.selectionMode ? View.INVISIBLE : View.VISIBLE);
                // While in selection mode, a header whose scan has finished is forced to the
                // selected state with checkbox and size shown; otherwise the group's own selected
                // flag is used.
                if (junkHeaderViewHolder.adapter.selectionMode && !group.scanning) {
                    junkHeaderViewHolder.setSelectedState(true);
                    junkHeaderViewHolder.binding.imgCb.setVisibility(View.VISIBLE);
                    junkHeaderViewHolder.binding.tvJunkSize.setVisibility(View.VISIBLE);
                } else {
                    junkHeaderViewHolder.setSelectedState(group.selected);
                    junkHeaderViewHolder.binding.imgCb.setVisibility(junkHeaderViewHolder.adapter.selectionMode ? View.INVISIBLE : View.VISIBLE);
                    junkHeaderViewHolder.binding.tvJunkSize.setVisibility(junkHeaderViewHolder.adapter.selectionMode ? View.INVISIBLE : View.VISIBLE);
                }
            }
            junkHeaderViewHolder.binding.layoutPermission.setOnClickListener(new PermissionClickListener(group, junkSelectionListener, 1));
            junkHeaderViewHolder.binding.imgCb.setOnClickListener(new CheckboxClickListener(junkHeaderViewHolder, group, 1));
            junkHeaderViewHolder.binding.clExpand.setOnClickListener(new ExpandClickListener(junkHeaderViewHolder, group, 1));
            return;
        }
        if (viewHolder instanceof JunkNewViewHolder) {
            final JunkNewViewHolder junkNewViewHolder = (JunkNewViewHolder) viewHolder;
            final Object object2 = this.visibleItems.get(position);
            Intrinsics.checkNotNull(object2, Strings.decodeString(""));
            final JunkFileItem junkFileItem = (JunkFileItem) object2;
            final int groupId = junkFileItem.headerId;
            // Title and icon depend on the owning group. App-cache items that are apps resolve
            // their label and icon through AppInfoGetter using file.checksum, while other files
            // show their file name with a fixed drawable.
            if (groupId == JunkHeaderID.APP_CACHE.id) {
                if (junkFileItem.isAppItem()) {
                    final TextView tvTitle = junkNewViewHolder.binding.tvTitle;
                    final AppInfoGetter getter = AppInfoGetter.instance;
                    tvTitle.setText(getter.getAppLabel(junkNewViewHolder.itemView.getContext(), junkFileItem.file.checksum));
                    junkNewViewHolder.binding.imgIcon.setImageDrawable(getter.getAppIcon(junkNewViewHolder.itemView.getContext(), junkFileItem.file.checksum));
                } else {
                    junkNewViewHolder.binding.tvTitle.setText(junkFileItem.file.name);
                    junkNewViewHolder.binding.imgIcon.setImageResource(R.drawable.junk_file);
                }
            } else if (groupId == JunkHeaderID.APK_FILES.id) {
                junkNewViewHolder.binding.tvTitle.setText(junkFileItem.file.name);
                junkNewViewHolder.binding.imgIcon.setImageResource(R.drawable.junk_apk_file);
            } else if (groupId == JunkHeaderID.RESIDUAL_FILES.id || groupId == JunkHeaderID.TEMP_FILES.id) {
                junkNewViewHolder.binding.tvTitle.setText(junkFileItem.file.name);
                junkNewViewHolder.binding.imgIcon.setImageResource(R.drawable.junk_file);
            }
            junkNewViewHolder.binding.tvJunkSize.setText(TimeUtils.formatSize(junkFileItem.file.size));
            junkNewViewHolder.binding.imgCb.setSelected(junkFileItem.selected);
            // App items get a half-transparent checkbox; other files stay fully opaque.
            junkNewViewHolder.binding.imgCb.setAlpha(junkFileItem.isAppItem() ? 0.5F : 1.0F);
            junkNewViewHolder.binding.getRoot().setOnClickListener(new JunkClickListener(junkNewViewHolder, junkFileItem));
        }
    }

    /**
     * viewType comes from getItemViewType: 1 inflates a header, and any other value inflates a
     * file row. Views are not attached to the parent here, since the RecyclerView attaches them
     * itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == 1) {
            return new JunkHeaderViewHolder(ItemViewJunkHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), this);
        }
        return new JunkNewViewHolder(ItemViewJunkNewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), this);
    }

    /**
     * A non-empty payload list means a partial refresh: headers update only their selection state
     * and size, and files update only the checkbox. An empty list falls back to super, which runs
     * the full bind.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (viewHolder instanceof JunkHeaderViewHolder) {
                final JunkHeaderViewHolder junkHeaderViewHolder = (JunkHeaderViewHolder) viewHolder;
                final Object object = this.visibleItems.get(position);
                Intrinsics.checkNotNull(object, Strings.decodeString(""));
                junkHeaderViewHolder.setSelectedState(((ScanProgress) object).selected);
                final Object object2 = this.visibleItems.get(position);
                Intrinsics.checkNotNull(object2, Strings.decodeString(""));
                junkHeaderViewHolder.binding.tvJunkSize.setText(TimeUtils.formatSize(((ScanProgress) object2).size));
                return;
            }
            if (viewHolder instanceof JunkNewViewHolder) {
                final JunkNewViewHolder junkNewViewHolder = (JunkNewViewHolder) viewHolder;
                final Object object3 = this.visibleItems.get(position);
                Intrinsics.checkNotNull(object3, Strings.decodeString(""));
                final JunkFileItem junkFileItem = (JunkFileItem) object3;
                junkNewViewHolder.binding.imgCb.setSelected(junkFileItem.selected);
            }
        } else {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
    }

    @Override
    public final int getItemCount() {
        return this.visibleItems.size();
    }

    /**
     * Type 1 marks a header row; every other object is type 2, a file row.
     */
    @Override
    public final int getItemViewType(final int position) {
        if (this.visibleItems.get(position) instanceof ScanProgress) {
            return 1;
        }
        return 2;
    }
}
