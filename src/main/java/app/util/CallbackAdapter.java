/*
 * Adapts Lottie's composition-loaded callback to a Kotlin function that receives a status.
 */
package app.util;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

import com.cyrito.data.LottieStatus;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements LottieOnCompositionLoadedListener {
    public final Function1 callback;

    public CallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override // com.airbnb.lottie.LottieOnCompositionLoadedListener
    public final void onCompositionLoaded(LottieComposition composition) {
        // The loaded composition is ignored, and only COMPLETED is passed on.
        this.callback.invoke(LottieStatus.COMPLETED);
    }
}
