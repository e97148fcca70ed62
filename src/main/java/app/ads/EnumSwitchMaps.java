/*
 * Maps enum ordinals to small case numbers for switches over two enum types. Each array is as long
 * as its enum's constant count. Ordinals left unlisted stay 0, and no case uses 0.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgkx;
import com.google.android.gms.internal.ads.zzgme;

// 枚举常量 ordinal 到 switch 分支序号的映射表
public final class EnumSwitchMaps {
  public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzgkx = new int[zzgkx.values().length];
  public static final int[] $SwitchMap$com$google$android$gms$internal$ads$zzgme;

  static {
    // Each store catches NoSuchFieldError. If a constant is missing at run time, the table is
    // still built and that slot just stays 0.
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzgkx[zzgkx.qZ.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzgkx[zzgkx.PGV8.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$google$android$gms$internal$ads$zzgme = new int[zzgme.values().length];
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzgme[zzgme.qZ.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzgme[zzgme.PGV8.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzgme[zzgme.Faw5v.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$google$android$gms$internal$ads$zzgme[zzgme.jb.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
  }
}
