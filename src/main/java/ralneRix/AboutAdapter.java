/*
 * RecyclerView adapter that shows HomeAboutItem entries as rows with a title and an icon. Each
 * bind attaches a fresh ItemClickListener that forwards taps to the adapter's listener field.
 */
package ralneRix;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewHomeAboutBinding;

import java.util.List;

import aboutitem.HomeAboutItem;
import aboutlistener.HomeAboutItemClickListener;
import holder.AboutViewHolder;
import ui.base.BaseListAdapter;

public final class AboutAdapter extends BaseListAdapter {
    /**
     * Assigned from outside and read only when a row is tapped, so setting it after rows are bound
     * still takes effect.
     */
    public HomeAboutItemClickListener listener;
    public final List<HomeAboutItem> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemViewHomeAboutBinding binding = ItemViewHomeAboutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AboutViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        HomeAboutItem item;
        // With a null items list the row keeps its previous text and icon, yet it still gets a
        // click listener carrying a null item.
        if (this.items != null) {
            item = this.items.get(position);
        } else {
            item = null;
        }
        AboutViewHolder vh = (AboutViewHolder) holder;
        if (item != null) {
            vh.binding.tvTitle.setText(item.title);
            vh.binding.imgIcon.setImageResource(item.iconRes);
        }
        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // item now bound to it.
        vh.itemView.setOnClickListener(new ItemClickListener(this, item));
    }

    public AboutAdapter(List<HomeAboutItem> items) {
        super(items);
        this.items = items;
    }
}
