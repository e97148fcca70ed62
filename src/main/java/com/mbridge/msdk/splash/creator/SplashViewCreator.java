/*
 * Builds the view for a splash ad from a dynamic template bundle, and falls back to a native
 * splash view when the template cannot be used. show resolves the template's local path from the
 * campaign, turns the request's display flags into a DyOption and hands it to the shared
 * DynamicViewCreator. The created view or a failure message reaches the caller's
 * SplashLoadListener. Template clicks come back through viewClicked, which dispatches on the
 * action: download merges the tap position into the campaign for the splash controller, feedback
 * holds the countdown around a feedback dialog, close goes to the controller and notice opens the
 * ad-choice link. A single instance is shared through SingletonHolder, and no state is kept
 * between calls.
 */
package com.mbridge.msdk.splash.creator;

import util.text.TextAppendUtil;
import app.measurement.StringDecoder;
import strings.TextBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.cache.AppConfig;
import com.mbridge.msdk.cache.CacheManager;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.dycreator.binding.response.SplashResData;
import com.mbridge.msdk.dycreator.binding.response.base.BaseRespData;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.setting.SettingItem;
import com.mbridge.msdk.dycreator.listener.action.EAction;
import com.mbridge.msdk.dycreator.viewdata.base.BindingData;
import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyCountDownListenerWrapper;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewBackListener;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.feedback.FeedbackListener;
import com.mbridge.msdk.foundation.feedback.FeedbackManager;
import com.mbridge.msdk.foundation.feedback.ui.FeedbackDialog;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.tools.ResourceCleaner;
import com.mbridge.msdk.out.MBCountDownListener;
import com.mbridge.msdk.splash.callback.SplashLoadListener;
import com.mbridge.msdk.splash.controller.SplashController;
import com.mbridge.msdk.splash.params.DynamicViewRequest;
import com.mbridge.msdk.splash.campaign.SplashCampaignUtils;
import com.mbridge.msdk.splash.signal.SplashSignalCommunicationImpl;
import com.mbridge.msdk.splash.view.MBSplashNativeView;
import com.mbridge.msdk.splash.view.MBSplashView;

import java.util.ArrayList;

/**
 *  开屏类型的 DY 模版构建 View
 **/
final class SplashViewCreator {

    /**
     * Instances can only be obtained through SingletonHolder.
     */
    private SplashViewCreator() {
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once and in a
         * thread-safe way.
         */
        private static final SplashViewCreator INSTANCE = new SplashViewCreator();

        public static SplashViewCreator getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Results reach a1 through onCreateViewSuccess or onCreateViewFail. They can come from this
     * method, from the template callbacks or from the native fallback, so a caller must handle
     * either callback whichever path is taken.
     */
    public final void show(MBSplashView splashView, DynamicViewRequest dyRequest, SplashLoadListener a1) {
        Context context = splashView.getContext();
        // The view's own context is preferred, and the app context is only a fallback.
        if (context == null) {
            //尽量使用 业务方的 context
            context = DeviceInfoManager.getInstance().getAppContext();
        }
        // A null request with a listener fails at once. With a null listener the method goes on
        // and ends in the native fallback, because the check below also sees the null request.
        if (dyRequest == null) {
            if (a1 != null) {
                a1.onCreateViewFail(StringDecoder.decodeString(""));
                return;
            }
        }

        String adZip;
        // The campaign's zip reference is resolved to a local resource path; without a request or
        // campaign the path stays empty.
        if (dyRequest != null && dyRequest.getCampaignEx() != null) {
            String adzip = dyRequest.getCampaignEx().getAdZip();
            adZip = ResourceCleaner.getResourcePath(adzip);
        } else {
            adZip = "";
        }

        // A missing resolved path, request, campaign or zip reference sends control to the native
        // splash instead of the template.
        if (TextUtils.isEmpty(adZip) || dyRequest == null || dyRequest.getCampaignEx() == null ||
                TextUtils.isEmpty(dyRequest.getCampaignEx().getAdZip())) {
            //兜底触发原生开屏
            showNativeView(context, splashView, dyRequest, a1);
        } else {
            try {
                ArrayList<String> fileDirs = new ArrayList<>();
                fileDirs.add(adZip);

                // The config is looked up by advertising id and supplies the ad-choice link that
                // the NOTICE action opens later.
                String id = DeviceInfoManager.getInstance().getAdvertisingId();
                AppConfig appConfig = CacheManager.getInstance().loadConfig(id);

                // The flags read differently. screenClick, shake and logo are on when they equal
                // 1, while the click button and apk info are visible when their value equals 0, so
                // a clickButtonVisibility of 0 shows the button.
                DyOption option = new DyOption.Builder()
                        .campaignEx(dyRequest.getCampaignEx())
                        .fileDirs(fileDirs)
                        .dyAdType(DyAdType.SPLASH)
                        .canSkip(dyRequest.canSkip())
                        .isScreenClick(dyRequest.getScreenClick() == 1)
                        .isClickButtonVisible(dyRequest.getClickButtonVisibility() == 0)
                        .isShakeVisible(dyRequest.getShakeVisible() == 1)
                        .isApkInfoVisible(dyRequest.getApkInfoVisibility() == 0)
                        .isLogoVisible(dyRequest.getLogoVisible() == 1)
                        .shakeStrenght(dyRequest.getShakeStrength())
                        .shakeTime(dyRequest.getShakeTime())
                        .orientation(dyRequest.getOrientation())
                        .countDownTime(dyRequest.getCountDownTime())
                        .adChoiceLink(appConfig.getRegionValueG())
                        .build();

                // The request's countdown listener is read again on every tick and at finish, so a
                // listener set on the request after show still receives events, and a null one is
                // skipped.
                splashView.setDyCountDownListener(new DyCountDownListenerWrapper() {
                    @Override
                    public void onTick(int millisUntilFinished) {
                        MBCountDownListener listener = dyRequest.getCountDownListener();
                        if (listener != null) {
                            listener.onTick(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {
                        MBCountDownListener listener = dyRequest.getCountDownListener();
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });


                DynamicViewCreator creator = DynamicViewCreator.getInstance();
                // Exceptions thrown while building the option or starting creation are caught at
                // the end of show and lead to the native view.
                creator.createDynamicView(
                        option, new DynamicViewBackListener() {

                            @Override
                            public void viewCreatedSuccess(View view) {
                                // A null view is reported as a failure instead of a success.
                                if (a1 != null) {
                                    if (view != null) {
                                        a1.onCreateViewSuccess(view);
                                    } else {
                                        a1.onCreateViewFail(StringDecoder.decodeString(""));
                                    }

                                }
                            }

                            @Override
                            public void viewClicked(BaseRespData respData) {

                                // The controller stays null when the splash view has no signal
                                // implementation. In that case DOWNLOAD and CLOSE do nothing.
                                SplashSignalCommunicationImpl controlable = null;
                                SplashController controller = null;

                                if (splashView != null && (controlable = splashView.getSplashSignalCommunicationImpl())
                                        != null) {
                                    controller = controlable.getController();
                                }

                                CampaignEx campaignX = null;
                                // The campaign comes from the option, which holds the request's
                                // campaign.
                                if (option != null) {
                                    campaignX = option.getCampaignEx();
                                }

                                EAction eAction = null;
                                // Only SplashResData carries an action, so clicks with any other
                                // response type are ignored.
                                if (respData instanceof SplashResData) {
                                    eAction = ((SplashResData) respData).geteAction();
                                }
                                if (null != eAction) {
                                    switch (eAction) {
                                        case DOWNLOAD:
                                            if (controller != null) {
                                                if (respData != null) {
                                                    if (respData instanceof SplashResData) {
                                                        BindingData baseViewData1 =
                                                                ((SplashResData) respData).getBaseViewData();
                                                        if (baseViewData1 != null) {
                                                            BindingData bindingData = ((SplashResData) respData)
                                                                    .getBaseViewData();
                                                            // The position and click type stay at 0 when the
                                                            // binding data is not MBSplashData.
                                                            float xInScreen = 0;
                                                            float yInScreen = 0;
                                                            int clickType = 0;
                                                            if (null != bindingData && bindingData instanceof
                                                                    MBSplashData) {
                                                                MBSplashData splashData = (MBSplashData) bindingData;
                                                                xInScreen = splashData.getxInScreen();
                                                                yInScreen = splashData.getyInScreen();
                                                                clickType = splashData.getClickType();
                                                            }

                                                            // 点击位置合并进 campaign 后交给 controller，失败时使用原始 campaign
                                                            try {
                                                                // The tap position is turned into dip JSON and
                                                                // merged into the campaign, so the controller
                                                                // receives click and notice URLs that carry the
                                                                // position.
                                                                String positionJson = SplashCampaignUtils
                                                                        .buildPositionJson(clickType,
                                                                                xInScreen, yInScreen);
                                                                controller.handleClick(SplashCampaignUtils
                                                                        .mergeCampaignBackData(positionJson, campaignX));

                                                            } catch (Throwable e) {
                                                                // If building or merging throws, the click is still
                                                                // handled, with the unmerged campaign.
                                                                e.printStackTrace();
                                                                controller
                                                                        .handleClick(campaignX);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    controller
                                                            .handleClick(campaignX);
                                                }
                                            }
                                            break;
                                        case FEEDBACK:
                                            if (respData != null && respData instanceof SplashResData) {
                                                BindingData baseViewData1 = ((SplashResData) respData).getBaseViewData();
                                                if (baseViewData1 != null) {
                                                    BindingData bindingData =
                                                            ((SplashResData) respData).getBaseViewData();
                                                    // The countdown value defaults to 0 when there is no
                                                    // binding data.
                                                    int currentCountDown = 0;
                                                    String id = "";
                                                    if (campaignX != null) {
                                                        id = campaignX.getCampaignUnitId();
                                                        final String creativeId1 =
                                                                campaignX.getRequestId();
                                                        if (bindingData != null) {
                                                            currentCountDown =
                                                                    bindingData.getEffectData()
                                                                            .getCurrentCountDown();
                                                        }
                                                        // updateCountDown is called with 1 and the current
                                                        // value before the dialog opens. The dialog's
                                                        // onClose later calls it with 2 and the same
                                                        // captured value.
                                                        controller.updateCountDown(
                                                                1,
                                                                currentCountDown);
                                                        // The dialog is fetched with a key made of the unit
                                                        // id, a decoded separator and the request id.
                                                        final String key = TextBuilder.create(id).append
                                                                (StringDecoder.decodeString("")).append
                                                                (creativeId1).toString();
                                                        final SplashController finalController = controller;
                                                        final int finalCountDown = currentCountDown;
                                                        // The close listener is registered under a second
                                                        // key, which TextAppendUtil.join builds from the
                                                        // same two ids.
                                                        final String id1 = TextAppendUtil.join(
                                                                "", TextBuilder.create(id),
                                                                creativeId1);
                                                        FeedbackDialog s =
                                                                FeedbackManager.getInstance()
                                                                        .getFeedback(key);
                                                        // The campaign is attached to the dialog before it
                                                        // is shown.
                                                        s.setCampaign(campaignX);
                                                        FeedbackManager.getInstance()
                                                                .setFeedbackListener(id1,
                                                                        new FeedbackListener() {
                                                                            @Override
                                                                            public void onClose() {
                                                                                finalController.updateCountDown(
                                                                                        2, finalCountDown);
                                                                            }
                                                                        });
                                                        s.show();
                                                    }
                                                }
                                            }
                                            break;
                                        case CLOSE:
                                            // Closing goes through the controller only when one
                                            // was found on the splash view.
                                            if (controller != null) {
                                                controller.handleClose();
                                            }
                                            break;
                                        case NOTICE:
                                            // The ad-choice link taken from the app config is
                                            // opened with the app context, not the view's context.
                                            if (option != null) {
                                                ClickHandler.openUrl(
                                                        DeviceInfoManager.getInstance().getAppContext(),
                                                        option.getAdChoiceLink());
                                            }
                                            break;

                                        // Any other action is ignored.
                                        default:
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void viewCreateFail(SettingItem settingItem) {
                                //view构建失败兜底触发原生开屏，使用重新获取的最新context
                                try {
                                    // Reporting errors are swallowed, so the native fallback below
                                    // still runs.
                                    if (option != null) {
                                        ImpressionReporter.reportCreateViewFailed(
                                                DeviceInfoManager.getInstance().getAppContext(),
                                                "" + option.getDyAdType(), option
                                                        .getTemplateType(),
                                                StringDecoder.decodeString("")
                                                        + settingItem.toString(),
                                                StringDecoder.decodeString(""),
                                                option.getCampaignEx());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The fallback needs the splash view as its host, so nothing is
                                // shown or reported when that view is null.
                                if (null != splashView) {
                                    // The view's context is read again at this point and the app
                                    // context is only a fallback.
                                    Context context1 = splashView.getContext();
                                    if (context1 == null) {
                                        context1 = DeviceInfoManager.getInstance().getAppContext();
                                    }
                                    showNativeView(context1, splashView, dyRequest, a1);
                                }
                            }
                        });
            } catch (Exception ex) {
                //view构建失败兜底触发原生开屏
                showNativeView(context, splashView, dyRequest, a1);
            }
        }
    }

    /**
     * A native splash view is built from the same request, so a failed or missing template still
     * shows the ad.
     */
    private void showNativeView(Context context, MBSplashView splashView, DynamicViewRequest adRequest,
                                SplashLoadListener a1) {
        try {
            MBSplashNativeView nativeSplashView = new MBSplashNativeView(context, splashView,
                    adRequest);
            if (a1 != null) {
                // The native view itself is handed to the listener as the created view.
                a1.onCreateViewSuccess(nativeSplashView);
            }
        } catch (Throwable ex) {
            // Any Throwable while constructing the native view is reported as a failure with a
            // decoded message.
            if (a1 != null) {
                a1.onCreateViewFail(StringDecoder.decodeString(""));
            }
        }
    }
}
