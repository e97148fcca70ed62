/*
 * Reports show, click, exit, duration and play/pause events for a reward video screen, reading the
 * activity, ad model, slot and status cache from one shared RewardContext. The constructor builds
 * two listeners. The touch listener sends a show report, notifies the activity and hands the click
 * to the video controller with a callback back into this tracker. The click listener only
 * classifies the view through handleViewClick. setupTouchListener attaches both listeners to the
 * content view, the video view and the layout, so it must run after those views exist. The context
 * flags isVideoError and isSkipped gate how often show reports are sent.
 */
package com.bytedance.sdk.openadsdk.component.reward.bar;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.core.click.ClickHandlerBase;
import com.bytedance.sdk.openadsdk.core.click.ClickTracker;
import com.bytedance.sdk.openadsdk.core.click.TouchClickListener;
import com.bytedance.sdk.openadsdk.core.click.ViewClickListener;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.model.ClickEventModel;
import com.bytedance.sdk.openadsdk.core.model.RewardAdModel;
import com.bytedance.sdk.openadsdk.core.video.player.VideoPlaybackHost;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.report.AdReporter;
import com.bytedance.sdk.openadsdk.report2.ReportManager;
import com.bytedance.sdk.openadsdk.report.event.EventBuilder;
import com.bytedance.sdk.openadsdk.visibility.ViewabilityManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Handles all tracking/analytics reporting for the reward bar component.
 */
public class RewardBarTracker {

	/**
	 * Shared state for the screen; besides supplying activity, ad model and slot, it carries the
	 * flags isVideoError and isSkipped and the lastPosition timestamp, which this tracker writes
	 * and other holders of the context can read.
	 */
	private final RewardContext rewardComponent;
	/**
	 * Built once in the constructor; the same instance is returned by setupTouchListener and
	 * getTouchListener and is handed to the layout and the ad click handler.
	 */
	private final TouchClickListener touchListener;
	private final View.OnClickListener clickListener;

	/**
	 * Both listeners get the activity, ad model and slot from the context at construction time,
	 * plus a source value of 7 when the context is full screen and 5 otherwise, so those context
	 * fields must already be filled.
	 */
	public RewardBarTracker(RewardContext rewardToolbarComponent) {
		this.rewardComponent = rewardToolbarComponent;
		this.touchListener = new TouchClickListener(
				rewardToolbarComponent.activity,
				rewardToolbarComponent.adModel,
				rewardToolbarComponent.rawSlot,
				rewardToolbarComponent.isFullScreen ? 7 : 5) {

			@Override
            public void onTouchClick(final View view, float x, float y, float x2,
                          float y2, SparseArray<ClickTracker.TouchPoint> clickArea, int sourceType,
                          int extra, int extra2, boolean isRealClick) {
				Logger2.debug(StringDecoder.decode(""), StringDecoder.decode("") + x);
				// When tag clicks are enabled on the ad model, a String tag stored on the view
				// under the fixed key is passed to setClickTag before reporting; a tag of any
				// other type is ignored.
				if (RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel.isTagClickEnabled()
						&& view != null) {
					final Object tag = view.getTag(570425345);
					if (tag instanceof String) {
						setClickTag((String) tag);
					}
				}
				// The extras map gets one value under a single key: 2 when the reward was already
				// given, otherwise 3 for an ad flagged by AdFlagUtils, otherwise 1. For example,
				// an unflagged ad whose reward is not yet given reports 1.
				HashMap<String, Object> eventParams = new HashMap<>();
				if (RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).isRewardGiven.get()) {
					eventParams.put(StringDecoder.decode(""), 2);
				} else {
					if (AdFlagUtils.isFlagged(RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel)) {
						eventParams.put(StringDecoder.decode(""), 3);
					} else {
						eventParams.put(StringDecoder.decode(""), 1);
					}
				}
				// reportWithExtras only posts its work to the view's queue, so the actual show
				// report runs after this handler finishes; the activity callback and the
				// controller click below run first.
				reportWithExtras(eventParams);
				RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).activity.onRewardBarClick(view);
				// An extra map report is sent only when the view matches the looked-up resource id
				// and the ad is flagged; the material type is added only when the ad model has
				// material.
				if (view.getId()
						== ResourceUtils.getId(RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).activity, StringDecoder.decode(""))
						&& AdFlagUtils.isFlagged(RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel)) {
					Map<String, Object> extraData = new HashMap<>();
					if (RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel.getMaterial() != null) {
						extraData.put(StringDecoder.decode(""),
								RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel.getMaterial().getMaterialType());
					}
					AdReporter.reportExtraMap(RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).activity,
							RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel,
							RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).rawSlot,
							StringDecoder.decode(""), extraData);
				}

				// The controller gets the raw touch data plus a callback whose onEvent and onTouch
				// route back into reportEvent and handleViewClick, so clicks the controller
				// forwards are reported through the same paths as direct clicks.
				RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).videoController.handleClick(view, x, y, x2, y2, clickArea,
						sourceType, extra, extra2,
						new RewardAdController.ClickHandler() {
							@Override
							public void onEvent(String tag, JSONObject extra) {
								com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.reportEvent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this, tag, extra);
							}

							@Override
							public void onTouch(View view, float x, float y, float x2, float y2, SparseArray<ClickTracker.TouchPoint> clickArea, int sourceType, int extra, int extra2) {
								handleViewClick(view, x, y, x2, y2, clickArea, sourceType,
										extra, extra2);
							}
						});
				// Event code 9 goes to the viewability manager after every touch click; the click
				// listener below sends the same code.
				ViewabilityManager.handleEvent(RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel, 9);
			}
		};

		// This path skips the show report and the video controller; it only classifies the view
		// through handleViewClick, using the click source and extras held by the listener base
		// class.
		this.clickListener = new ViewClickListener(
				rewardToolbarComponent.activity,
                rewardToolbarComponent.adModel, rewardToolbarComponent.rawSlot,
                rewardToolbarComponent.isFullScreen ? 7 : 5) {
			@Override
            public void onViewClick(View view, final float x, final float y,
                          final float x2, final float y2, SparseArray<ClickTracker.TouchPoint> clickArea,
                          boolean isRealClick) {
				// Exceptions from classification and reporting are logged and swallowed, so the
				// viewability event below still fires.
				try {
					com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.handleViewClick(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this, view, x, y, x2, y2, clickArea, clickSourceType,
							this.clickExtra, clickExtra2);
				} catch (Exception e) {
					Logger2.error(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
				}
				ViewabilityManager.handleEvent(RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).adModel, 9);
			}
		};
	}

	/**
	 * Static accessor through which the anonymous listeners reach the shared context.
	 */
	public static RewardContext getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker rewardToolbarTracker) {
		return rewardToolbarTracker.rewardComponent;
	}

	/**
	 * Whether clicks on the ad's views should be reported (orientation value other than 1)
	 */
	private boolean shouldReportAdClick() {
		// A null ad model yields false, which makes reportClickEvent return without sending
		// anything.
		if (rewardComponent.adModel == null) {
			return false;
		}
		return rewardComponent.adModel.getOrientation() != 1;
	}

	/**
	 * Get current video playback progress info
	 */
	private JSONObject getProgressInfo() {
		// If reading the status cache throws, the result is null; if a put fails after the object
		// was created, a partly filled object is returned.
		JSONObject progressInfo = null;
		try {
			long playProgress = rewardComponent.statusCache.getCurrentPosition();
			int isPlaying = rewardComponent.statusCache.getPlayStatus();
			progressInfo = new JSONObject();
			progressInfo.put(StringDecoder.decode(""), playProgress);
			progressInfo.put(StringDecoder.decode(""), isPlaying);
			return progressInfo;
		} catch (Throwable ignored) {
		}
		return progressInfo;
	}

	/**
	 * Report ad show event
	 */
	public void reportShow() {
		// Bar progress is added only when the bar is enabled and its view exists; mHasSetExtra
		// records this so viewability tracking receives the same progress value, or -1 when it was
		// not added.
		HashMap<String, Object> extra = new HashMap<>();
		boolean mHasSetExtra = false;
		if (rewardComponent.activity.isBarEnabled()
				&& rewardComponent.barView != null) {
			extra.put(StringDecoder.decode(""),
					rewardComponent.barView.getProgressValue());
			mHasSetExtra = true;
		}

		AdModel adModel = rewardComponent.adModel;
		if (adModel instanceof RewardAdModel) {
			RewardAdModel rewardAdModel = (RewardAdModel) adModel;
			if (rewardAdModel.isPlayableOnly()) {
				extra.put(StringDecoder.decode(""), Boolean.TRUE);
			}
		}

		// A null content view or a failing put is caught inside the try, leaving an empty or
		// partial object that is still stored as a string.
		View rootView = rewardComponent.activity
                .findViewById(android.R.id.content);
		JSONObject contentJson = new JSONObject();
		try {
			contentJson.put(StringDecoder.decode(""), rootView.getWidth());
			contentJson.put(StringDecoder.decode(""), rootView.getHeight());
			contentJson.put(StringDecoder.decode(""), rootView.getAlpha());
		} catch (Throwable ignored) {
		}
		extra.put(StringDecoder.decode(""), contentJson.toString());

		// Set without checking first, so a later reportShowIfNeeded returns early whenever
		// AdModelUtils also reports the model as recorded.
		rewardComponent.isVideoError.set(true);
		AdReporter.sendAdInfo(
                rewardComponent.activity,
                adModel,
                rewardComponent.rawSlot,
                extra,
                rewardComponent.rewardPrice
		);
		// Playback is paused only when the activity implements VideoPlaybackHost.
		if (rewardComponent.activity instanceof VideoPlaybackHost) {
            rewardComponent.activity.pausePlayback();
		}
		ViewabilityManager.track(
                rewardComponent.activity.findViewById(android.R.id.content),
				adModel,
				mHasSetExtra ? rewardComponent.barView
						.getProgressValue() : -1
		);
	}

	/**
	 * Set up touch listener for tracking
	 */
	@SuppressLint("ClickableViewAccessibility")
	public TouchClickListener setupTouchListener() {
		// The content view, and the video view when present, become touch sources; the secondary
		// view's resource id is resolved against the application context, not the activity.
		touchListener.addTouchView(
				rewardComponent.activity
						.findViewById(android.R.id.content));
		touchListener.setSecondaryView(
				rewardComponent.activity.findViewById(ResourceUtils.getId(
						AppContext.getContext(),
						StringDecoder.decode(""))));
		if (rewardComponent.videoController
				.getVideoView() != null) {
			touchListener.addTouchView(
					rewardComponent.videoController.getVideoView());
		}
		rewardComponent.overseasHandler
				.bindTouchListener(touchListener);
		// The provider reads the status cache on every call, so each click carries the progress at
		// click time rather than at setup.
		touchListener
				.setVideoProgressProvider(
						new ClickHandlerBase.VideoProgressProvider() {
							@Override
							public long getVideoProgress() {
								return RewardBarTracker.getRewardComponent(com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker.this).statusCache.getCurrentProgress();
							}
						});
		// The same touch listener fills both touch roles, and the click listener fills the third;
		// which views use which role is decided by the layout.
		rewardComponent.rewardLayoutView
				.setListeners(
						touchListener,
						touchListener, clickListener
				);
		rewardComponent.adClickHandler
				.setTouchListener(touchListener);
		return touchListener;
	}

	public void reportExit() {
		HashMap<String, Object> extra = new HashMap<>();
		// Extra parameters from overseasHandler are added only for flagged ads, and the whole map
		// is replaced by null in full-screen mode.
		if (AdFlagUtils.isFlagged(rewardComponent.adModel)) {
			rewardComponent.overseasHandler
					.appendReportParams(extra);
		}
		Context context = rewardComponent.activity
                .getApplicationContext();
		AdReporter.reportLogMap(context,
                rewardComponent.adModel, rewardComponent.activity.slotTag,
				StringDecoder.decode(""), rewardComponent.activity.isFullScreenMode() ? null : extra);
	}

	/**
	 * Handle view click events (static delegate to the instance handler)
	 */
	public static void handleViewClick(
            com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker rewardToolbarTracker, View view,
			float x, float y, float x2, float y2,
			SparseArray<ClickTracker.TouchPoint> clickArea, int sourceType, int extra,
			int extra2) {
		// Static bridge that lets the anonymous listener classes call the private instance
		// handler.
		rewardToolbarTracker.handleViewClick(view, x, y, x2, y2,
                clickArea, sourceType, extra, extra2);
	}

	/**
	 * Report event (static delegate)
	 */
	public static void reportEvent(
            com.bytedance.sdk.openadsdk.component.reward.bar.RewardBarTracker rewardToolbarTracker, String tag,
			JSONObject extra) {
        rewardToolbarTracker.reportEvent(tag, extra);
	}


	/**
	 * Report ad show event if needed (avoid duplicate)
	 */
	public void reportShowIfNeeded() {
		// Unlike reportShow, only the playable flag goes into the extras; no bar progress or
		// content size is sent, and viewability always receives -1.
		HashMap<String, Object> extra = new HashMap<>();
		AdModel adModel = rewardComponent.adModel;
		if (adModel instanceof RewardAdModel) {
			RewardAdModel rewardAdModel = (RewardAdModel) adModel;
			if (rewardAdModel.isPlayableOnly()) {
				extra.put(StringDecoder.decode(""), Boolean.TRUE);
			}
		}
		// Skips only when both the flag is set and the model is recorded; if either is false, the
		// show is sent again and the flag is set.
		if (rewardComponent.isVideoError.get()
				&& AdModelUtils.isRecorded(adModel)) {
			return;
		}
		rewardComponent.isVideoError.set(true);
		AdReporter.sendAdInfo(
				rewardComponent.activity,
				adModel,
				rewardComponent.rawSlot,
				extra,
				rewardComponent.rewardPrice
		);
		if (rewardComponent.activity instanceof VideoPlaybackHost) {
			rewardComponent.activity
					.pausePlayback();
		}
		ViewabilityManager.track(
				rewardComponent.activity.findViewById(android.R.id.content),
				adModel, -1);
	}

	/**
	 * Report the time elapsed since the ad's start time, once
	 */
	public void reportDuration (boolean afterPlay) {
		// durationPending works as a one-shot latch and is cleared before reporting, so repeated
		// calls with afterPlay true report only once; with a start time of 10,000 ms and a current
		// elapsedRealtime of 13,500 ms, showTime is 3,500.
		if (rewardComponent == null) {
			return;
		}
		if (afterPlay && rewardComponent.adModel.durationPending) {
			rewardComponent.adModel.durationPending = false;
			long loadingEnd = SystemClock
					.elapsedRealtime();
			long showTime = loadingEnd
					- rewardComponent.adModel.getStartTime();
			AdReporter.reportRange(
					rewardComponent.adModel,
					rewardComponent.rawSlot,
					showTime,
					rewardComponent.adModel.getPlayDuration()
			);
		}
	}

	/**
	 * Report with extra params
	 */
	public void reportWithExtras (final Map<String, Object> extras) {
		// Set immediately, before the posted work runs, so checks of isVideoError made in the
		// meantime already see it.
		rewardComponent.isVideoError.set(true);
		View contentView = rewardComponent.activity
                .findViewById(android.R.id.content);
		// Falls back to the window's decor view when no content view is found; the size and alpha
		// are read inside the posted runnable, so they reflect the view when the queue runs it.
		if (contentView == null) {
			contentView = rewardComponent.activity
					.getWindow().getDecorView();
		}
		final View decorView = contentView;
		decorView.post(new Runnable() {
			@Override
			public void run() {
				AtomicBoolean skipped = rewardComponent.isSkipped;
				// getAndSet lets only the first run that finds isSkipped false send the report;
				// every later run returns without reporting.
				if (skipped.getAndSet(true)) {
					return;
				}
				AdModel adModel = rewardComponent.adModel;
				Map<String, Object> reportExtras = extras;
				try {
					JSONObject renderInfo = new JSONObject();
					renderInfo.put(StringDecoder.decode(""), decorView.getWidth());
					renderInfo.put(StringDecoder.decode(""),
							decorView.getHeight());
					renderInfo.put(StringDecoder.decode(""), decorView.getAlpha());
					// A null extras map is replaced by a new one, while a caller's non-null map is
					// changed in place with the render info and the playable flag.
					if (reportExtras == null) {
						reportExtras = new HashMap<>();
					}
					reportExtras.put(StringDecoder.decode(""),
							renderInfo.toString());
					if (adModel instanceof RewardAdModel
							&& ((RewardAdModel) adModel).isPlayableOnly()) {
						reportExtras.put(StringDecoder.decode(""), Boolean.TRUE);
					}
				} catch (Throwable ignored) {
				}
				AdReporter.sendAdInfo(
						rewardComponent.activity,
						adModel,
						rewardComponent.rawSlot,
						reportExtras,
						rewardComponent.rewardPrice
				);
				if (rewardComponent.activity instanceof VideoPlaybackHost) {
					rewardComponent.activity
							.pausePlayback();
				}
				// Bar progress goes to viewability only when the caller's original extras map, not
				// the replacement, contains the key; a null extras map always gives -1.
				boolean hasBarProgress = rewardComponent.barView != null
						&& extras != null
						&& extras.containsKey(StringDecoder.decode(""));
				ViewabilityManager.track(
						rewardComponent.activity
								.findViewById(android.R.id.content),
						adModel,
						hasBarProgress ? rewardComponent.barView
								.getProgressValue() : -1);
			}
		});
	}

	/**
	 * Report a play action event (type 7 or 8)
	 */
	public void reportPlayAction (boolean isPlay) {
		// A null ad model sends nothing. Otherwise the event carries count 7 for play and 8
		// otherwise, the template type as a string action, the request id as source, the reward
		// label and extra, and the ad id and tag.
		if (rewardComponent.adModel == null) {
			return;
		}
		int templateType = rewardComponent.adModel
				.getTemplateType();
		String requestId = rewardComponent.adModel.getRequestId();
		EventBuilder eventBuilder = EventBuilder
				.create()
				.setCount(isPlay ? 7 : 8)
				.setAction(String.valueOf(templateType))
				.setSource(requestId);
		eventBuilder
				.setLabel(rewardComponent.rewardInfo
						.getRewardLabel())
				.setExtra(rewardComponent.rewardInfo
						.getRewardExtra());
		eventBuilder
				.setDetail(rewardComponent.adModel.getAdId())
				.setTarget(rewardComponent.adModel
						.getAdTag());
		ReportManager.getInstance().sendEvent(eventBuilder);
	}

	/**
	 * Track the time between pause and resume and report it
	 */
	public void reportPlayPause (boolean isSkip) {
		if (rewardComponent == null) {
			return;
		}
		// lastPosition holds an elapsedRealtime timestamp, not a video position. When not
		// skipping, with the flag set and a stored timestamp, the elapsed time is sent and the
		// timestamp cleared; otherwise the current time is stored. A stored 5,000 read again at
		// 7,200 sends "2200".
		if (!isSkip && rewardComponent.isVideoError.get()
				&& rewardComponent.lastPosition > 0L) {
			long dis = SystemClock.elapsedRealtime()
					- rewardComponent.lastPosition;
			AdReporter.sendSimple(
					dis + "",
					rewardComponent.adModel,
					rewardComponent.activity.slotTag,
					rewardComponent.statusCache.getVideoInfo());
			rewardComponent.lastPosition = 0L;
		} else {
			rewardComponent.lastPosition = SystemClock
					.elapsedRealtime();
		}
		// Viewability receives code 4 for a skip and 8 otherwise.
		ViewabilityManager.handleEvent(
				rewardComponent.adModel,
				isSkip ? 4 : 8
		);
	}

	/**
	 * Report click event
	 */
	private void reportClickEvent(View view,
			float x, float y, float x2, float y2,
			SparseArray<ClickTracker.TouchPoint> clickArea, int sourceType, int extra,
			int extra2) {
		// Sends a click only for ads whose orientation is not 1, only for a non-null view, and
		// only when the view id matches one of the looked-up resource ids.
		if (!shouldReportAdClick()
				|| rewardComponent.adModel == null) {
			return;
		}
		if (view == null) {
			return;
		}
		TTBaseVideoActivity ttBaseActivity = rewardComponent.activity;
		if (view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity, StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity, StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity, StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity, StringDecoder.decode(""))) {
			// The click model takes start and end coordinates, end time now and start time 0, the
			// location and size of the layout's content view, button location and size computed
			// from a null view, and the screen density values.
			int exposureValue = ScreenUtils
					.getDensityDpi(AppContext.getContext());
			float density = ScreenUtils
					.getDensity(AppContext.getContext());
			float scaledDensity = ScreenUtils
					.getScaledDensity(AppContext.getContext());
			ClickEventModel.Builder builder = new ClickEventModel.Builder()
					.setStartX(x).setStartY(y).setEndX(x2)
					.setEndY(y2)
					.setEndTime(System.currentTimeMillis())
					.setStartTime(0L)
					.setAdViewLocation(ScreenUtils.getLocationOnScreen(rewardComponent.rewardLayoutView.getContentView()))
					.setButtonLocation(ScreenUtils.getLocationOnScreen((View) null))
					.setAdViewSize(ScreenUtils.getViewSize(rewardComponent.rewardLayoutView.getContentView()))
					.setButtonSize(ScreenUtils.getViewSize((View) null))
					.setExtra(extra).setExtra2(extra2)
					.setSourceType(sourceType)
					.setTouchPoints(clickArea)
					.setInteractionType(GlobalConfig.getInstance()
							.isEnabled() ? 1 : 2)
					.setDensityDpi(exposureValue)
					.setDensity(density)
					.setScaledDensity(scaledDensity);
			ClickEventModel clickParams = builder.build();
			AdReporter.sendLoad(
					ttBaseActivity,
					StringDecoder.decode(""),
					rewardComponent.adModel,
					clickParams,
					rewardComponent.rawSlot, true,
					null, -1
			);
		}
	}

	/**
	 * Handle view click with event reporting
	 */
	private void handleViewClick(View view,
			float x, float y, float x2, float y2,
			SparseArray<ClickTracker.TouchPoint> clickArea, int sourceType, int extra,
			int extra2) {
		// View ids are tested in order and the first match picks the event tag; the earlier
		// branches send no extras, while the later ones attach playback progress.
		if (view == null) {
			return;
		}
		TTBaseVideoActivity ttBaseActivity = rewardComponent.activity;
		if (view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), null);
		} else if (view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), null);
		} else if (view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), null);
		} else if (view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), null);
		} else if (view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), getProgressInfo());
		} else if (view.getId() == ResourceUtils
				.getId(ttBaseActivity,
						StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), getProgressInfo());
		} else if (view.getId() == ResourceUtils
				.getId(ttBaseActivity,
						StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), getProgressInfo());
		} else if (view.getId() == ResourceUtils
				.getId(ttBaseActivity,
						StringDecoder.decode(""))
				|| view.getId() == ResourceUtils.getId(
				ttBaseActivity,
				StringDecoder.decode(""))) {
			reportEvent(StringDecoder.decode(""), getProgressInfo());
		}
		// Runs for every non-null view, whether or not a branch above matched, so detailed click
		// reporting depends only on the checks inside reportClickEvent.
		reportClickEvent(view,
				x, y, x2, y2,
				clickArea, sourceType, extra, extra2);
	}

	/**
	 * Report event - logs via AdReporter
	 */
	private void reportEvent(String tag, JSONObject extra) {
		// Extras are passed only in full-screen contexts; otherwise null is sent, dropping any
		// progress info gathered by handleViewClick.
		AdReporter.sendJsonObject(
				rewardComponent.activity,
				rewardComponent.adModel,
				rewardComponent.rawSlot,
				tag,
				rewardComponent.isFullScreen ? extra : null
		);
	}

	/**
	 * Get click listener for buttons
	 */
	public View.OnClickListener getClickListener() {
		// The same listener that setupTouchListener hands to the layout.
		return clickListener;
	}

	/**
	 * Get touch listener for reward layout view
	 */
	public TouchClickListener getTouchListener() {
		// The same instance that setupTouchListener returns; it is attached to no views until
		// setupTouchListener has run.
		return touchListener;
	}
}
