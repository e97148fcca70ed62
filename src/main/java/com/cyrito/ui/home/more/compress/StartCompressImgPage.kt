/*
 * Sets up a two-tab pager of photos, sends a picked photo or scanned file to the preview page, and
 * takes back from that preview the compressed image for the second tab. The sort menu reaches both
 * tabs' adapters through pagerAdapter, so it can act only after setupUi has created the pager.
 */
package com.cyrito.ui.home.more.compress

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import adapters.CompressPagerAdapter
import app.listeners.MultiActionClickListener
import app.measurement.StringDecoder
import app.range.IndexRange
import callbacks.PhotoSelectionListener
import com.cyrito.R
import com.cyrito.databinding.ActivityCompressBinding
import com.cyrito.ui.home.more.compress.database.CompressImage
import com.cyrito.utils.scanfiles.ScanFile
import com.google.android.material.tabs.TabLayoutMediator
import ui.base.BaseViewBindingActivity

/** Photo compression: the device's photos and the compressed ones in two tabs; a picked photo opens its preview. */
class StartCompressImgPage : BaseViewBindingActivity<ActivityCompressBinding>(), PhotoSelectionListener {
    companion object {
        /** The lists' first sort: newest first. */
        const val INITIAL_VALUE = 2

        @JvmStatic
        fun showMenu(page: StartCompressImgPage, range: IndexRange) {
            page.pagerAdapter?.let {
                it.photoFragment.adapter?.sort(range.start)
                it.fragment.adapter?.sort(range.start)
            }
        }
    }

    var adPlacement: String? = null
    var pagerAdapter: CompressPagerAdapter? = null

    // The preview hands back the compressed image: it joins the compressed tab, which is shown
    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val intent = result.data
        // A preview closed without result data changes nothing. Otherwise the returned image is
        // added even when its extra is missing and it is null, and the pager moves to position 1,
        // which is the compressed tab.
        if (intent != null) {
            val compressImage = intent.getSerializableExtra(StringDecoder.decodeString("")) as CompressImage?
            adPlacement = intent.getStringExtra(StringDecoder.decodeString(""))
            pagerAdapter?.fragment?.addImage(compressImage)
            binding.layoutPhoto.viewPager2.currentItem = 1
        }
    }

    override fun setupUi() {
        binding.viewTitle.tvTitle.text = getString(R.string.photo_compress)
        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }
        binding.viewTitle.imgSort.setOnClickListener(MultiActionClickListener(this, 1))
        val adapter = CompressPagerAdapter(this)
        pagerAdapter = adapter
        // With two tabs, a limit of 1 keeps the other page built, so both fragments stay reachable
        // through pagerAdapter.
        binding.layoutPhoto.viewPager2.offscreenPageLimit = 1
        binding.layoutPhoto.viewPager2.adapter = adapter
        TabLayoutMediator(binding.layoutPhoto.tabLayout, binding.layoutPhoto.viewPager2) { tab, position ->
            tab.setText(if (position == 0) R.string.photo_tab_all else R.string.photo_tab_compressed)
        }.attach()
    }

    override fun reportExit() {
    }

    override fun onPhotoSelected(image: CompressImage?) {
        // A null pick is ignored, and no preview opens.
        image ?: return
        previewLauncher.launch(
            Intent(this, StartCompressImgPreviewPage::class.java).putExtra(StartCompressImgPreviewPage.EXTRA_IMAGE, image)
        )
    }

    override fun onScanFileSelected(file: ScanFile) {
        // A scanned file goes to the same preview under the same extra key as a photo, and its
        // result comes back through previewLauncher as well.
        previewLauncher.launch(
            Intent(this, StartCompressImgPreviewPage::class.java).putExtra(StartCompressImgPreviewPage.EXTRA_IMAGE, file)
        )
    }
}
