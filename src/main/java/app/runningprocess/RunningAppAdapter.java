/*
 * RecyclerView adapter showing one row per running app, with its label, icon and a close button.
 * Rows are read from the list given at construction. A close-button tap goes through
 * CloseAppClickListener to whatever onItemClick holds at that moment.
 */
package app.runningprocess;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.databinding.ItemViewRunningAppBinding;

import java.util.List;

public final class RunningAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference and read on every count and bind, so edits to this list show up only once
     * the adapter is notified.
     */
    public final List<RunningAppInfo> apps;
    /**
     * Stays null until a caller assigns it; taps are ignored while it is null.
     */
    public Function1<? super RunningAppInfo, Unit> onItemClick;

    public RunningAppAdapter(List<RunningAppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewRunningAppBinding binding = ItemViewRunningAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RunningAppViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RunningAppViewHolder.
        RunningAppViewHolder viewHolder = (RunningAppViewHolder) holder;
        RunningAppInfo app;
        ItemViewRunningAppBinding binding;

        app = this.apps.get(position);
        binding = viewHolder.binding;
        binding.tvAppName.setText(app.label);
        binding.ivApp.setImageDrawable(app.icon);
        // A fresh listener per bind captures this position's app, so a recycled row never reports
        // the app it showed before.
        binding.btnClose.setOnClickListener(new CloseAppClickListener(this, app));
    }

    /**
     * Keeps the row's view binding so onBindViewHolder can fill its views directly.
     */
    public static final class RunningAppViewHolder extends RecyclerView.ViewHolder {

        public final ItemViewRunningAppBinding binding;

        public RunningAppViewHolder(ItemViewRunningAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
