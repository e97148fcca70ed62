/*
 * Turns a subclass's map into a Base64 string through Java serialization, and turns such a string
 * back into a HashMap. Both directions return null on I/O failure.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class Base64MapCodec {
    /**
     * Null or empty input returns null. IOException and ClassNotFoundException also give null.
     * Other failures, such as a decoded object that is not a HashMap, still throw.
     */
    public static HashMap fromBase64(String binary) {
        try {
            if (!TextUtils.isEmpty(binary)) {
                // Flag 0 is Base64.DEFAULT, the same flag toString uses to encode, so strings from
                // toString decode here.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(binary.getBytes(), 0));
                return (HashMap) new ObjectInputStream(byteArrayInputStream).readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Strings.Strings.decodeString("");
        }
        return null;
    }

    public abstract HashMap toMap();

    @Override
    public final String toString() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(toMap());
            // Closing flushes the stream's buffered bytes, so it must happen before toByteArray
            // reads the output.
            objectOutputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        } catch (IOException e) {
            return null;
        }
    }
}
