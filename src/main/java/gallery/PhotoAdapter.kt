/*
 * Shows the images found by FileScanTask in a three-column grid, in the order that sortMode
 * selects. If the RecyclerView's context is a LifecycleOwner, the constructor launches a coroutine
 * that runs the scan on the IO dispatcher and collects every batch it reports. It then inserts and
 * sorts the results on the main thread; with any other context the grid stays empty. A tap passes
 * the tapped ScanFile to the context when the context implements PhotoSelectionListener.
 */
package gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compress.list.ScanFileComparator
import app.compress.list.ScanFileDiffCallback
import app.util.TimeUtils
import callbacks.PhotoSelectionListener
import com.cyrito.databinding.ItemViewPhotoBinding
import com.cyrito.general.ex.setImageFile
import com.cyrito.ui.home.more.compress.StartCompressImgPage
import com.cyrito.utils.scanfiles.FileScanTask
import com.cyrito.utils.scanfiles.FileType
import com.cyrito.utils.scanfiles.ScanFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.gallery.PhotoViewHolder

/** The photos that the app's image scan finds, in a grid; a tap hands the photo to the page. */
class PhotoAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<PhotoViewHolder>() {
    @JvmField
    val items = arrayListOf<ScanFile>()
    var sortMode = StartCompressImgPage.INITIAL_VALUE
    private val listener = recyclerView.context as? PhotoSelectionListener

    init {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        (recyclerView.context as? LifecycleOwner)?.lifecycleScope?.launch {
            val photos = withContext(Dispatchers.IO) {
                arrayListOf<ScanFile>().also { out ->
                    FileScanTask.instance.scan(recyclerView.context, FileType.IMAGE) { _, files -> out.addAll(files) }
                }
            }
            // Back on lifecycleScope's main dispatcher here, so items is changed only from the UI
            // thread.
            items.addAll(photos)
            notifyItemRangeInserted(0, photos.size)
            // Sorts with the current mode, so a mode chosen before the scan finished is applied to
            // the results.
            sort(sortMode)
        }
    }

    fun sort(mode: Int) {
        sortMode = mode
        val sorted = items.sortedWith(ScanFileComparator(mode))
        // The old order is copied before items is cleared, so the diff compares the order before
        // the change with the order after it.
        val diff = DiffUtil.calculateDiff(ScanFileDiffCallback(ArrayList(items), sorted))
        items.clear()
        items.addAll(sorted)
        // Must follow the refill of items, since the grid rebinds positions from items.
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(ItemViewPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val file = items[position]
        holder.binding.imgIcon.setImageFile(file.path)
        holder.binding.tvSize.text = TimeUtils.formatSize(file.size)
        // A listener is set on every bind; when the context is no PhotoSelectionListener, the tap
        // does nothing.
        holder.binding.root.setOnClickListener { listener?.onScanFileSelected(file) }
    }
}
