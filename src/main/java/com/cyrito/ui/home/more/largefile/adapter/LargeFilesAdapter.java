/*
 * Backs a RecyclerView that lists large files under group headers and mixes three row kinds.
 * LargeFileGroup headers use type 1, audio and document rows use type 3, and image and video tiles
 * use type 2. The items list holds group and file objects together in display order, and
 * getItemViewType picks the row kind from the object at each position. A full bind fills every
 * view and wires selection listeners that carry the row position. A bind with payloads only
 * refreshes the selection switch.
 */
package com.cyrito.ui.home.more.largefile.adapter;

import app.measurement.StringDecoder;

import app.ui.largefile.FileItemClickListener;
import app.ui.largefile.AudioDocumentViewHolder;
import app.ui.largefile.FileHeaderViewHolder;
import app.ui.largefile.SelectionToggleListener;
import app.ui.largefile.ImageVideoViewHolder;

import app.util.TimeUtils;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;
import com.cyrito.databinding.ItemViewFileAudioDocumentBinding;
import com.cyrito.databinding.ItemViewFileHeaderBinding;
import com.cyrito.databinding.ItemViewFileImageVideoBinding;
import com.cyrito.general.ex.ViewKt;
import com.cyrito.ui.home.more.largefile.data.LargeFilesType;

import java.util.ArrayList;
import java.util.List;

import selection.SelectionCallback;

import kotlin.collections.EmptyList;
import kotlin.text.Regex;

import largefiles.LargeFileGroup;
import largefiles.LargeFileItem;

import ui.base.BaseListAdapter;
import ui.click.ActionClickRouter;

public final class LargeFilesAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> {
    public final RecyclerView recyclerView;
    public SelectionCallback listener;
    /**
     * Raw list mixing LargeFileGroup and LargeFileItem entries. Each position's object must match
     * the holder chosen for it, or the casts in the bind fail.
     */
    public final ArrayList items;
    public boolean selectionMode;

    public LargeFilesAdapter(RecyclerView recyclerView) {
        // The base adapter gets an empty list. Rows come from items, which getItemCount and every
        // bind read instead.
        super(EmptyList.INSTANCE);
        items = new ArrayList<>();
        this.recyclerView = recyclerView;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            ItemViewFileImageVideoBinding binding = ItemViewFileImageVideoBinding.inflate(inflater, parent, false);
            View root = binding.getRoot();
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            // Tile height is a third of the list width minus 30 dp. For example, a width of 1080
            // px with 30 dp equal to 90 px gives (1080 - 90) / 3 = 330 px. This relies on the
            // RecyclerView having been measured already.
            layoutParams.height = (int) ((recyclerView.getMeasuredWidth() - TimeUtils.dpToPx(30.0f)) / 3);
            root.setLayoutParams(layoutParams);
            return new ImageVideoViewHolder(binding, this);
        }
        // Type 1 and any unknown type get a header holder, and only type 3 gets the audio/document
        // layout.
        if (viewType != 3) {
            return new FileHeaderViewHolder(ItemViewFileHeaderBinding.inflate(inflater, parent, false), this);
        }
        return new AudioDocumentViewHolder(ItemViewFileAudioDocumentBinding.inflate(inflater, parent, false), this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A null or empty payload list means a full bind. Any other payload is treated as a
        // selection-only update, whatever it contains.
        boolean isPayloadEmpty = payloads == null || payloads.isEmpty();

        if (isPayloadEmpty) {
            if (holder instanceof FileHeaderViewHolder) {
                ((FileHeaderViewHolder) holder).bind((LargeFileGroup) items.get(position), position);
            } else if (holder instanceof AudioDocumentViewHolder) {
                AudioDocumentViewHolder audioDocHolder = (AudioDocumentViewHolder) holder;
                LargeFileItem item = (LargeFileItem) items.get(position);
                // Built with this adapter and the row position, then handed to the switch's click
                // listener below.
                LargeFilesAdapterBindData1 onSelectionChanged = new LargeFilesAdapterBindData1(this, position);

                if (item != null) {
                    audioDocHolder.binding.tvFileName.setText(item.name);
                    audioDocHolder.binding.tvFileInfo.setText(audioDocHolder.itemView.getContext()
                            .getString(R.string.largeFileInfo, TimeUtils.formatSize(item.size),
                            DateUtils.formatDateTime(audioDocHolder.itemView.getContext(), item.modifiedTime, 65540)));
                    audioDocHolder.binding.switchSelected.setChecked(item.selected);
                    String fileName = item.name;
                    LargeFilesType fileType = item.fileType;
                    // Audio rows get the audio icon. Other rows test the file name against three
                    // decoded patterns in order and take the icon of the first match, falling back
                    // to the generic icon.
                    audioDocHolder.binding.imgIcon.setImageResource(LargeFilesType.AUDIO == fileType ? R.drawable.ic_file_audio
                            : new Regex(StringDecoder.decodeString("")).matches(fileName) ? R.drawable.ic_file_type_b
                            : new Regex(StringDecoder.decodeString("")).matches(fileName) ? R.drawable.ic_file_type_a
                            : new Regex(StringDecoder.decodeString("")).matches(fileName) ? R.drawable.ic_file_type_c : R.drawable.ic_file_other);
                    audioDocHolder.binding.switchSelected.setOnClickListener(
                            new FileItemClickListener(item, audioDocHolder, onSelectionChanged));
                    // A tap anywhere on the row runs the switch's click listener, so both paths
                    // behave the same way.
                    audioDocHolder.itemView.setOnClickListener(v -> audioDocHolder.binding.switchSelected.performClick());
                }

            } else if (holder instanceof ImageVideoViewHolder) {
                ImageVideoViewHolder imageVideoHolder = (ImageVideoViewHolder) holder;
                LargeFileItem item = (LargeFileItem) items.get(position);
                LargeFilesAdapterBindData2 onSelectionChanged = new LargeFilesAdapterBindData2(this, position);

                if (item != null) {
                    imageVideoHolder.binding.tvSize.setText(TimeUtils.formatSize(item.size));
                    imageVideoHolder.binding.switchSelected.setChecked(item.selected);
                    View imgPlay = imageVideoHolder.binding.imgPlay;
                    // 0 and 8 are View.VISIBLE and View.GONE, so the play badge shows only for
                    // videos.
                    imgPlay.setVisibility(LargeFilesType.VIDEO == item.fileType ? 0 : 8);
                    ViewKt.setImageFile(imageVideoHolder.binding.imgIcon, item.path);
                    imageVideoHolder.binding.switchSelected.setOnClickListener(
                            new SelectionToggleListener(item, imageVideoHolder, onSelectionChanged));
                    imageVideoHolder.itemView.setOnClickListener(new ActionClickRouter(imageVideoHolder, 4));
                }
            }
        } else {
            // For file rows the payload path updates only the switch state, keeping the text,
            // icons and listeners from the earlier full bind. Headers are rebound in full either
            // way.
            if (holder instanceof FileHeaderViewHolder) {
                FileHeaderViewHolder headerHolder = (FileHeaderViewHolder) holder;
                LargeFileGroup headerItem = (LargeFileGroup) items.get(position);
                headerHolder.bind(headerItem, position);
            } else if (holder instanceof ImageVideoViewHolder) {
                ImageVideoViewHolder mediaHolder = (ImageVideoViewHolder) holder;
                LargeFileItem mediaItem = (LargeFileItem) items.get(position);
                if (mediaItem != null) {
                    mediaHolder.binding.switchSelected.setChecked(mediaItem.selected);
                }
            } else if (holder instanceof AudioDocumentViewHolder) {
                AudioDocumentViewHolder docHolder = (AudioDocumentViewHolder) holder;
                LargeFileItem docItem = (LargeFileItem) items.get(position);
                if (docItem != null) {
                    docHolder.binding.switchSelected.setChecked(docItem.selected);
                }
            }
        }
    }



    @Override
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof LargeFileItem) {
            LargeFileItem fileItem = (LargeFileItem) item;
            LargeFilesType fileType = fileItem.fileType;
            // Audio and documents share type 3, and every other file type becomes a type 2 tile.
            // Objects that are not LargeFileItem, the group headers, are type 1.
            if (LargeFilesType.AUDIO == fileType) return 3;
            return LargeFilesType.DOCUMENT == fileType ? 3 : 2;
        }
        return 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Passes a null payload, which RecyclerView delivers as an empty payload list. Every row
     * therefore goes through the full bind rather than the switch-only path.
     */
    public static void refreshItems(LargeFilesAdapter largeFilesAdapter) {
        largeFilesAdapter.notifyItemRangeChanged(0, largeFilesAdapter.items.size(), null);
    }
}
