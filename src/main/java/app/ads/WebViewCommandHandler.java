/*
 * Carries out commands sent from an ad web view, each a string map whose command key picks the
 * action. handleMessage drops messages aimed at another player id. It then handles color and query
 * commands on the web view, container creation and layout through the overlay controller, and
 * level and state changes on the VideoStateController. Any other command goes to the existing
 * AdVideoContainer and its player. Sizes and positions pass through parseDimension, and numeric
 * player updates pass through applyPlayerEvents.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzch;
import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.Strings;

public final class WebViewCommandHandler implements EventListener3 {
	public boolean initialized;

	/**
	 * Forwards up to five optional integer values from the message to the container's player, each
	 * only when it is present and a player exists. A value that fails to parse stops the rest: the
	 * earlier values are already applied, the later ones are skipped, and the first two raw
	 * strings are logged.
	 */
	public static void applyPlayerEvents(AdVideoContainer container, Map messages) {
		String seekTime = (String) messages.get(Strings.decode(""));
		String buffered = (String) messages.get(Strings.decode(""));
		String playerState = (String) messages.get(Strings.decode(""));
		String level = (String) messages.get(Strings.decode(""));
		String bufferSize = (String) messages.get(Strings.decode(""));
		try {
			if (seekTime != null) {
				int seekMs = Integer.parseInt(seekTime);
				if (container.player != null) {
					container.player.onSeekComplete(seekMs);
				}
			}
			if (buffered != null) {
				int bufferedPercent = Integer.parseInt(buffered);
				if (container.player != null) {
					container.player.onBufferingUpdate2(bufferedPercent);
				}
			}
			if (playerState != null) {
				int state = Integer.parseInt(playerState);
				if (container.player != null) {
					container.player.onPlayerStateChanged(state);
				}
			}
			if (level != null) {
				int v = Integer.parseInt(level);
				if (container.player != null) {
					container.player.onVolumeChanged(v);
				}
			}
			if (bufferSize != null) {
				int size = Integer.parseInt(bufferSize);
				if (container.player != null) {
					container.player.onPlayerBuffering(size);
				}
			}
		} catch (NumberFormatException e) {
			AdLog.zzj(String.format(Strings.decode(""), seekTime, buffered));
		}
	}

	/**
	 * Returns the map value under key, converted from dp to pixels. When the key is missing or its
	 * value is not an integer, defaultValue comes back unconverted; for example, a missing width
	 * with default -1 yields -1, which callers treat as no size given.
	 */
	public static int parseDimension(Context context, Map map, String key, int defaultValue) {
		String value = (String) map.get(key);
		int intDensity = defaultValue;
		if (value != null) {
			try {
				zzay.zzb();
				intDensity = AdUtils.dpToPixels(context, Integer.parseInt(value));
			} catch (NumberFormatException e) {
				AdLog.zzj(Strings.decode("") + key + Strings.decode("") + value);
			}
		}
		if (zze.zzc()) {
			zze.zza(Strings.decode("") + key + Strings.decode("") + value + Strings.decode("") + intDensity + Strings.decode(""));
		}
		return intDensity;
	}

	@Override
	public final void handleMessage(Object object, Map map) {
		AdWebViewBridge adWebView = (AdWebViewBridge) object;
		Integer messagePlayerId = null;
		// Player id the message is meant for, if it names one; a non-numeric value makes parseInt
		// throw out of this method.
		Integer eventPlayerId = map.containsKey(Strings.decode("")) ? Integer.parseInt((String) map.get(Strings.decode(""))) : null;
		Integer currentPlayerId = null;
		AbstractVideoPlayer player;
		// The current id comes from the player when one exists, otherwise from the container's own
		// playerId. It is null when there is no controller or no container.
		if (adWebView.zzo() == null || adWebView.zzo().videoContainer == null) {
			currentPlayerId = null;
		} else if ((player = adWebView.zzo().videoContainer.player) != null) {
			currentPlayerId = player.playerId;
		} else {
			currentPlayerId = adWebView.zzo().videoContainer.playerId;
		}
		// The message is dropped only when both ids are known and differ; a missing id on either
		// side lets it through.
		if (!(eventPlayerId == null || currentPlayerId == null || eventPlayerId.equals(currentPlayerId))) {
			AdLog.zzi(String.format(Locale.US, Strings.decode(""),
					new Object[]{eventPlayerId, currentPlayerId}));
			return;
		}
		String key = (String) map.get(Strings.decode(""));
		if (key == null) {
			AdLog.zzj(Strings.decode(""));
			return;
		}
		// The JSON copy of the map, with one entry removed, is built only when AdLog.zzm(3)
		// returns true.
		if (AdLog.zzm(3)) {
			JSONObject jSONObject = new JSONObject(map);
			jSONObject.remove(Strings.decode(""));
			String jSONObject2 = jSONObject.toString();
			AdLog.zze(Strings.decode("") + key + " " + jSONObject2);
		}

		if (Strings.decode("").equals(key)) {
			String color = (String) map.get(Strings.decode(""));
			if (TextUtils.isEmpty(color)) {
				AdLog.zzj(Strings.decode(""));
			} else {
				try {
					// Color.parseColor throws IllegalArgumentException for a color string it does
					// not recognize, and that case is logged and not applied.
					adWebView.setBackgroundColor(Color.parseColor(color));
				} catch (IllegalArgumentException e) {
					AdLog.zzj(Strings.decode(""));
				}
			}
		} else if (Strings.decode("").equals(key)) {
			String color = (String) map.get(Strings.decode(""));
			if (TextUtils.isEmpty(color)) {
				AdLog.zzj(Strings.decode(""));
			} else {
				try {
					adWebView.setForegroundColor(Color.parseColor(color));
				} catch (IllegalArgumentException e) {
					AdLog.zzj(Strings.decode(""));
				}
			}
		} else if (Strings.decode("").equals(key)) {
			String msg = (String) map.get(Strings.decode(""));
			// With no value, an error event goes back to the web view in place of a result.
			if (msg == null) {
				AdLog.zzj(Strings.decode(""));
				HashMap args = new HashMap<>();
				args.put(com.applovin.impl.mediation.XRJkd_2.xQ("", args, Strings.decode(""), ""), Strings.decode(""));
				adWebView.dispatchEvent(Strings.decode(""), args);
			} else {
				HashMap<String, Object> queries = new HashMap<>();
				// Each piece is stored under its untrimmed text, with zzch.zza of the trimmed text
				// as its value; a repeated piece overwrites the earlier one.
				for (String param :
						msg.split(Strings.decode(""))) {
					queries.put(param, zzch.zza(param.trim()));
				}
				HashMap<String, Object> msgMap = new HashMap<>();
				msgMap.put(Strings.decode(""), Strings.decode(""));
				msgMap.put(Strings.decode(""), queries);
				adWebView.dispatchEvent(Strings.decode(""), msgMap);
			}
		} else {
			// All remaining commands need the overlay controller, because the video container
			// lives on it.
			OverlayController controller = adWebView.zzo();
			if (controller == null) {
				AdLog.zzj(Strings.decode(""));
				return;
			}
			// Two commands share the geometry parsing below, but only the one tracked by mayCreate
			// can build a container.
			boolean mayCreate = Strings.decode("").equals(key);
			boolean updatesLayout = Strings.decode("").equals(key);
			if (mayCreate || updatesLayout) {
				Context context = adWebView.getContext();
				int left = parseDimension(context, map, Strings.decode(""), 0);
				int top = parseDimension(context, map, Strings.decode(""), 0);
				int width = parseDimension(context, map, Strings.decode(""), -1);
				Setting sizeSetting = AdSettingsKt.UNCLAMPED_VIDEO_SIZE;
				// With this setting on, width is clamped to the web view width zzh, and -1 becomes
				// the full width.
				if ((Boolean) zzba.zzc().e0nA(sizeSetting)) {
					width = width == -1 ? adWebView.zzh() : Math.min(width, adWebView.zzh());
				} else {
					if (zze.zzc()) {
						int maxWidth = adWebView.zzh();
						zze.zza(Strings.decode("") + width + Strings.decode("") + maxWidth + Strings.decode("") + left + Strings.decode(""));
					}
					// With the setting off, width is clamped to the room right of left: width 400
					// with zzh 1080 and left 800 gives 280. A width of -1 stays -1 unless that
					// room is negative.
					width = Math.min(width, adWebView.zzh() - left);
				}
				int height = parseDimension(context, map, Strings.decode(""), -1);
				if ((Boolean) zzba.zzc().e0nA(sizeSetting)) {
					if (height == -1) {
						height = adWebView.zzg();
					} else {
						height = Math.min(height, adWebView.zzg());
					}
				} else {
					if (zze.zzc()) {
						int maxHeight = adWebView.zzg();
						zze.zza(Strings.decode("") + height + Strings.decode("") + maxHeight + Strings.decode("") + top + Strings.decode(""));
					}
					// Height follows the same rule as width, using zzg and top.
					height = Math.min(height, adWebView.zzg() - top);
				}
				int streamNumber = 0;
				// A missing or non-numeric value leaves streamNumber at 0, since parseInt(null)
				// also throws NumberFormatException.
				try {
					streamNumber = Integer.parseInt((String) map.get(Strings.decode("")));
				} catch (NumberFormatException ignored) {
				}
				boolean preloadVideo = Boolean.parseBoolean((String) map.get(Strings.decode("")));
				// An existing container is only repositioned, even for the create command, and
				// this path must run on the main thread.
				if (!mayCreate || controller.videoContainer != null) {
					DebugLog.Preconditions.checkMainThread(Strings.decode(""));
					if (controller.videoContainer != null) {
						controller.videoContainer.updateLayout(left, top, width, height);
					}
				} else {
					RemoteFlags remoteFlags = new RemoteFlags((String) map.get(Strings.decode("")));
					if (controller.videoContainer == null) {
						MiscUtils.logEvent((EventRecorder) controller.adWebView.zzm().recorder, controller.adWebView.zzk(), Strings.decode(""));
						controller.videoContainer = new AdVideoContainer(controller.context, controller.adWebView, streamNumber, preloadVideo, (EventRecorder) controller.adWebView.zzm().recorder, remoteFlags, eventPlayerId);
						// Index 0 puts the container beneath the container's other children, and
						// -1,-1 are MATCH_PARENT on both sides. The updateLayout call that follows
						// sets its real bounds.
						controller.container.addView(controller.videoContainer, 0, new ViewGroup.LayoutParams(-1, -1));
						controller.videoContainer.updateLayout(left, top, width, height);
						controller.adWebView.zzz(false);
					}
					if (controller.videoContainer != null) {
						// A newly created container also takes the player values carried in the
						// same message.
						applyPlayerEvents(controller.videoContainer, map);
					}
				}
			} else {
				// When a VideoStateController exists, it handles the level and state commands;
				// otherwise those keys fall through to the container commands below.
				VideoStateController videoState = adWebView.zzq();
				if (videoState != null) {
					if (Strings.decode("").equals(key)) {
						String levelString = (String) map.get(Strings.decode(""));
						if (levelString == null) {
							AdLog.zzj(Strings.decode(""));
							return;
						}
						try {
							float parsedLevel = Float.parseFloat(levelString);
							// The level is written under videoState.lock, the same lock the state
							// command takes.
							synchronized (videoState.lock) {
								videoState.level = parsedLevel;
								return;
							}
						} catch (NumberFormatException e2) {
							Utils2.TextBuilder.report("", levelString);
							return;
						}
					}
					if (Strings.decode("").equals(key)) {
						boolean enabled;
						int previousState;
						// The previous state and the enabled flag are read, and state is set to 3,
						// in one locked step, so the task below gets a matching before and after
						// pair.
						synchronized (videoState.lock) {
							enabled = videoState.enabled;
							previousState = videoState.state;
							videoState.state = 3;
						}
						// The task is handed to execute after the lock is released. It receives
						// the old state, the new state 3, and enabled twice.
						com.google.android.gms.internal.ads.rdQ_2.oz.execute(new StateChangeTask(videoState, previousState, 3, enabled, enabled));
						return;
					}
				}
				AdVideoContainer container = controller.videoContainer;
				// Without a container, every remaining command gets an error event back on the web
				// view.
				if (container == null) {
					HashMap<String, Object> message = new HashMap<>();
					message.put(Strings.decode(""), Strings.decode(""));
					adWebView.dispatchEvent(Strings.decode(""), message);
				} else if (Strings.decode("").equals(key)) {
					Context context = adWebView.getContext();
					int dx = parseDimension(context, map, Strings.decode(""), 0);
					int dy = parseDimension(context, map, Strings.decode(""), 0);
					long uptimeMillis = SystemClock.uptimeMillis();
					// Action 0 is ACTION_DOWN, with down time and event time equal. The pixel
					// point goes to the player view, and the event is recycled afterwards, so it
					// must not be kept.
					MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, (float) dx, (float) dy, 0);
					View playerView = container.player;
					if (playerView != null) {
						playerView.dispatchTouchEvent(motionEvent);
					}
					motionEvent.recycle();
				} else if (Strings.decode("").equals(key)) {
					String timeString = (String) map.get(Strings.decode(""));
					if (timeString == null) {
						AdLog.zzj(Strings.decode(""));
					} else {
						try {
							// The time arrives in seconds and is converted to whole milliseconds:
							// "2.5" becomes 2500.
							int time = (int) (Float.parseFloat(timeString) * 1000.0f);
							if (container.player != null) {
								container.player.seekTo(time);
							}
						} catch (NumberFormatException e3) {
							Utils2.TextBuilder.report("", timeString);
						}
					}
				} else if (Strings.decode("").equals(key)) {
					// 4 is View.INVISIBLE, so the container keeps its layout space while hidden,
					// and the later setVisibility(0) shows it again.
					container.setVisibility(4);
				} else if (Strings.decode("").equals(key)) {
					if (container.player != null) {
						// Playback needs a source stored earlier by the source command; without
						// one, the container reports an error.
						if (!TextUtils.isEmpty(container.sourceUrl)) {
							container.player.sendEvent(container.sourceUrl, container.cachedStrings);
						} else {
							container.reportError(Strings.decode(""));
						}
					}
				} else if (Strings.decode("").equals(key)) {
					applyPlayerEvents(container, map);
				} else if (Strings.decode("").equals(key)) {
					// Any value other than a case-insensitive "true", including a missing value,
					// unmutes.
					boolean shouldMute = Boolean.parseBoolean((String) map.get(Strings.decode("")));
					if (shouldMute) {
						AbstractVideoPlayer videoPlayer = container.player;
						if (videoPlayer != null) {
							AudioState audio = videoPlayer.audioState;
							audio.muted = true;
							// Each audio change is applied and then zzn is called on the player;
							// the volume command below follows the same pair of steps.
							audio.apply();
							videoPlayer.zzn();
						}
					} else {
						AbstractVideoPlayer videoPlayer = container.player;
						if (videoPlayer != null) {
							AudioState audio = videoPlayer.audioState;
							audio.muted = false;
							audio.apply();
							videoPlayer.zzn();
						}
					}
				} else if (Strings.decode("").equals(key)) {
					if (container.player != null) {
						container.player.pause();
					}
				} else if (Strings.decode("").equals(key)) {
					if (container.player != null) {
						container.player.start();
					}
				} else if (Strings.decode("").equals(key)) {
					container.setVisibility(0);
				} else if (Strings.decode("").equals(key)) {
					String source = (String) map.get(Strings.decode(""));
					String playerIdKey = Strings.decode("");
					if (map.containsKey(playerIdKey)) {
						try {
							// messagePlayerId is set only here, and an id that fails to parse is
							// reported and skipped.
							messagePlayerId = Integer.parseInt((String) map.get(playerIdKey));
						} catch (NumberFormatException e4) {
							Utils2.TextBuilder.report("", String.valueOf((String) map.get(playerIdKey)));
						}
					}
					String sourcesKey = Strings.decode("");
					// The source list defaults to the single source. A JSON array under sourcesKey
					// replaces it, and a malformed array falls back to the single source.
					String[] cachedStrings = new String[]{source};
					String cachedSrcString = (String) map.get(sourcesKey);
					if (cachedSrcString != null) {
						try {
							JSONArray jSONArray = new JSONArray(cachedSrcString);
							String[] strArr = new String[jSONArray.length()];
							for (int i = 0; i < jSONArray.length(); i++) {
								strArr[i] = jSONArray.getString(i);
							}
							cachedStrings = strArr;
						} catch (JSONException e5) {
							Utils2.TextBuilder.report("", cachedSrcString);
							cachedStrings = new String[]{source};
						}
					}
					if (messagePlayerId != null) {
						adWebView.setPlayerId(messagePlayerId);
					}
					// Both values are only stored here; the play command reads them later.
					container.sourceUrl = source;
					container.cachedStrings = cachedStrings;
				} else if (Strings.decode("").equals(key)) {
					Context context = adWebView.getContext();
					// Offsets go through parseDimension, so the player receives pixels.
					int x = parseDimension(context, map, Strings.decode(""), 0);
					int y = parseDimension(context, map, Strings.decode(""), 0);
					if (container.player != null) {
						container.player.setOffset((float) x, (float) y);
					}
					// The web view is notified only the first time.
					if (!initialized) {
						adWebView.notifyPositioned();
						initialized = true;
					}
				} else if (Strings.decode("").equals(key)) {
					String volumeString = (String) map.get(Strings.decode(""));
					if (volumeString == null) {
						AdLog.zzj(Strings.decode(""));
					} else {
						try {
							// A missing or non-numeric volume is logged or reported and leaves the
							// player unchanged.
							float volume = Float.parseFloat(volumeString);
							AbstractVideoPlayer videoPlayer = container.player;
							if (videoPlayer != null) {
								AudioState audio = videoPlayer.audioState;
								audio.volume = volume;
								audio.apply();
								videoPlayer.zzn();
							}
						} catch (NumberFormatException e6) {
							Utils2.TextBuilder.report("", volumeString);
						}
					}
				} else if (Strings.decode("").equals(key)) {
					container.showDebugWarning();
				} else {
					// An unknown key is only reported; no other action is taken.
					Utils2.TextBuilder.report("", key);
				}
			}
		}
	}
}
