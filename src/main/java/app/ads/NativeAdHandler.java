/*
 * Contract for a native ad's controller. It registers an ad view with maps of asset and clickable
 * views, records impressions and clicks from Bundle extras, reacts to touch and lifecycle events,
 * and builds JSON signals about the views. View maps are passed as raw Maps, and the ScaleType
 * argument may be null.
 */
package app.ads;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdHandler {
   void reportImpression(Bundle extras);

   void release();

   boolean canRecordClick(Bundle extras);

   void recordClickData(Bundle extras);

   void clearView(View view);

   void setClickHandlers(View view, Map assetViews, Map clickableViews, View.OnTouchListener touchListener, View.OnClickListener clickListener);

   /**
    * Takes the same arguments as trackViews plus an int index. Here the first view may be null,
    * while trackViews does not mark it nullable.
    */
   void trackViewWithIndex(@Nullable View view, View adView, Map assetViews, Map clickableViews, boolean clicked, @Nullable ImageView.ScaleType scaleType, int index);

   void trackViews(View view, View adView, Map assetViews, Map clickableViews, boolean clicked, @Nullable ImageView.ScaleType scaleType);

   boolean isDisplayed();

   void setVideoOptions(zzcs options);

   /**
    * Null is allowed here, as the annotation states.
    */
   void setAdListener(@Nullable zzcw listener);

   void onResume();

   void onPause();

   void startTracking();

   void setTrackingUrl(String url);

   boolean isDestroyed();

   int getMediaType();

   void stopTracking();

   void setNativeListener(MessageListener listener);

   void onDestroyView();

   void handleTouch(MotionEvent event, View view);

   /**
    * Takes the same arguments as collectAssetData and prepareView. It differs from prepareView in
    * returning a JSONObject.
    */
   JSONObject collectSignals(View view, Map assetViews, Map clickableViews, @Nullable ImageView.ScaleType scaleType);

   JSONObject collectAssetData(View view, Map assetViews, Map clickableViews, @Nullable ImageView.ScaleType scaleType);

   void prepareView(View view, Map assetViews, Map clickableViews, @Nullable ImageView.ScaleType scaleType);

   void destroyView(View view);
}
