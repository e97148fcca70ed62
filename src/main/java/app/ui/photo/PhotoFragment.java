/*
 * Shows photos in a RecyclerView backed by a PhotoAdapter that initViews creates and attaches.
 */
package app.ui.photo;

import ui.base.BaseViewBindingFragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import gallery.PhotoAdapter;

import com.cyrito.databinding.FragmentPhotoBinding;

public class PhotoFragment extends BaseViewBindingFragment<FragmentPhotoBinding> {

    public PhotoAdapter adapter;

    @Override
    public final FragmentPhotoBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentPhotoBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public final void initViews() {
        // The adapter is given the RecyclerView itself, as well as being set on it.
        adapter = new PhotoAdapter(binding.rvPhoto);
        binding.rvPhoto.setAdapter(adapter);
    }
}
