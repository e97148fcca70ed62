/*
 * Growable bit sequence packed into int words, with bit i in word i/32 at position i%32, counted
 * from the least significant end. Every append goes through appendBit, which grows the array via
 * ensureCapacity and then raises size; appendBits and appendBitArray feed it one bit at a time.
 * get reads any stored bit, and toString prints X or a dot per bit with a space before each group
 * of eight.
 */
package bits;

import app.measurement.StringDecoder;

import java.util.Arrays;

public final class BitArray
		implements
			Cloneable
{
	public int size;
	public int[] words;

	public BitArray() {
		this.size = 0;
		this.words = new int[1];
	}

	public final void ensureCapacity(final int minSize) {
		final int[] words = this.words;
		// words.length << 5 is the capacity in bits; minSize 33 with one word (32 bits) grows to
		// (33+31)/32 = 2 words, copying the old words over.
		if (minSize > (words.length << 5)) {
			final int[] dst = new int[(minSize + 31) / 32];
			System.arraycopy(words, 0, dst, 0, words.length);
			this.words = dst;
		}
	}

	// Appends the lowest numBits bits of value, most significant first
	public final void appendBits(final int value, final int numBits) {
		if (numBits >= 0) {
			if (numBits <= 32) {
				this.ensureCapacity(this.size + numBits);
				// Walks from bit numBits-1 down to bit 0, so value 5 with numBits 3 appends 1, 0,
				// 1.
				for (int j = numBits; j > 0; --j) {
					boolean b = true;
					if ((value >> j - 1 & 1) != 0x1) {
						b = false;
					}
					this.appendBit(b);
				}
				return;
			}
		}
        // Reached for negative numBits or for more than 32.
        throw new IllegalArgumentException(StringDecoder.decode(""));
	}

	public final void appendBit(final boolean b) {
		this.ensureCapacity(this.size + 1);
		if (b) {
			final int[] words = this.words;
			final int size = this.size;
			final int n = size / 32;
			// Clear bits need no write because new words start at zero; size 37 sets bit 5 of word
			// 1.
			words[n] |= 1 << (size & 0x1F);
		}
		++this.size;
	}

	@Override
	public final boolean equals(final Object o) {
		final boolean b = o instanceof BitArray;
		boolean b2 = false;
		if (!b) {
			return false;
		}
		final BitArray bitArray = (BitArray)o;
		// Arrays.equals also compares lengths, so two arrays holding the same bits in word arrays
		// of different lengths are unequal.
		if (this.size == bitArray.size && Arrays.equals(this.words, bitArray.words)) {
			b2 = true;
		}
		return b2;
	}

	@Override
	public final String toString() {
		final int size = this.size;
		final StringBuilder sb = new StringBuilder(size / 8 + size + 1);
		for (int i = 0; i < this.size; ++i) {
			if ((i & 0x7) == 0x0) {
				sb.append(' ');
			}
			char c;
			if (this.get(i)) {
				c = 'X';
			}
			else {
				c = '.';
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public final void appendBitArray(final BitArray bitArray) {
		final int size = bitArray.size;
		this.ensureCapacity(this.size + size);
		for (int i = 0; i < size; ++i) {
			this.appendBit(bitArray.get(i));
		}
	}

	public BitArray(final int[] words, final int size) {
		this.words = words;
		this.size = size;
	}

	public final int getSizeInBytes() {
		return (this.size + 7) / 8;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return new BitArray(this.words.clone(), this.size);
	}

	@Override
	public final int hashCode() {
		return this.size * 31 + Arrays.hashCode(this.words);
	}

	public final boolean get(final int index) {
		return (this.words[index / 32] & 1 << (index & 0x1F)) != 0x0;
	}
}
