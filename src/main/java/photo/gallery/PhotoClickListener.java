package photo.gallery;

import android.view.View;

import com.cyrito.ui.home.more.compress.database.CompressImage;

import callbacks.PhotoSelectionListener;

public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoViewHolder holder;
    public final PhotoSelectionListener callback;
    public final CompressImage image;

    public PhotoClickListener(PhotoViewHolder photoViewHolder, PhotoSelectionListener l, CompressImage compressImage) {
        this.holder = photoViewHolder;
        this.callback = l;
        this.image = compressImage;
    }

    @Override
    public final void onClick(View view) {
        PhotoViewHolder holder = this.holder;
        PhotoSelectionListener l = this.callback;
        CompressImage _compressImage = this.image;

        if (holder.binding.imgIcon.getDrawable() == null) {
            holder.getAdapterPosition();
            l.onPhotoSelected(null);
        } else {
            holder.getAdapterPosition();
            l.onPhotoSelected(_compressImage);
        }
    }
}
