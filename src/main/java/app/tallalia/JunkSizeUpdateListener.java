package app.tallalia;

import app.measurement.StringDecoder;

import android.animation.ValueAnimator;

import com.cyrito.databinding.ActivityTallaLiaBinding;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;

import dots.CommonHelpers;

public final class JunkSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final StartNewTallaLiaPage page;

    public JunkSizeUpdateListener(StartNewTallaLiaPage startNewTallaLiaPage) {
        this.page = startNewTallaLiaPage;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        CommonHelpers.checkNotNull(animatedValue, StringDecoder.decodeString(""));
        this.page.showJunkSize((Long) animatedValue, ((ActivityTallaLiaBinding) this.page.getBinding()).tvCleanSize, 24.0f);
    }
}
