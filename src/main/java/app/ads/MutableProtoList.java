package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.util.List;

/** A list that can also hold raw {@code zzgpe} values. */
public interface MutableProtoList extends List {

  void addBytes(zzgpe value);

  MutableProtoList getUnmodifiableView();

  Object getRaw(int index);

  List getUnderlyingElements();
}
