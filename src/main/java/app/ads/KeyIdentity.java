/*
 * Wraps an ExecutorProvider2 pair whose first slot holds a SignalRequest and second a
 * ByteArrayHolder, so pairs can be compared and hashed by content. Equality reads the format, name
 * and payload of the request. The hash mixes the request with the byte holder. The string form
 * pairs the request name with a label picked by format.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgme;

import java.util.Arrays;

public final class KeyIdentity extends Collections2 {
    public final ExecutorProvider2 holder;

    public KeyIdentity(ExecutorProvider2 executorProvider2) {
        this.holder = executorProvider2;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two identities match when the requests in their first slots agree on format, name and
        // payload; the second slots are not compared. A first slot that is not a SignalRequest
        // throws ClassCastException.
        if (!(obj instanceof KeyIdentity)) {
            return false;
        }
        ExecutorProvider2 executorProvider2 = ((KeyIdentity) obj).holder;
        ExecutorProvider2 executorProvider22 = this.holder;
        return ((SignalRequest) executorProvider22.first).getFormat().equals(((SignalRequest) executorProvider2.first).getFormat()) && ((SignalRequest) executorProvider22.first).getName().equals(((SignalRequest) executorProvider2.first).getName()) && ((SignalRequest) executorProvider22.first).getPayload().equals(((SignalRequest) executorProvider2.first).getPayload());
    }

    @Override
    public final int hashCode() {
        ExecutorProvider2 executorProvider2 = this.holder;
        // Arrays.hashCode combines both slots of the pair in order, the request first and then the
        // byte holder.
        return Arrays.hashCode(new Object[]{(SignalRequest) executorProvider2.first, (ByteArrayHolder) executorProvider2.second});
    }

    @Override
    public final String toString() {
        String formatName;
        ExecutorProvider2 executorProvider2 = this.holder;
        Object[] objArr = new Object[2];
        objArr[0] = ((SignalRequest) executorProvider2.first).getName();
        zzgme format = ((SignalRequest) executorProvider2.first).getFormat();
        zzgme firstFormat = zzgme.F;
        // The label depends on the format's ordinal: ordinals 1 to 4 each pick their own decoded
        // text, and every other ordinal, 0 included, falls to the default text.
        switch (format.ordinal()) {
            case 1:
                formatName = Strings.StringDecoder.decode("");
                break;
            case 2:
                formatName = Strings.StringDecoder.decode("");
                break;
            case 3:
                formatName = Strings.StringDecoder.decode("");
                break;
            case 4:
                formatName = Strings.StringDecoder.decode("");
                break;
            default:
                formatName = Strings.StringDecoder.decode("");
                break;
        }
        objArr[1] = formatName;
        // The decoded format string receives the name first and the label second.
        return String.format(Strings.StringDecoder.decode(""), objArr);
    }
}
