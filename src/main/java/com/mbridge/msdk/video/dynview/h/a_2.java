/*
 * Builds the view for a reward ad and hands the result to a g_2 listener. Both constructors that
 * take arguments render at once, and the list-based one first turns the campaigns into a config
 * through the builder c_2. Rendering uses the dynamic view creator when the config gives file
 * directories. It falls back to inflating a layout resource when there are none or when that
 * creator returns null. The view then passes through two helpers in dynview.b, and the second
 * reports the finished ad or an error code back to the listener.
 */
package com.mbridge.msdk.video.dynview.h;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.foundation.tools.q_2;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.video.dynview.e.g_2;
import com.mbridge.msdk.video.dynview.builder.c_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告渲染逻辑
 */
public final class a_2 {

	// 最近一次是否由动态模板渲染成功
	private static boolean a = false;

	public a_2() {
	}

	/**
	 * Reads the flag shared by all instances, so it reflects whichever render ran last.
	 */
	public static boolean a() {
		return a;
	}

	public a_2(com.mbridge.msdk.video.dynview.c_2 config, g_2 listener, Map<String, Object> map) {
		a(config, listener, map);
	}

	public a_2(Context context, List<CampaignEx> campaignList, g_2 listener, Map<String, Object> map) {
		c_2 factory = new c_2();
		com.mbridge.msdk.video.dynview.c_2 config = factory.a(context, campaignList);
		a(config, listener, map);
	}

	private void a(com.mbridge.msdk.video.dynview.c_2 config, g_2 listener, Map<String, Object> map) {
		// Without a listener nothing can be reported, so the call ends quietly; the next three
		// checks each report a distinct error code and stop.
		if (listener == null) {
			return;
		}
		if (config == null) {
			listener.a(com.mbridge.msdk.video.dynview.c.a_2.a);
			return;
		}
		if (config.a() == null) {
			listener.a(com.mbridge.msdk.video.dynview.c.a_2.b);
			return;
		}
		if (TextUtils.isEmpty(config.b())) {
			listener.a(com.mbridge.msdk.video.dynview.c.a_2.c);
			return;
		}
		try {
			View dynamicViewInstance = null;
			if (config.l() != null) {
				CampaignEx campaignEx = null;
				if (config.g() != null && config.g().size() > 0) {
					// Only the first campaign is used, and it stays null when the list is null or
					// empty.
					campaignEx = (CampaignEx) config.g().get(0);
				}
				try {
					DyAdType dyAdType = DyAdType.REWARD;
					// The same report call runs before creation and again after a successful one;
					// its failures are caught, so they never block rendering.
					e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), String.valueOf(dyAdType),
							config.i(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), campaignEx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				DyOption dyOption = new DyOption.Builder()
						.campaignEx(campaignEx)
						.fileDirs(config.l())
						.dyAdType(DyAdType.REWARD)
						.orientation(config.e())
						.templateType(config.i())
						.build();
				DynamicViewCreator creator = DynamicViewCreator.getInstance();
				dynamicViewInstance = creator.createDynamicView(dyOption);
				if (dynamicViewInstance != null) { //渲染成功
					a = true;
					try {
						DyAdType dyAdType = DyAdType.REWARD;
						e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), String.valueOf(dyAdType),
								config.i(), StringDecoder.decodeString(""), StringDecoder.decodeString(""), campaignEx);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else { //动态渲染失败, 降级处理
					a = false;
					// The fallback resource is looked up through q_2 from the config's context,
					// its b() value and a decoded name.
					int layoutId = q_2
							.a(config.a(), config.b(), StringDecoder.decodeString(""));
					dynamicViewInstance = LayoutInflater.from(config.a()).inflate(layoutId, null);
				}

			} else { //降级处理
				a = false;
				int layoutId = q_2
						.a(config.a(), config.b(), StringDecoder.decodeString(""));
				dynamicViewInstance = LayoutInflater.from(config.a()).inflate(layoutId, null);
			}

			// A caller's map is written into directly, and a new one is created only when none was
			// given.
			if (map == null) {
				map = new HashMap<>();
			}
			map.put(StringDecoder.decodeString(""), a);

			com.mbridge.msdk.video.dynview.b.b_2.a().a(dynamicViewInstance, config, map);

			com.mbridge.msdk.video.dynview.b.a_2.a().a(dynamicViewInstance, config, map, new com.mbridge.msdk.video.dynview.e.e() {

				@Override
				public void a(View dynamicView, List<View> clickViews) {
					// The flag is read when this callback fires, not captured at render time.
					com.mbridge.msdk.video.dynview.a_2 adInstance = new com.mbridge.msdk.video.dynview.a_2();
					adInstance.a(dynamicView);
					adInstance.a(clickViews);
					adInstance.a(a_2.a());
					listener.a(adInstance);
				}

				@Override
				public void a(com.mbridge.msdk.video.dynview.c.a_2 errorCode) {
					listener.a(errorCode);
				}
			});
		} catch (Exception e) {
			// Any exception during rendering is logged and reported to the listener as error code
			// e.
			x.d(StringDecoder.decodeString(""), e.getMessage());
			listener.a(com.mbridge.msdk.video.dynview.c.a_2.e);
		}
	}

}
