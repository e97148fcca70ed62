/*
 * Binds a list of scan results to RecyclerView rows, one row per list entry. Each row shows the
 * result's name and description, and the result's ignored flag picks between an app row (package
 * name, app icon, uninstall label) and a file row (file path, fixed file icon, delete label). A
 * tap on the row's button goes through VirusResultClickListener to the callback given at
 * construction, which decides what happens next.
 */
package antivirus;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.R;
import com.cyrito.data.AppInfoGetter;
import com.cyrito.databinding.ItemViewAntiVirusResultBinding;
import com.cyrito.ui.home.main.antivirus.data.VirusResult;

import java.util.List;

public final class AntiVirusResultAdapter extends RecyclerView.Adapter {
    public final AntiVirusResultCallback listener;
    /**
     * The list is kept by reference, not copied, and getItemCount and binding read it directly, so
     * any change to it needs a matching notify call on the adapter.
     */
    public final List<VirusResult> results;

    public AntiVirusResultAdapter(List<VirusResult> results, AntiVirusResultCallback listener) {
        this.results = results;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemViewAntiVirusResultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        VirusResult result = this.results.get(position);

        h.binding.tvShowName.setText(result.virusName);
        TextView tvPkgOrPath = h.binding.tvPkgOrPath;
        tvPkgOrPath.setText(result.ignored ? result.packageName : result.filePath);
        h.binding.tvCategory.setText(result.description);
        h.binding.btn.setText(result.ignored ? R.string.uninstall : R.string.delete);

        if (result.ignored) {
            AppCompatImageView imgIcon = h.binding.imgIcon;
            imgIcon.setImageDrawable(AppInfoGetter.instance.getAppIcon(h.itemView.getContext(), result.packageName));
        } else {
            h.binding.imgIcon.setImageResource(R.drawable.junk_file);
        }

        // A new listener is set on every bind, so a recycled row never keeps the click target of
        // the result it showed before.
        h.binding.btn.setOnClickListener(new VirusResultClickListener(this, result));
    }

    @Override
    public int getItemCount() {
        return this.results.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemViewAntiVirusResultBinding binding;

        public ViewHolder(ItemViewAntiVirusResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
