/*
 * Layout widget holding up to four child widgets in a fixed array. It passes them first to a
 * factory and then to ServiceConnector.collect.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import graph.AppContextFactory;
import graph.ServiceConnector;

public class WidgetChain extends ConstraintWidget implements Listener {
    /**
     * Only entries below count are valid, and count above 4 would overflow this array.
     */
    public ConstraintWidget[] slots = new ConstraintWidget[4];
    public int count = 0;

    @Override // app.layout.Listener
    public void onUpdate() {
    }

    /**
     * Every slot is added to the factory before any collect call, so the factory already holds all
     * slots when the first one is collected.
     */
    public final void distribute(ArrayList<AppContextFactory> arrayList, int i, AppContextFactory appContextFactory) {
        for (int i2 = 0; i2 < this.count; i2++) {
            appContextFactory.add(this.slots[i2]);
        }
        for (int i3 = 0; i3 < this.count; i3++) {
            ServiceConnector.collect(this.slots[i3], i, arrayList, appContextFactory);
        }
    }
}
