/*
 * Routes dynamic-view results for one campaign and load type back into SplashLoader. A failure
 * goes through SplashLoader's error path with the loader's current session key. A created view is
 * installed into the splash view before the ad is delivered.
 */
package com.mbridge.msdk.splash.creator;

import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.splash.callback.SplashLoadListener;

final class DynamicViewCallback implements SplashLoadListener {
   public final SplashLoader loader;
   public final CampaignEx campaignEx;
   public final int loadType;

   public DynamicViewCallback(SplashLoader loader, CampaignEx campaignEx, int loadType) {
      this.loader = loader;
      this.campaignEx = campaignEx;
      this.loadType = loadType;
   }

   @Override
   public final void onFailed(String error) {
      SplashLoader.onLoadError(this.loader, error, SplashLoader.getAdSessionKey(this.loader), this.loadType, this.campaignEx);
   }

   @Override
   public final void onViewCreated(View view) {
      // If no splash view is set, the created view is dropped and no success callback fires.
      if(SplashLoader.getSplashView(this.loader) != null) {
         SplashLoader.getSplashView(this.loader).setDynamicView(true);
         SplashLoader.getSplashView(this.loader).setSplashNativeView(view);
         SplashLoader.deliverAd(this.loader, this.campaignEx, this.loadType);
      }

   }
}
