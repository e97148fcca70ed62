/*
 * A List extended with zzje insertion, raw element access, a list view and a makeImmutable step.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzje;

import java.util.List;

public interface ProtoList extends List {
  void addProto(zzje value);

  Object getProto(int index);

  List asList();

  ProtoList makeImmutable();
}
