package com.cyrito.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class RepairLottieAnimationLayout extends LottieAnimationView {
    public boolean resumeOnVisible;

    @Override // com.airbnb.lottie.LottieAnimationView
    public final void pauseAnimation() {
        this.resumeOnVisible = true;
        try {
            super.pauseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public final void onVisibilityAggregated(boolean z) {
        super.onVisibilityAggregated(z);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (z) {
                if (this.resumeOnVisible) {
                    try {
                        super.resumeAnimation();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            pauseAnimation();
        }
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public final void onVisibilityChanged(View changedView, int i) {
        super.onVisibilityChanged(changedView, i);
        if (!(changedView instanceof RepairLottieAnimationLayout)) {
            return;
        }
        // From API 24 onVisibilityAggregated handles this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (i != 0) {
            pauseAnimation();
            return;
        }
        if (this.resumeOnVisible) {
            try {
                super.resumeAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.airbnb.lottie.LottieAnimationView
    public void setAnimation(int i) {
        this.resumeOnVisible = false;
        super.setAnimation(i);
    }

    @Override // com.airbnb.lottie.LottieAnimationView
    public void setAnimation(String str) {
        this.resumeOnVisible = false;
        super.setAnimation(str);
    }

    public RepairLottieAnimationLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
