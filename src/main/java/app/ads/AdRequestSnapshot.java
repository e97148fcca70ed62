/*
 * Captures chosen fields of an ad request as an ordered array of values, so two requests can be
 * compared and hashed as a key. The constructor splits str2 into a token set and always stores
 * str2 and str first. It then appends each optional field only when the set holds that field's
 * string-table token, so the array's length and order depend on which tokens are present. Bundles
 * are flattened to strings by bundleToString, so their contents are compared rather than the
 * Bundle objects. equals, hashCode and toString all work over the same array.
 */
package app.ads;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import app.measurement.StringTable;

public final class AdRequestSnapshot implements AdRequestKey {
    /**
     * Snapshots match only when the same fields were selected in the same order with equal values,
     * because equality and hashing use Arrays.equals and Arrays.hashCode on this array.
     */
    public final Object[] values;

    public AdRequestSnapshot(zzl request, String str, int i, String str2, zzw options) {
        // Splits the token list on a string-table separator. The set is used only for membership
        // tests below, so duplicate tokens have no effect.
        HashSet hashSet = new HashSet(Arrays.asList(str2.split(StringTable.StringDecoder.decodeString(""))));
        ArrayList arrayList = new ArrayList();
        // str2 and str are always the first two entries, so snapshots built from different token
        // lists or different str values never compare equal.
        arrayList.add(str2);
        arrayList.add(str);
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Integer.valueOf(i));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Long.valueOf(request.zzb));
        }
        // When the first token is present the whole zzc bundle is flattened. Otherwise, if the
        // second token is present, one string value from zzc is used. At most one of the two is
        // appended.
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(bundleToString(request.zzc));
        } else if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(request.zzc.getString(StringTable.StringDecoder.decodeString("")));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Integer.valueOf(request.zzd));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            List<String> list = request.zze;
            // A null list is stored as a null entry rather than skipped, which keeps every later
            // value at the same position for the same token set.
            if (list != null) {
                arrayList.add(list.toString());
            } else {
                arrayList.add((Object) null);
            }
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Boolean.valueOf(request.zzf));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Integer.valueOf(request.zzg));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Boolean.valueOf(request.zzh));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(request.zzi);
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            Location location = request.zzk;
            if (location != null) {
                arrayList.add(location.toString());
            } else {
                arrayList.add((Object) null);
            }
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(request.zzl);
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(bundleToString(request.zzm));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(bundleToString(request.zzn));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            List<String> list2 = request.zzo;
            if (list2 != null) {
                arrayList.add(list2.toString());
            } else {
                arrayList.add((Object) null);
            }
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(request.zzp);
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(request.zzq);
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Boolean.valueOf(request.zzr));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(Integer.valueOf(request.zzt));
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            arrayList.add(request.zzu);
        }
        if (hashSet.contains(StringTable.StringDecoder.decodeString(""))) {
            if (options != null) {
                arrayList.add(Integer.valueOf(options.zza));
            } else {
                arrayList.add((Object) null);
            }
        }
        // The list is converted once, so the array's length is fixed after construction.
        this.values = arrayList.toArray();
    }

    // Flattens the bundle's values in key order, recursing into nested bundles.
    @Nullable
    public static String bundleToString(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Key names are not written, only values in sorted key order. For example, bundles {a:1,
        // b:23} and {a:12, b:3} both yield "123".
        for (String next : new TreeSet<>(bundle.keySet())) {
            Object obj = bundle.get(next);
            // A null value appends a string-table entry, a nested bundle is flattened recursively
            // in the same sorted order, and any other value uses its toString.
            sb.append(obj == null ? StringTable.StringDecoder.decodeString("") : obj instanceof Bundle ? bundleToString((Bundle) obj) : obj.toString());
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AdRequestSnapshot)) {
            return false;
        }
        return Arrays.equals(this.values, ((AdRequestSnapshot) obj).values);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.values);
    }

    @Override
    public final String toString() {
        // Prints the same hash that hashCode returns, then the array contents, between two
        // string-table entries.
        int hashCode = Arrays.hashCode(this.values);
        String arrays = Arrays.toString(this.values);
        return StringTable.StringDecoder.decodeString("") + hashCode + " " + arrays + StringTable.StringDecoder.decodeString("");
    }
}
