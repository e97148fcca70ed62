/*
 * Holds five nullable Long values that map to the keys 0 to 4. The constructor fills them from a
 * Base64 string through fromBase64, and toMap rebuilds the same keyed map from the fields.
 */
package app.ads;

import java.util.HashMap;

public final class LongTuple extends Base64MapCodec {
    public Long first;
    public Long second;
    public Long third;
    public Long fourth;
    public Long fifth;

    @Override
    public final HashMap toMap() {
        HashMap map = new HashMap();
        Integer key = 0;
        map.put(key, this.first);
        key = Integer.valueOf(1);
        map.put(key, this.second);
        key = Integer.valueOf(2);
        map.put(key, this.third);
        key = Integer.valueOf(3);
        map.put(key, this.fourth);
        key = Integer.valueOf(4);
        map.put(key, this.fifth);
        return map;
    }

    public LongTuple(String encoded) {
        HashMap decoded = fromBase64(encoded);
        // If decoding returns null, every field stays null. A key missing from the decoded map
        // leaves only its own field null, and a non-Long value under a key throws
        // ClassCastException.
        if (decoded != null) {
            Integer key = 0;
            first = (Long) decoded.get(key);
            key = Integer.valueOf(1);
            second = (Long) decoded.get(key);
            key = Integer.valueOf(2);
            third = (Long) decoded.get(key);
            key = Integer.valueOf(3);
            fourth = (Long) decoded.get(key);
            key = Integer.valueOf(4);
            fifth = (Long) decoded.get(key);
        }
    }
}
