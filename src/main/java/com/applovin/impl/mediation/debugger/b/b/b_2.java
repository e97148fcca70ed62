/*
 * Splits a string on a decoded delimiter. The input counts as valid only when it has three or four
 * parts. In that case a, b and c take the first three parts, trimmed, and d takes the fourth or an
 * empty string. Otherwise all four parts are empty and the flag e is false. The original text f
 * and an integer g, which is -1 unless given, are kept alongside. equals and hashCode use the flag
 * and the four parts but ignore f and g.
 */
package com.applovin.impl.mediation.debugger.b.b;

import app.measurement.StringDecoder;

public class b_2
{

    private final String d;
    private final int g;
    private final String a;
    private final String b;
    private final String f;
    private final String c;
    private final boolean e;

    public b_2(String s)
    {
        // -1 is the integer stored when none is given.
        this(s, -1);
    }

    public b_2(String s, int i)
    {
        f = s;
        g = i;
        // String.split treats its argument as a regular expression and drops trailing empty
        // strings, so a trailing delimiter does not add a part.
        String[] parts = s.split(StringDecoder.decodeString(""));
        boolean flag;
        // Any other count, such as 2 or 5 parts, marks the input invalid.
        if (parts.length == 3 || parts.length == 4)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        e = flag;
        if (flag)
        {
            a = a(parts[0]);
            b = a(parts[1]);
            c = a(parts[2]);
            // i is reused as an index: 3 when a fourth part exists, else -1, which leaves d empty.
            // For example, three parts give d = "".
            if (parts.length == 4)
            {
                i = 3;
            } else
            {
                i = -1;
            }
            d = i >= 0 ? a(parts[i]) : "";
            return;
        } else
        {
            // On invalid input the parts are empty strings, never null, so the null branches in
            // equals and hashCode are not reached.
            d = "";
            c = "";
            b = "";
            a = "";
            return;
        }
    }

    // soft hyphens become spaces before trimming
    private String a(String s)
    {
        return s.replace('\u00ad', ' ').trim();
    }

    public boolean a(Object obj)
    {
        return obj instanceof b_2;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj != this)
        {
            if (!(obj instanceof b_2))
            {
                return false;
            }
            obj = (b_2)obj;
            // The other object's check runs against this, so both sides must accept each other.
            if (!((b_2) (obj)).a(this))
            {
                return false;
            }
            // g() here is the boolean validity flag, not the integer field. The integer and the
            // original string are never compared, so inputs that differ only there count as equal.
            if (g() != ((b_2) (obj)).g())
            {
                return false;
            }
            String s = a();
            String s1 = ((b_2) (obj)).a();
            if (s == null ? s1 != null : !s.equals(s1))
            {
                return false;
            }
            s = b();
            s1 = ((b_2) (obj)).b();
            if (s == null ? s1 != null : !s.equals(s1))
            {
                return false;
            }
            s = c();
            s1 = ((b_2) (obj)).c();
            if (s == null ? s1 != null : !s.equals(s1))
            {
                return false;
            }
            s = d();
            obj = ((b_2) (obj)).d();
            if (s == null ? obj != null : !s.equals(obj))
            {
                return false;
            }
        }
        return true;
    }

    public String a()
    {
        return a;
    }

    public String d()
    {
        return d;
    }

    public int f()
    {
        return g;
    }

    public String b()
    {
        return b;
    }

    public String e()
    {
        return f;
    }

    public String c()
    {
        return c;
    }

    @Override
    public int hashCode()
    {
        // Invalid input starts from 97 and valid input from 79. Each part's hash is then added and
        // the sum multiplied by 59, and d's hash is added last without a multiply. For invalid
        // input with all parts empty (hash 0): 156 * 59 = 9204, then 543036, then 32039124, then
        // 1890308316. Larger hashes overflow int and wrap, which is harmless for a hash.
        int j = 43;
        boolean flag = g();
        byte byte0;
        if (!flag)
        {
            byte0 = 97;
        } else
        {
            byte0 = 79;
        }
        int i1 = (byte0 + 59) * 59;
        String s = a();
        int i;
        int k;
        int l;
        int j1;
        if (s == null)
        {
            i = 43;
        } else
        {
            i = s.hashCode();
        }
        j1 = (i + i1) * 59;
        s = b();
        if (s == null)
        {
            i = 43;
        } else
        {
            i = s.hashCode();
        }
        k = (i + j1) * 59;
        s = c();
        if (s == null)
        {
            i = 43;
        } else
        {
            i = s.hashCode();
        }
        l = (i + k) * 59;
        s = d();
        i = j;
        if (s != null)
        {
            i = s.hashCode();
        }
        return l + i;
    }

    public boolean g()
    {
        return e;
    }

    @Override
    public String toString()
    {
        // Unlike equals, the text includes the original string and the integer as well as the
        // parts and the flag.
        return StringDecoder.decodeString("") + a() + StringDecoder.decodeString("") + b() + StringDecoder.decodeString("") + c() + StringDecoder.decodeString("") + d() + StringDecoder.decodeString("") + g() + StringDecoder.decodeString("") + e() + StringDecoder.decodeString("") + f() + StringDecoder.decodeString("");
    }
}
