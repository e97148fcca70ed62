/*
 * A plain mutable record of three optional strings: an app id, a name and a consent status.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class PartnerInfo
{

  @Nullable public String appId;
  @Nullable public String name;
  @Nullable public String consentStatus;

}
