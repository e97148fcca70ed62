/*
 * Shows the stored compressed-image records in a three-column grid, in the order that sortMode
 * selects. If the RecyclerView's context is a LifecycleOwner, the constructor sets the layout
 * manager and launches a coroutine that loads every record, inserts them and then re-sorts; with
 * any other context the list stays empty. sort computes a DiffUtil diff between the old order and
 * the sorted order, so the grid animates moves instead of rebinding every cell.
 */
package compress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compress.list.CompressImageComparator
import app.compress.list.CompressImageDiffCallback
import app.util.TimeUtils
import callbacks.PhotoSelectionListener
import com.cyrito.databinding.ItemViewPhotoBinding
import com.cyrito.general.ex.setImageFile
import com.cyrito.ui.home.more.compress.StartCompressImgPage
import com.cyrito.ui.home.more.compress.database.CompressImage
import com.cyrito.ui.home.more.compress.database.CompressImageDatabase
import kotlinx.coroutines.launch
import photo.gallery.PhotoClickListener
import photo.gallery.PhotoViewHolder

/** The compressed images in a grid, loaded from the compressed-image records; a tap hands the image to the page. */
class CompressImageAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<PhotoViewHolder>() {
    @JvmField
    val items = arrayListOf<CompressImage>()
    var sortMode = StartCompressImgPage.INITIAL_VALUE
    /**
     * Null when the context does not implement PhotoSelectionListener; taps then do nothing,
     * because no click listener is set.
     */
    private val listener = recyclerView.context as? PhotoSelectionListener

    init {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        (recyclerView.context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Runs in lifecycleScope, so the coroutine is cancelled when the owner is destroyed,
            // and the list updates that follow run on the main thread.
            val records = CompressImageDatabase.instance.getDao().loadAll()
            items.addAll(records)
            // The records are first announced as inserted in their unsorted positions, and sort
            // then dispatches moves from that order.
            notifyItemRangeInserted(0, records.size)
            // Re-sorts with the current mode, so a mode chosen before loading finished is applied
            // to the loaded records.
            onItemsChanged()
        }
    }

    fun onItemsChanged() {
        sort(sortMode)
    }

    fun sort(mode: Int) {
        sortMode = mode
        val sorted = items.sortedWith(CompressImageComparator(mode))
        // The old list is copied before items is cleared, because the diff has to compare the
        // order before the change with the new order.
        val diff = DiffUtil.calculateDiff(CompressImageDiffCallback(ArrayList(items), sorted))
        items.clear()
        items.addAll(sorted)
        // Must come after items holds the sorted order, since the dispatched updates make the grid
        // rebind positions from items.
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(ItemViewPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val image = items[position]
        holder.binding.imgIcon.setImageFile(image.path)
        holder.binding.tvSize.text = TimeUtils.formatSize(image.size)
        listener?.let { holder.binding.root.setOnClickListener(PhotoClickListener(holder, it, image)) }
    }
}
