/*
 * Wraps a splash container in a native splash view and hands it, or a construction error, to an
 * Advertisement callback.
 */
package com.anythink.expressad.splash.loader;

import app.measurement.StringDecoder;

import android.content.Context;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.splash.callback.Advertisement;
import com.anythink.expressad.splash.request.GetServiceRequest;
import com.anythink.expressad.splash.view.ATSplashNativeView;
import com.anythink.expressad.splash.view.ATSplashView;

/**
 * 开屏广告视图工厂类
 */
public final class SplashViewFactory {

    private SplashViewFactory() {
    }

    /**
     * Holder idiom: INSTANCE is created on first use of this class, and JVM class initialisation
     * runs that creation only once, even under concurrent calls.
     */
    public static final class SplashViewFactoryHolder {
        private static final SplashViewFactory INSTANCE = new SplashViewFactory();

        public static SplashViewFactory getInstance() {
            return INSTANCE;
        }
    }

    private static SplashViewFactory getInstance() {
        return SplashViewFactoryHolder.getInstance();
    }

    /**
     * 创建原生开屏广告视图并通过回调返回
     *
     * @param splashView    ATSplashView 开屏广告视图容器
     * @param campaign      广告数据
     * @param advert        Advertisement 广告事件回调接口
     */
    public static void showNativeSplash(ATSplashView splashView,
                                        GetServiceRequest campaign, Advertisement advert) {
        // splashView and advert must be non-null here; a view without a context falls back to the
        // application context.
        Context context = splashView.getContext();
        if (context == null) {
            context = SdkManager.getInstance().getAppContext();
        }

        try {
            // The try also covers onSplashReady itself, so an exception thrown inside the callback
            // is reported through onSplashError as well.
            advert.onSplashReady(new ATSplashNativeView(context, splashView, campaign));
        } catch (Throwable e) {
            advert.onSplashError(StringDecoder.decodeString(""));
        }
    }

    /**
     * 创建原生开屏广告View实例
     *
     * @param context       上下文
     * @param splashView    ATSplashView 开屏广告视图容器
     * @param campaign      广告数据
     * @param advert        Advertisement 广告事件回调接口
     */
    private static void createNativeSplash(Context context, ATSplashView splashView,
                                           GetServiceRequest campaign, Advertisement advert) {
        // Same as showNativeSplash, except the caller supplies the context and a null advert is
        // tolerated; the view is still built, but nothing receives it.
        try {
            ATSplashNativeView nativeSplash = new ATSplashNativeView(
                    context, splashView, campaign);
            if (advert != null) {
                advert.onSplashReady(nativeSplash);
            }
        } catch (Throwable e) {
            if (advert != null) {
                advert.onSplashError(StringDecoder.decodeString(""));
            }
        }
    }
}
