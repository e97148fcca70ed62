/*
 * Binds a mixed list whose entries are ActionItem or String and fills each row by the entry's
 * runtime type. An ActionItem fills the icon, title, summary and button text from its fields, and
 * its button sends actionType to onAction. A String is a package name whose icon and label come
 * from AppInfoGetter; the name is the fallback title and the summary, and its button sends it to
 * onMessage.
 */
package resultlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import action.model.ActionItem
import app.callback.AppActionListener
import com.cyrito.R
import com.cyrito.data.AppInfoGetter
import com.cyrito.databinding.ItemResultBinding

/**
 * The result page's list: the functions it suggests (ActionItem), or the apps a job reported
 * (package names), each with a button that the navigator handles.
 */
class ResultAdapter(val items: MutableList<Any>) : RecyclerView.Adapter<ResultAdapter.Holder>() {

    var resultNavigator: AppActionListener? = null

    class Holder(val binding: ItemResultBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        // Entries of any other type match no branch, so their rows keep whatever a recycled holder
        // showed last.
        when (val item = items[position]) {
            is ActionItem -> {
                binding.imgIcon.setImageResource(item.iconRes)
                binding.tvTitle.setText(item.titleRes)
                binding.tvSummary.text = item.summary
                binding.btnAction.setText(item.amount)
                // resultNavigator is read at click time, so setting it after binding still takes
                // effect; while it is null, clicks do nothing.
                binding.btnAction.setOnClickListener { resultNavigator?.onAction(item.actionType) }
            }
            is String -> {
                val context = binding.root.context
                binding.imgIcon.setImageDrawable(AppInfoGetter.instance.getAppIcon(context, item))
                binding.tvTitle.text = AppInfoGetter.instance.getAppLabel(context, item) ?: item
                binding.tvSummary.text = item
                binding.btnAction.setText(R.string.result_open_button)
                binding.btnAction.setOnClickListener { resultNavigator?.onMessage(item) }
            }
        }
    }
}
