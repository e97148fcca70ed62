/*
 * Click handler for one About row: on click it reads the adapter's current listener and, if one is
 * set, passes it the bound item's action, or null when no item was bound.
 */
package ralneRix;

import android.view.View;

import aboutitem.HomeAboutItem;
import aboutlistener.HomeAboutItemClickListener;

public final class ItemClickListener implements View.OnClickListener
{

    public final AboutAdapter adapter;
    public final HomeAboutItem item;

    @Override
    public final void onClick(View view) {
        HomeAboutItemClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClickListener(this.item != null ? this.item.action : null);
        }
    }

    public ItemClickListener(AboutAdapter adapter, HomeAboutItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
