/*
 * Parcelable value holding a label string and an integer weight. It is built either from the first
 * object of a JSON array or from a parcel through CREATOR. equals and hashCode both use exactly
 * these two fields, and writeToParcel writes them as numbered fields inside a sized header.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import app.common.Equality;
import app.parcel.ParcelWriter;
import app.parcel.ParcelableBase;
import app.strings.Strings;

public final class LabelEntry extends ParcelableBase {
    public static final Parcelable.Creator<LabelEntry> CREATOR = new ParcelCreator();
    public final String label;
    public final int weight;

    @Nullable
    public static LabelEntry fromJsonArray(JSONArray array) throws JSONException {
        LabelEntry entry = null;
        // A null or empty array yields null. Otherwise only index 0 is read, and optString and
        // optInt return default values for missing keys instead of throwing. getJSONObject still
        // throws JSONException if that element is not an object.
        if (array != null && array.length() != 0) {
            String label = array.getJSONObject(0).optString(Strings.decodeString(""));
            int weight = array.getJSONObject(0).optInt(Strings.decodeString(""));
            entry = new LabelEntry(label, weight);
        }
        return entry;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        if (object != null && object instanceof LabelEntry) {
            LabelEntry other = (LabelEntry) object;
            if (Equality.equal(label, other.label) && Equality.equal(weight, other.weight)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int value = Arrays.hashCode(new Object[]{label, Integer.valueOf(weight)});
        return value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeHeader returns the position that finishSizedField later uses to fill in the total
        // length, so every field write must stay between those two calls.
        int size = ParcelWriter.writeHeader(parcel, 20293);
        int stringField = 2;
        String value = label;
        ParcelWriter.writeStringField(parcel, stringField, value);
        // Field numbers 2 and 3 identify label and weight to the reading side, so they must stay
        // in step with CREATOR.
        ParcelWriter.writeIntField(parcel, 3, weight);
        ParcelWriter.finishSizedField(parcel, size);
    }

    public LabelEntry(String label, int weight) {
        this.label = label;
        this.weight = weight;
    }
}
