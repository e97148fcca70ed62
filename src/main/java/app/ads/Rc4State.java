/*
 * Holds a 256-byte permutation with two stream positions or, through the second constructor, a
 * string with two ints in those positions.
 */
package app.ads;

public final class Rc4State {
    public int streamI;
    public int streamJ;
    public final Object state;

    public Rc4State(byte[] key) {
        this.state = new byte[256];
        for (int j = 0; j < 256; j++) {
            ((byte[]) this.state)[j] = (byte) j;
        }
        // RC4 key schedule.
        int i = 0;
        for (int i2 = 0; i2 < 256; i2++) {
            byte b = ((byte[]) this.state)[i2];
            // The sum is masked to 0..255, which also absorbs sign-extended bytes; an empty key
            // throws ArithmeticException from the modulo.
            i = i + b + key[i2 % key.length] & 0xff;
            ((byte[]) this.state)[i2] = ((byte[]) this.state)[i];
            ((byte[]) this.state)[i] = b;
        }
        // Both positions start at zero once the table is mixed.
        this.streamI = 0;
        this.streamJ = 0;
    }

    public Rc4State(int i, int i2, String str) {
        this.streamI = i;
        this.streamJ = i2;
        this.state = str;
    }
}
