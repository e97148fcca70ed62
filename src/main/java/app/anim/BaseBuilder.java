package app.anim;

import android.view.View;

/** Builds an animation of one view. */
public abstract class BaseBuilder {
    public final View view;

    protected BaseBuilder(View view) {
        this.view = view;
    }
}
