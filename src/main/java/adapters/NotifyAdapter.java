/*
 * Shows the caught notifications as rows: each row is inflated from its binding and filled from
 * the entry at the same position in items. The base class gets an empty list, so the row count
 * comes from items alone.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.notify.NotifyMessageViewHolder;

import com.cyrito.data.AppInfoGetter;
import com.cyrito.databinding.ItemViewNotifyMessageBinding;
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import ui.base.BaseListAdapter;

/** The notifications caught from blocked apps: each row shows the app's icon, its name and the text. */
public final class NotifyAdapter extends BaseListAdapter {
    /**
     * Position n binds items.get(n), and getItemCount reads the same list, so the two always
     * agree.
     */
    public final ArrayList<NotifyInfo> items = new ArrayList<>();

    public NotifyAdapter() {
        super(EmptyList.INSTANCE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to the parent here, because RecyclerView attaches it itself.
        return new NotifyMessageViewHolder(ItemViewNotifyMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        NotifyMessageViewHolder holder = (NotifyMessageViewHolder) viewHolder;
        NotifyInfo info = this.items.get(position);
        // The icon is looked up by the notification's package name through the shared app info
        // getter.
        holder.binding.imgIcon.setImageDrawable(AppInfoGetter.instance.getAppIcon(holder.itemView.getContext(), info.packageName));
        holder.binding.tvTitle.setText(info.title);
        holder.binding.tvContent.setText(info.text);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
