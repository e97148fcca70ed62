/*
 * Handles a web view event according to type. Type 0 measures the view's position and the display
 * size and sends them back to the web view as an event. Any other type sets the view's viewable
 * state from keys present in args.
 */
package app.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.measurement.Strings;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ViewPositionReporter implements EventListener3 {
	public final int type;

	public ViewPositionReporter(int type) {
		this.type = type;
	}

	@Override
	public final void apply(Object target, Map args) {
		AdWebView webView;
		View view;
		HashMap params;
		String key;
		switch(this.type) {
			case 0:
				webView = (AdWebView)target;
				WindowManager wm = (WindowManager) webView.getContext().getSystemService(Strings.decodeString(""));
				zzt.zzp();
				view = (View) webView;
				DisplayMetrics metrics = zzs.zzq(wm);
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;
				int[] location = new int[2];
				params = new HashMap();
				// getLocationInWindow fills location with the x offset, then the y offset, of the
				// view inside its window; both are sent along with the width and height from the
				// metrics zzq returns.
				view.getLocationInWindow(location);
				key = Strings.decodeString("");
				Integer value = location[0];
				params.put(key, value);
				key = Strings.decodeString("");
				value = location[1];
				params.put(key, value);
				key = Strings.decodeString("");
				value = width;
				params.put(key, value);
				key = Strings.decodeString("");
				value = height;
				params.put(key, value);
				webView.sendEvent(Strings.decodeString(""), params);
				key = Strings.decodeString("");
				AdLog.log(key);
				return;
			default:
				webView = (AdWebView)target;
				Set keys = args.keySet();
				key = Strings.decodeString("");
				if(keys.contains(key)) {
					webView.setViewable(true);
				}

				// This check runs after the first one, so args holding both keys end with viewable
				// set to false.
				keys = args.keySet();
				key = Strings.decodeString("");
				if(keys.contains(key)) {
					webView.setViewable(false);
				}
		}
	}
}
