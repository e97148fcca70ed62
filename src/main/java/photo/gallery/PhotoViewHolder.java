/*
 * Keeps a photo row's view binding in a RecyclerView holder whose item view is the binding's root,
 * so the child views stay reachable.
 */
package photo.gallery;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewPhotoBinding;

public final class PhotoViewHolder extends RecyclerView.ViewHolder {

    public final ItemViewPhotoBinding binding;

    public PhotoViewHolder(ItemViewPhotoBinding itemViewPhotoBinding) {
        super(itemViewPhotoBinding.getRoot());
        this.binding = itemViewPhotoBinding;
    }
}
