/*
 * Converts Boolean values to and from a token stream. When writing, a null value goes to e() and
 * any other value to a(Boolean). When reading, it peeks the token kind with f() and handles
 * exactly three kinds.
 */
package com.bykv.vk.openvk.preload.geckox.codec;

import C.luJu_2;

import com.bykv.vk.openvk.preload.a.d.a_2;
import com.bykv.vk.openvk.preload.a.d.b_2;
import com.bykv.vk.openvk.preload.a.d.c_2;
import com.bykv.vk.openvk.preload.adapter.o_2;
import com.bykv.vk.openvk.preload.adapter.t_2;

import java.io.IOException;

public final class BooleanTypeAdapter extends t_2 {

    @Override
    public final void a(c_2 jsonWriter, Object value) throws IOException {
        Boolean bool = (Boolean) value;
        if (bool == null) {
            jsonWriter.e();
        } else {
            jsonWriter.a(bool);
        }
    }

    @Override
    public final Object a(a_2 jsonReader) throws IOException {
        b_2 peek = jsonReader.f();
        switch (peek) {
            case g:
                // Kind g is read through n() and mapped to true for any non-zero result: 2 gives
                // true and 0 gives false.
                return jsonReader.n() != 0;
            case h:
                return jsonReader.j();
            case i:
                // Kind i is consumed through k() before null is returned, so the reader moves past
                // that token.
                jsonReader.k();
                return null;
            default:
                // Any other kind throws o_2, with the token kind appended to the message.
                throw new o_2(luJu_2.xQ("") + peek);
        }
    }
}
