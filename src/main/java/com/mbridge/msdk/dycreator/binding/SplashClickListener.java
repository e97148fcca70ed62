/*
 * Handles clicks on dynamically built splash views. It ignores views that are not InterBase, and
 * countdown views whose effect data forbids skipping. When a layout click resolves as a screen
 * click, it records the click position and a click type into MBSplashData. It then maps the view's
 * strategy description to one click strategy and passes the view and binding data to that
 * strategy's bindClickData. The binding data given to the constructor is shared by every click and
 * is changed in place.
 */
package com.mbridge.msdk.dycreator.binding;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.dycreator.attrs.ViewActionUtils;
import com.mbridge.msdk.dycreator.baseview.MBCountDownView;
import com.mbridge.msdk.dycreator.baseview.MBLinearLayout;
import com.mbridge.msdk.dycreator.baseview.MBRelativeLayout;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.binding.base.BaseStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.FirstClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.FourthClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.JumpClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ReportClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.SecondClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ShakeClickStrategy;
import com.mbridge.msdk.dycreator.binding.strategy.ThirdClickStrategy;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.data.binding.BindingData;

/**
 * 开屏事件中点击绑定
 * 作用：组件类绑定点击事件
 */
public final class SplashClickListener implements View.OnClickListener {

    /**
     * 开屏绑定数据类
     */
    private BindingData splashData;

    /**
     * 构造方法
     *
     * @param splashData 数据类
     */
    public SplashClickListener(BindingData splashData) {
        // splashData may be null; onClick checks it before reading it, but a chosen strategy still
        // receives it as is.
        this.splashData = splashData;
    }

    /**
     * 点击事件
     *
     * @param view 点击到的 view
     */
    @Override
    public final void onClick(View view) {

        // Only InterBase views expose a strategy description, so clicks on any other view are
        // dropped here.
        if (view != null && view instanceof InterBase) {

            //判断倒计时组件是否允许跳过（可点击）
            if (view instanceof MBCountDownView) {
                // A countdown click is blocked only when effect data exists and says skipping is
                // not allowed; missing data or effect data lets the click through.
                if (splashData != null && splashData.getEffectData() != null && !splashData.getEffectData().isCanSkip()) {
                    return;
                }
            }

            // A relative-layout screen click stores the view's screen coordinates with click type
            // 1. A BindingData that is not MBSplashData records nothing.
            if (splashData != null && view instanceof MBRelativeLayout && ViewActionUtils.resolveClickScreen(view, splashData)) {
                if (splashData instanceof MBSplashData) {
                    ((MBSplashData) splashData).setxInScreen(((MBRelativeLayout) view).getxInScreen());
                    ((MBSplashData) splashData).setyInScreen(((MBRelativeLayout) view).getyInScreen());
                    ((MBSplashData) splashData).setClickType(1);
                }
            }
            // Same as above for linear layouts, but with click type 0.
            if (splashData != null && view instanceof MBLinearLayout && ViewActionUtils.resolveClickScreen(view, splashData)) {
                if (splashData instanceof MBSplashData) {
                    ((MBSplashData) splashData).setxInScreen(((MBLinearLayout) view).getxInScreen());
                    ((MBSplashData) splashData).setyInScreen(((MBLinearLayout) view).getyInScreen());
                    ((MBSplashData) splashData).setClickType(0);
                }
            }


            //判断点击的组件绑定的策略类型
            String strategyDesc = ((InterBase) view).getStrategyDes();
            // With no strategy description, nothing happens beyond the coordinate recording above.
            if (!TextUtils.isEmpty(strategyDesc)) {
                //初始化策略注册表
                StrategyRegistry.init();

                //根据策略描述，获取对应的策略类
                BaseStrategy baseStrategy = null;
                if (!TextUtils.isEmpty(strategyDesc)) {
                    // The first three checks form an else-if chain. The later checks are separate
                    // ifs, so a description matching one of them replaces any strategy chosen
                    // earlier, and the last match wins.
                    if (strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new FirstClickStrategy<>();
                    } else if (strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new SecondClickStrategy<>();
                    } else if (!strategyDesc.equals(StringDecoder.decode(""))
                            && strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new ThirdClickStrategy<>();
                    }
                    if (strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new FourthClickStrategy<>();
                    }
                    if (strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new JumpClickStrategy<>();
                    }
                    if (strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new ShakeClickStrategy<>();
                    }
                    if (strategyDesc.equals(StringDecoder.decode(""))) {
                        baseStrategy = new ReportClickStrategy<>();
                    }
                }

                //点击事件
                if (baseStrategy != null) {
                    // An unmatched description leaves baseStrategy null. The strategy gets the
                    // same shared data that may have just received coordinates.
                    baseStrategy.bindClickData(view, splashData);
                }
            }
        }
    }
}
