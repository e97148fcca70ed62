/*
 * Binder stub that answers two transaction codes with stored values. Code 1 replies with the text,
 * code 2 replies with the int, and any other code is declined by returning false. Equality
 * compares both stored values.
 */
package app.ads;

import android.os.Parcel;

public final class StringIntStub extends InterfaceBinder implements AdServiceInterface3 {
    public final int code;
    public final String text;

    public StringIntStub(String text, int code) {
        super(Strings.Strings.decodeString(""));
        this.text = text;
        this.code = code;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            int code2 = this.code;
            reply.writeNoException();
            reply.writeInt(code2);
            return true;
        }
        String text = this.text;
        reply.writeNoException();
        reply.writeString(text);
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        // Null and non-StringIntStub arguments are unequal; otherwise both the text and the code
        // must match.
        if (o == null || !(o instanceof StringIntStub)) {
            return false;
        }
        StringIntStub stringIntStub = (StringIntStub) o;
        if (DebugLog.ObjectEquality.equal(this.text, stringIntStub.text) && DebugLog.ObjectEquality.equal(this.code, stringIntStub.code)) {
            return true;
        }
        return false;
    }
}
