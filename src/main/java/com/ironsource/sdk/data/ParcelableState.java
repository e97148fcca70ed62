/*
 * Holds flags, identifiers and two string maps for an Android Parcel round trip. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order: a byte for enabled, an int
 * for status, five strings, extras as JSON text, bytes for debug and active, then metadata as JSON
 * text. The two maps are written with JSONObject and read back by parseStringMap. Both
 * constructors call resetDefaults first, so the lists and maps are never null, and a failed read
 * falls back to those defaults.
 */
package com.ironsource.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static app.measurement.StringDecoder.decodeString;

/**
 * Parcelable state holder.
 */
@Deprecated
public final class ParcelableState implements Parcelable {
    /**
     * Android reads this static field to rebuild instances; createFromParcel defers to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ParcelableState> CREATOR = new Parcelable
            .Creator<ParcelableState>() {
        @Override
        public final ParcelableState createFromParcel(Parcel parcel) {
            return new ParcelableState(parcel);
        }

        @Override
        public final ParcelableState[] newArray(int size) {
            return new ParcelableState[size];
        }
    };

    public boolean enabled;
    public String token;
    public ArrayList<String> entries;
    public ArrayList<String> allowedItems;
    public boolean debug;
    public int status;
    public HashMap extras;
    public boolean active;
    public ArrayList<String> history;
    public Map<String, String> metadata;
    public String label;
    public String sessionId;
    public String userId;
    public String region;

    public ParcelableState() {
        this.resetDefaults();
    }

    /**
     * entries, history and allowedItems are not in the parcel, so they keep the empty lists set by
     * resetDefaults.
     */
    public ParcelableState(Parcel parcel) {
        this.resetDefaults();

        try {
            this.enabled = parcel.readByte() != 0;
            this.status = parcel.readInt();
            this.token = parcel.readString();
            this.userId = parcel.readString();
            this.sessionId = parcel.readString();
            this.region = parcel.readString();
            this.label = parcel.readString();
            this.extras = (HashMap) parseStringMap(parcel.readString());
            this.debug = parcel.readByte() != 0;
            this.active = parcel.readByte() != 0;
            this.metadata = parseStringMap(parcel.readString());
        } catch (Throwable e) {
            // Any failure while reading resets the defaults; resetDefaults does not touch token,
            // userId or sessionId, so these keep whatever was read before the failure.
            this.resetDefaults();
        }

    }

    /**
     * Copies each key of a JSON object text into a new map, reading every value through getString.
     * Any exception, including text that is not a JSON object, is printed and the entries gathered
     * so far are returned, so the result is never null; for example {"a":"x"} gives a map with a
     * mapped to x.
     */
    public static Map<String, String> parseStringMap(String value) {
        HashMap<String, String> map = new HashMap<>();

        try {
            JSONObject json = new JSONObject(value);
            Iterator<String> keys = json.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String entryValue = json.getString(key);
                map.put(key, entryValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return map;
    }

    public final void addIfAbsent(String item, boolean flag) {
        // Adds the item only when it is non-empty and not already in allowedItems, so the list
        // holds no duplicates.
        if (!TextUtils.isEmpty(item) && this.allowedItems.indexOf(item) == -1) {
            this.allowedItems.add(item);
        }

    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * status starts at -1 and active at true, with the other flags false. New collections replace
     * the old ones, so any outside reference to a previous list or map keeps its old contents.
     */
    public final void resetDefaults() {
        this.enabled = false;
        this.status = -1;
        this.entries = new ArrayList();
        this.history = new ArrayList();
        this.allowedItems = new ArrayList();
        new ArrayList();
        this.active = true;
        this.debug = false;
        this.label = "";
        this.region = "";
        this.extras = new HashMap();
        this.metadata = new HashMap();
    }

    /**
     * Each value is wrapped in decoded label text; if anything throws, the text built up to that
     * point is returned.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        try {
            sb.append(decodeString(""));
            sb.append(this.enabled);
            sb.append(decodeString(""));

            sb.append(decodeString(""));
            sb.append(this.status);
            sb.append(decodeString(""));

            // entries
            sb.append(decodeString(""));
            sb.append(this.entries);
            sb.append(decodeString(""));

            // history
            sb.append(decodeString(""));
            sb.append(history);
            sb.append(decodeString(""));

            // region
            sb.append(decodeString(""));
            sb.append(region);
            sb.append(decodeString(""));

            // label
            sb.append(decodeString(""));
            sb.append(label);
            sb.append(decodeString(""));

            // extras
            sb.append(decodeString(""));
            sb.append(extras);
            sb.append(decodeString(""));

            // active
            sb.append(decodeString(""));
            sb.append(active);
            sb.append(decodeString(""));

            // debug
            sb.append(decodeString(""));
            sb.append(debug);
            sb.append(decodeString(""));

            // metadata
            sb.append(decodeString(""));
            sb.append(metadata);
            sb.append(decodeString(""));
        } catch (Throwable e) {
        }

        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Exceptions are swallowed here, which can leave the parcel only partly written, so the
        // reading constructor falls back to its defaults.
        try {
            parcel.writeByte((byte) (this.enabled ? 1 : 0));
            parcel.writeInt(this.status);
            parcel.writeString(this.token);
            parcel.writeString(this.userId);
            parcel.writeString(this.sessionId);
            parcel.writeString(this.region);
            parcel.writeString(this.label);
            // JSONObject built from the map gives the JSON text that parseStringMap turns back
            // into a map.
            parcel.writeString((new JSONObject(this.extras)).toString());
            parcel.writeByte((byte) (this.debug ? 1 : 0));
            parcel.writeByte((byte) (this.active ? 1 : 0));
            parcel.writeString(new JSONObject(this.metadata).toString());
        } catch (Throwable e) {
        }

    }
}
