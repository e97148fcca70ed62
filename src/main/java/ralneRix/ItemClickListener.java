package ralneRix;

import android.view.View;

import listener.ItemListener;
import model.AboutEntry;

public final class ItemClickListener implements View.OnClickListener
{

    public final AboutAdapter adapter;
    public final AboutEntry item;

    @Override
    public final void onClick(View view) {
        ItemListener listener = this.adapter.listener;
        if (listener != null) {
            AboutEntry entry = this.item;
            listener.onItemClick(entry != null ? entry.action : null);
        }
    }

    public ItemClickListener(AboutAdapter adapter, AboutEntry item) {
        this.adapter = adapter;
        this.item = item;
    }
}
