/*
 * Handles a tap on one photo row by passing the bound image to a selection callback. When the
 * row's icon view has no drawable, it passes null instead.
 */
package photo.gallery;

import android.view.View;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import callbacks.PhotoSelectionListener;

public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoViewHolder holder;
    public final PhotoSelectionListener callback;
    public final CompressImage image;

    public PhotoClickListener(PhotoViewHolder photoViewHolder, PhotoSelectionListener callback, CompressImage compressImage) {
        this.holder = photoViewHolder;
        this.callback = callback;
        this.image = compressImage;
    }

    @Override
    public final void onClick(View view) {
        // The drawable is checked when the tap happens, so the same listener can report null or
        // the image depending on the view's state at that moment.
        if (holder.binding.imgIcon.getDrawable() == null) {
            holder.getAdapterPosition();
            callback.onPhotoSelected(null);
        } else {
            holder.getAdapterPosition();
            callback.onPhotoSelected(image);
        }
    }
}
