package app.anim;

import android.view.View;

/** Builds a fade of one view: the animator's value is the view's alpha. */
public final class FadeBuilder extends BaseBuilder {
    public FadeBuilder(View view) {
        super(view);
    }
}
