package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.photo.CompressPhotoFragment
import app.ui.photo.PhotoFragment

/** The photo compression page's two tabs: the device's photos and the compressed ones. */
class CompressPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    val photoFragment = PhotoFragment()
    val fragment = CompressPhotoFragment()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) photoFragment else fragment
}
