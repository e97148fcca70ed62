/*
 * Value pair of an Api key and a Feature, compared by both fields. equals accepts only another
 * ClientKeyPair and requires ObjectEquality.equal to match on the key and on the feature. hashCode
 * hashes exactly those two fields in the same order, so pairs that are equal also hash alike.
 * toString lists both fields through an ObjectEquality helper.
 */
package app.playservices.internal;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.apiutil.Feature;
import app.measurement.StringDecoder;
import app.rpc.ObjectEquality;

public final class ClientKeyPair {
  public final Api<?> key;
  public final Feature feature;

  @Override
  public final boolean equals(@Nullable Object other) {
    if (other != null && other instanceof ClientKeyPair) {
      ClientKeyPair pair = (ClientKeyPair) other;
      return ObjectEquality.equal(this.key, pair.key) && ObjectEquality.equal(this.feature, pair.feature);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {
      this.key, this.feature
    });
  }

  public ClientKeyPair(Api key, Feature feature) {
    this.key = key;
    this.feature = feature;
  }

  @Override
  public final String toString() {
    ObjectEquality.Helper helper = ObjectEquality.toStringHelper(this);
    helper.add(StringDecoder.decodeString(""), key);
    helper.add(StringDecoder.decodeString(""), feature);
    return helper.toString();
  }
}
