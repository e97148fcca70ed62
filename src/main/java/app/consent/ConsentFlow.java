/*
 * Starts a consent information request. It chooses the debug settings, then builds a
 * RequestInfoCollector from itself, the activity and the request parameters. It returns the
 * RequestInfo that collector gathers, and failures surface as zzi.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zzi;

import consentapi.ConsentRequestParams;
import consentapi.DebugSettings;

public final class ConsentFlow
{

  public final Application application;
  public final com.google.android.gms.internal.consent_sdk.e0nA sdk;
  public final ApplicationHolder appHolder;

  public ConsentFlow(Application application, ApplicationHolder appHolder,
                     com.google.android.gms.internal.consent_sdk.e0nA sdk)
  {
    this.application = application;
    this.appHolder = appHolder;
    this.sdk = sdk;
  }

  public RequestInfo start(Activity activity, ConsentRequestParams params) throws zzi
  {
    DebugSettings debugSettings = params.debugSettings;
    // Requests without debug settings get default ones built for this application, so the
    // collector never receives null.
    if (debugSettings == null) {
      debugSettings = new DebugSettings.Builder(application).build();
    }
    RequestInfoCollector collector = new RequestInfoCollector(this, activity, debugSettings, params);
    return RequestInfoCollector.collectInfo(collector);
  }

}
