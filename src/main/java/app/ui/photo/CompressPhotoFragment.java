/*
 * Shows compressed images in a RecyclerView and switches to an empty-state layout when the list
 * has no items. initViews creates the adapter that addImage and updateEmptyState both use, so
 * neither may run before it.
 */
package app.ui.photo;

import ui.base.BaseViewBindingFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import compress.CompressImageAdapter;

import com.cyrito.databinding.FragmentPhotoBinding;
import com.cyrito.ui.home.more.compress.database.CompressImage;

public class CompressPhotoFragment extends BaseViewBindingFragment<FragmentPhotoBinding> {

    public CompressImageAdapter adapter;

    @Override
    public final FragmentPhotoBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentPhotoBinding.inflate(layoutInflater, viewGroup, false);
    }

    public final void updateEmptyState() {
        binding.rvPhoto.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        binding.clEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    // Replaces the image if it is already listed, otherwise appends it.
    public final void addImage(CompressImage compressImage) {
        CompressImageAdapter adapter = this.adapter;
        // indexOf matches by equals, so an image equal to a listed one replaces it in place.
        int index = adapter.items.indexOf(compressImage);
        if (index == -1) {
            adapter.items.add(compressImage);
            // No equal item existed before, so indexOf now returns the last position, e.g. 3 for a
            // list that grew from 3 to 4 items.
            adapter.notifyItemInserted(adapter.items.indexOf(compressImage));
        } else {
            adapter.items.set(index, compressImage);
            adapter.notifyItemChanged(index);
        }
        adapter.onItemsChanged();
        updateEmptyState();
    }

    @Override
    public final void initViews() {
        adapter = new CompressImageAdapter(binding.rvPhoto);
        binding.rvPhoto.setAdapter(adapter);
    }
}
