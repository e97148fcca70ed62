/*
 * Looks up string resources by name within the package that owns a fixed resource id, using the
 * context's Resources.
 */
package app.rpc;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.measurement.StringTable;

public final class ResourceStringLookup
{
    public final Resources resources;
    public final String packageName;

    public ResourceStringLookup(@NonNull Context context)
    {
        Preconditions.checkNotNull(context);
        resources = context.getResources();
        packageName = resources.getResourcePackageName(2131951914);
    }

    @Nullable
    public final String getStringByName(@NonNull String name)
    {
        // getIdentifier returns 0 when no resource matches, so the method returns null instead of
        // calling getString.
        int resId = this.resources.getIdentifier(name, StringTable.StringDecoder.decodeString(""), this.packageName);
        if (resId == 0) return null;
        return resources.getString(resId);
    }
}
