/*
 * Decides whether the services package on the device can be used by the calling app, and builds an
 * intent that lets the user resolve a failure. checkAvailability first checks the version in the
 * caller's manifest metadata, which is read once per process under SharedState.lock. On some
 * devices it then also checks the store package. It compares the signatures, version and enabled
 * state of the services package and maps the outcome to a status code. getErrorResolutionIntent
 * turns codes 1 to 3 into an intent, and getInstalledVersion reports the raw version code.
 */
package app.apiutil;

import app.bundle.ParamUtils;
import app.device.DeviceFeatures;
import app.measurement.StringTable;
import app.rpc.ApiVersions;
import app.rpc.Preconditions;
import app.rpc.SharedState;
import app.wrappers.PackageManagerWrapper;
import app.wrappers.PackageManagers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;

public class PlayServicesAvailability {
   /**
    * Copied from PackageStateChecker.minVersionCode at class load, and written into the details
    * string of the resolution intent.
    */
   public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE;
   public static final PlayServicesAvailability INSTANCE;

   static {
      ParamUtils.touchStrings("", "", "", "");
      GOOGLE_PLAY_SERVICES_VERSION_CODE = PackageStateChecker.minVersionCode;
      INSTANCE = new PlayServicesAvailability();
   }

   // Returns 0 when usable, 1 when missing, 2 when too old, 3 when disabled,
   // 9 when the signatures do not check out and 18 when a missing package may be updating.
   public int checkAvailability(@NonNull Context context, int minVersion) {
      int requiredVersion = PackageStateChecker.minVersionCode;
      try {
         // The looked-up string is never used, and any Throwable from the lookup is caught, so
         // this lookup cannot stop the check.
         context.getResources().getString(2131951914);
      } catch (Throwable e) {
         StringTable.StringDecoder.decodeString("");
         StringTable.StringDecoder.decodeString("");
      }
      // When the caller is the services package itself, the manifest metadata check below is
      // skipped.
      boolean isServicesPackage = PackageStateChecker.servicesPackage.equals(context.getPackageName());
      boolean updating = true;
      if (!isServicesPackage && !PackageStateChecker.manifestCheckDisabled.get()) {
         synchronized (SharedState.lock) {
            if (!SharedState.initialized) {
               // The flag is set before the read, so a read that fails with NameNotFoundException
               // is not retried later in the process and manifestVersion keeps whatever it held.
               SharedState.initialized = true;
               String packageName = context.getPackageName();
               PackageManagerWrapper wrapper = PackageManagers.from(context);
               try {
                  // 128 is PackageManager.GET_META_DATA, without which metaData would not be
                  // filled in.
                  BaseBundle metaData = wrapper.getApplicationInfo(packageName, 128).metaData;
                  if (metaData != null) {
                     metaData.getString(StringTable.StringDecoder.decodeString(""));
                     SharedState.manifestVersion = metaData.getInt(StringTable.StringDecoder.decodeString(""));
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  Log.wtf(StringTable.StringDecoder.decodeString(""),
                        StringTable.StringDecoder.decodeString(""), e);
               }
            }
         }
         int manifestVersion = SharedState.manifestVersion;
         // Bundle.getInt returns 0 for a missing key, so both an absent entry and a metadata block
         // that was never read end up here.
         if (manifestVersion == 0) {
            throw new GooglePlayServicesMissingManifestValueException();
         }
         // The manifest value must equal minVersionCode exactly, so a higher value fails as well.
         if (manifestVersion != PackageStateChecker.minVersionCode) {
            throw new GooglePlayServicesIncorrectManifestValueException(manifestVersion);
         }
      }
      int checkStore;
      // checkStore becomes 1 only on a device that is not restricted and lacks both system
      // features. The feature answer is cached in DeviceFeatures.featureCheckResult, so the
      // package manager is asked only once.
      if (!DeviceFeatures.isRestrictedDevice(context)) {
         if (DeviceFeatures.featureCheckResult == null) {
            DeviceFeatures.featureCheckResult = context.getPackageManager()
                  .hasSystemFeature(StringTable.StringDecoder.decodeString(""))
                  || context.getPackageManager()
                  .hasSystemFeature(StringTable.StringDecoder.decodeString(""));
         }
         if (!DeviceFeatures.featureCheckResult) {
            checkStore = 1;
         } else {
            checkStore = 0;
         }
      } else {
         checkStore = 0;
      }
      // Rejects a negative minVersion before any package lookup is made.
      Preconditions.checkArgument(minVersion >= 0);
      String packageName = context.getPackageName();
      PackageManager packageManager = context.getPackageManager();
      int status;
      // break computed leaves with status already set, while break invalid falls out of the inner
      // block to status = 9.
      computed: {
         invalid: {
            PackageInfo storeInfo;
            if (checkStore != 0) {
               try {
                  // 8256 is GET_SIGNATURES (64) plus GET_UNINSTALLED_PACKAGES (8192), so
                  // signatures are loaded for the store package as well.
                  storeInfo = packageManager.getPackageInfo(PackageStateChecker.storePackage, 8256);
               } catch (PackageManager.NameNotFoundException e) {
                  StringTable.StringDecoder.decodeString("");
                  String.valueOf(packageName)
                        .concat(StringTable.StringDecoder.decodeString(""));
                  // A missing store package is reported as 9, not as 1.
                  break invalid;
               }
            } else {
               storeInfo = null;
            }
            String servicesPackage;
            PackageInfo servicesInfo;
            try {
               servicesPackage = PackageStateChecker.servicesPackage;
               servicesInfo = packageManager.getPackageInfo(servicesPackage, 64);
            } catch (PackageManager.NameNotFoundException e) {
               StringTable.StringDecoder.decodeString("");
               String.valueOf(packageName)
                     .concat(StringTable.StringDecoder.decodeString(""));
               // A missing services package gives 1, which the final check may turn into 18.
               status = 1;
               break computed;
            }
            SignatureVerifier.getInstance(context);
            // If the services package's signature fails the check, no break is taken and status
            // ends as 9.
            if (!SignatureVerifier.hasTrustedSignature(servicesInfo, true)) {
               StringTable.StringDecoder.decodeString("");
               String.valueOf(packageName)
                     .concat(StringTable.StringDecoder.decodeString(""));
            } else {
               if (checkStore != 0) {
                  Preconditions.checkNotNull(storeInfo);
                  if (!SignatureVerifier.hasTrustedSignature(storeInfo, true)) {
                     StringTable.StringDecoder.decodeString("");
                     String.valueOf(packageName)
                           .concat(StringTable.StringDecoder.decodeString(""));
                     break invalid;
                  }
               }
               // When the store package was checked, its first signature must equal the services
               // package's first signature; otherwise the code falls through to status 9.
               if (checkStore == 0 || storeInfo == null || storeInfo.signatures[0].equals(servicesInfo.signatures[0])) {
                  int versionCode = servicesInfo.versionCode;
                  // Versions are compared in whole thousands, so the last three digits do not
                  // count. For example, versionCode 12345999 against minVersion 12346000 compares
                  // 12345 < 12346 and gives 2, while 12346001 against 12346999 compares 12346 with
                  // 12346 and passes.
                  if ((versionCode == -1 ? -1 : versionCode / 1000) < (minVersion != -1 ? minVersion / 1000 : -1)) {
                     ParamUtils.touchStrings("", "", "", "");
                     status = 2;
                     break computed;
                  }
                  ApplicationInfo applicationInfo = servicesInfo.applicationInfo;
                  // PackageInfo may carry no applicationInfo, so it is fetched separately; if that
                  // lookup fails, the package counts as missing (1).
                  if (applicationInfo == null) {
                     try {
                        applicationInfo = packageManager.getApplicationInfo(servicesPackage, 0);
                     } catch (PackageManager.NameNotFoundException e) {
                        Log.wtf(StringTable.StringDecoder.decodeString(""),
                              String.valueOf(packageName)
                                    .concat(StringTable.StringDecoder.decodeString("")),
                              e);
                        status = 1;
                        break computed;
                     }
                  }
                  // An installed but disabled services package gives 3.
                  if (!applicationInfo.enabled) {
                     status = 3;
                     break computed;
                  }
                  status = 0;
                  break computed;
               }
               StringTable.StringDecoder.decodeString("");
               String.valueOf(packageName)
                     .concat(StringTable.StringDecoder.decodeString(""));
            }
         }
         status = 9;
      }
      // A status of 1 becomes 18 when isPackagePossiblyUpdating reports that the services package
      // may be updating. A status already at 18 stays 18 because updating is true, and every other
      // code passes through.
      if (status != 18 ? status == 1 ? PackageStateChecker.isPackagePossiblyUpdating(context, PackageStateChecker.servicesPackage) : false : updating) {
         return 18;
      }
      return status;
   }

   /**
    * Returns the services package's versionCode unchanged, or 0 when it is not installed. No
    * signature, manifest or enabled check is made.
    */
   public final int getInstalledVersion(@NonNull Context context) {
      int requiredVersion = PackageStateChecker.minVersionCode;
      int version = 0;
      PackageInfo packageInfo;
      try {
         packageInfo = context.getPackageManager().getPackageInfo(PackageStateChecker.servicesPackage, 0);
      } catch (PackageManager.NameNotFoundException e) {
         StringTable.StringDecoder.decodeString("");
         StringTable.StringDecoder.decodeString("");
         return version;
      }
      version = packageInfo.versionCode;
      return version;
   }

   @Nullable
   public Intent getErrorResolutionIntent(@Nullable Context context, int errorCode, @Nullable String source) {
      // Codes 1 and 2 share one path, 3 gets an intent whose data comes from Uri.fromParts, and
      // any other code gives null.
      if (errorCode != 1 && errorCode != 2) {
         if (errorCode != 3) {
            return null;
         }
         int apiVersion = ApiVersions.version;
         Uri uri = Uri.fromParts(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), null);
         Intent intent = new Intent(StringTable.StringDecoder.decodeString(""));
         intent.setData(uri);
         return intent;
      }
      // On a restricted device, codes 1 and 2 get a package-targeted intent with no details
      // attached.
      if (context != null && DeviceFeatures.isRestrictedDevice(context)) {
         int apiVersion = ApiVersions.version;
         Intent intent = new Intent(StringTable.StringDecoder.decodeString(""));
         intent.setPackage(StringTable.StringDecoder.decodeString(""));
         return intent;
      }
      // The details string joins the required version, the source and the caller's package name
      // and version code. A null context or an empty source leaves its part out, and a failed
      // version lookup leaves off only the version.
      StringBuilder builder = new StringBuilder();
      builder.append(StringTable.StringDecoder.decodeString(""));
      builder.append(GOOGLE_PLAY_SERVICES_VERSION_CODE);
      builder.append(StringTable.StringDecoder.decodeString(""));
      if (!TextUtils.isEmpty(source)) {
         builder.append(source);
      }
      builder.append(StringTable.StringDecoder.decodeString(""));
      if (context != null) {
         builder.append(context.getPackageName());
      }
      builder.append(StringTable.StringDecoder.decodeString(""));
      if (context != null) {
         try {
            builder.append(PackageManagers.from(context).getPackageInfo(context.getPackageName(), 0).versionCode);
         } catch (PackageManager.NameNotFoundException e) {
            // the caller's version is left out
         }
      }
      String details = builder.toString();
      int apiVersion = ApiVersions.version;
      Intent intent = new Intent(StringTable.StringDecoder.decodeString(""));
      Uri.Builder uriBuilder = Uri.parse(StringTable.StringDecoder.decodeString("")).buildUpon()
            .appendQueryParameter(StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""));
      if (!TextUtils.isEmpty(details)) {
         uriBuilder.appendQueryParameter(StringTable.StringDecoder.decodeString(""), details);
      }
      intent.setData(uriBuilder.build());
      intent.setPackage(StringTable.StringDecoder.decodeString(""));
      // 524288 is Intent.FLAG_ACTIVITY_NEW_DOCUMENT (0x80000).
      intent.addFlags(524288);
      return intent;
   }
}
