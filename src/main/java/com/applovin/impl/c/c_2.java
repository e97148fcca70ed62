/*
 * Collects the b_2 extensions parsed from the children of one node. It can append to the list of
 * an earlier c_2, so repeated nodes merge into one collection. A child that fails is skipped
 * because b_2.a returns null for it. Only an exception outside that call, such as one from reading
 * the child list, makes the result null.
 */
package com.applovin.impl.c;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

import java.util.ArrayList;
import java.util.List;

public class c_2
{
    private final List<b_2> a;

    private c_2(List<b_2> extensions)
    {
        this.a = extensions;
    }

    @Nullable
    public static c_2 a(t_2 extensionsNode, @Nullable c_2 previousExtensions, e context, p sdk)
    {
        try
        {
            List<b_2> extensions;
            if (previousExtensions != null)
            {
                // The earlier object's own list is reused, not copied. After this call the old and
                // the new c_2 share one list that holds the new extensions too.
                extensions = previousExtensions.a();
            }
            else
            {
                extensions = new ArrayList<>();
            }

            final List<t_2> extensionNodes = extensionsNode.a(StringDecoder.decodeString(""));
            for (final t_2 extensionNode : extensionNodes)
            {
                final b_2 extension = b_2.a(extensionNode, context, sdk);

                if (extension != null)
                {
                    extensions.add(extension);
                }
            }

            return new c_2(extensions);
        }
        catch (Throwable ex)
        {
            sdk.L();
            if (y.a())
            {
                sdk.L().b(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ex);
            }
            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Uses instanceof rather than getClass, so an instance of a subclass can compare equal.
        // Field a is never null because the only constructor call passes a non-null list.
        if (!(o instanceof c_2)) return false;

        c_2 that = (c_2) o;

        return a.equals(that.a);
    }

    public List<b_2> a()
    {
        return a;
    }

    @Override
    public int hashCode()
    {
        return a.hashCode();
    }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decodeString("") + a + '\'' + '}';
    }
}
