/*
 * Derives three values from a JSON object: whether an override entry is present, that entry's
 * name, and whether it counts as resolved. It also reads a flag from the application context.
 * Without an override object, resolution simply follows JsonFields.isSupported. With one, support
 * alone counts as resolved; otherwise every entry of a listed set must be available.
 * getOverrideName returns the stored name only while the context flag is set.
 */
package com.applovin.impl.mediation.debugger.adapters;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.utils.ContextFlags;
import com.applovin.impl.sdk.utils.JsonFields;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SdkOverrideInfo
{
    private final boolean hasOverride;
    private final String overrideName;
    private final boolean consentFlag;
    private final boolean resolved;

    public SdkOverrideInfo(final JSONObject jsonObject, final Sdk sdk)
    {
        // Read once here, so later changes to the context flag are not reflected by this object.
        consentFlag = ContextFlags.of( Sdk.getApplicationContext() ).isEnabled();

        final JSONObject overrideObject = JsonUtils.getJSONObject( jsonObject, StringDecoder.decodeString(""), null );
        if ( overrideObject != null )
        {
            hasOverride = true;
            overrideName = JsonUtils.getString( overrideObject, StringDecoder.decodeString(""), "" );

            // When supported, the resource list is never read and resolution is true regardless of
            // its contents.
            if ( JsonFields.isSupported() )
            {
                resolved = true;
            }
            else
            {
                // A missing list becomes an empty list, which takes the else branch below and
                // counts as unresolved.
                final List<String> missingResourcesList = JsonUtils.getList( overrideObject, StringDecoder.decodeString(""), new ArrayList<String>() );

                if ( missingResourcesList.size() > 0 )
                {
                    // A local variable collects the loop result, so the final field is assigned
                    // exactly once after the loop.
                    boolean resolved = true;

                    // Resolved only if every listed entry is available
                    for ( final String missingResource : missingResourcesList )
                    {
                        // The first unavailable entry settles the result as false and stops the
                        // loop. For example, entries [x, y] with y unavailable give false after
                        // two checks.
                        if ( !JsonFields.isAvailable( missingResource ) )
                        {
                            resolved = false;
                            break;
                        }
                    }

                    this.resolved = resolved;
                }
                else
                {
                    resolved = false;
                }
            }
        }
        else
        {
            hasOverride = false;
            overrideName = "";
            resolved = JsonFields.isSupported();
        }
    }

    public boolean isOverridden()
    {
        return hasOverride;
    }

    public boolean isConfigured()
    {
        return resolved && ( consentFlag || resolved );
    }

    public String getOverrideName()
    {
        // When the flag is off, a fixed decoded string is returned in place of the stored name.
        return consentFlag ? overrideName : StringDecoder.decodeString("");
    }
}
