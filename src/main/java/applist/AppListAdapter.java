/*
 * Binds installed apps to uninstall rows. Each item's tag is a package name, used to look up the
 * app's label, icon and first install time. Its stamp is shown as a file size. Tapping a row hands
 * that row's item to listener, when one is set.
 */
package applist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.tagged.TaggedValue;

import com.cyrito.data.AppInfoGetter;
import com.cyrito.databinding.ItemViewUninstallAppBinding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ui.base.BaseListAdapter;

/** The installed apps of the uninstall page: icon, name, size and install date; a click hands the app to the listener. */
public final class AppListAdapter extends BaseListAdapter {
    /**
     * Position n binds items.get(n), and getItemCount counts the same list.
     */
    public final ArrayList<TaggedValue> items = new ArrayList<>();
    /**
     * May stay null; a tap then does nothing.
     */
    public Function1<? super TaggedValue, Unit> listener;

    public AppListAdapter() {
        super(Collections.emptyList());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(ItemViewUninstallAppBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        TaggedValue item = this.items.get(position);
        Context context = holder.itemView.getContext();
        AppInfoGetter appInfoGetter = AppInfoGetter.instance;
        holder.binding.tvAppName.setText(appInfoGetter.getAppLabel(context, item.tag));
        holder.binding.imgAppIcon.setImageDrawable(appInfoGetter.getAppIcon(context, item.tag));
        // stamp is read as a byte count and shown in the locale's size units.
        holder.binding.tvAppSize.setText(Formatter.formatFileSize(context, item.stamp));
        try {
            // An app removed since the list was built throws NameNotFoundException. The date is
            // then cleared, so a recycled row shows no leftover date.
            long installed = context.getPackageManager().getPackageInfo(item.tag, 0).firstInstallTime;
            holder.binding.tvInstallDate.setText(DateFormat.getDateInstance().format(new Date(installed)));
        } catch (PackageManager.NameNotFoundException e) {
            holder.binding.tvInstallDate.setText(null);
        }
        // listener is read at tap time, so setting it after binding still works, while the lambda
        // keeps the item bound here.
        holder.itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.invoke(item);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the row's binding so bind can reach its views without looking them up.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ItemViewUninstallAppBinding binding;

        public AppViewHolder(ItemViewUninstallAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
