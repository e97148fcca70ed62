/*
 * Constraint widget that owns a list of child widgets. It extends the superclass's reset and state
 * hooks to cover those children.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import solver.SolverState;

public class WidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public void O4t0Y() {
        // Children are dropped before the superclass reset runs.
        this.children.clear();
        super.O4t0Y();
    }

    @Override // androidx.constraintlayout.core.widgets.ConstraintWidget
    public final void sBHKl(SolverState state) {
        // The group takes the state first, then each child in list order.
        super.sBHKl(state);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).sBHKl(state);
        }
    }

    /**
     * Walks the children depth-first and recurses only into nested WidgetGroups; other children
     * are passed over, and a null list ends the walk at once.
     */
    public void resolveChildren() {
        ArrayList<ConstraintWidget> arrayList = this.children;
        if (arrayList == null) {
            return;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = this.children.get(i);
            if (constraintWidget instanceof WidgetGroup) {
                ((WidgetGroup) constraintWidget).resolveChildren();
            }
        }
    }
}
