/*
 * Decodes protocol buffer wire format from a byte array, one primitive or field at a time. Each
 * method takes a read position and returns the position just past what it consumed. Decoded values
 * come back through the shared ParseBuffer: count for 32-bit varints, timestamp for 64-bit
 * varints, and value for bytes, strings and messages. parseField stores unknown fields by wire
 * type, while the repeated and message readers hand nested bytes to a MessageSchema. Each result
 * must be read from the ParseBuffer before the next call overwrites it.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.io.IOException;

public final class WireDecoder {
   public static int readVarint64(byte[] buffer, int position, ParseBuffer parseBuffer) {
      // A non-negative first byte has its high bit clear and is the whole varint. Otherwise 7 bits
      // are taken from each byte until one has its high bit clear; for example, bytes 0xAC 0x02
      // give 0x2C | 2 << 7 = 300.
      long value = (long)buffer[position++];
      if (value >= 0L) {
         parseBuffer.timestamp = value;
         return position;
      } else {
         byte current = buffer[position++];
         long result = value & 127L | (long)(current & 127) << 7;
         int shift = 7;

         // The buffer must hold the whole varint; reading past its end throws
         // ArrayIndexOutOfBoundsException.
         while(current < 0) {
            current = buffer[position++];
            shift += 7;
            result |= (long)(current & 127) << shift;
         }

         parseBuffer.timestamp = result;
         return position;
      }
   }

   public static int readVarint32(byte[] buffer, int position, ParseBuffer parseBuffer) {
      int next = position + 1;
      byte first = buffer[position];
      // Single-byte values from 0 to 127 return at once; longer ones continue in readVarint32Tail
      // with the first byte already consumed.
      if (first >= 0) {
         parseBuffer.count = first;
         return next;
      } else {
         return readVarint32Tail(first, buffer, next, parseBuffer);
      }
   }

   public static int readVarint32Tail(int firstByte, byte[] buffer, int position, ParseBuffer parseBuffer) {
      // Unrolled for up to five bytes, each adding 7 more bits. Of the fifth byte only the low 4
      // bits fit into an int. So the ten-byte encoding of -1 (nine 0xFF bytes then 0x01) gives all
      // ones, which is -1, after five bytes, and the skip loop consumes the other five.
      int result = firstByte & 127;
      byte current = buffer[position++];
      if (current >= 0) {
         parseBuffer.count = result | current << 7;
         return position;
      } else {
         result |= (current & 127) << 7;
         current = buffer[position++];
         if (current >= 0) {
            parseBuffer.count = result | current << 14;
            return position;
         } else {
            result |= (current & 127) << 14;
            current = buffer[position++];
            if (current >= 0) {
               parseBuffer.count = result | current << 21;
               return position;
            } else {
               result |= (current & 127) << 21;
               current = buffer[position++];
               if (current >= 0) {
                  parseBuffer.count = result | current << 28;
                  return position;
               } else {
                  result |= (current & 127) << 28;

                  // Skip the remaining bytes of an over-long varint; only the low 32 bits are kept.
                  while(buffer[position++] < 0) {
                  }

                  parseBuffer.count = result;
                  return position;
               }
            }
         }
      }
   }

   public static long readFixed64(byte[] buffer, int position) {
      // Little-endian: the byte at position is the lowest. Each byte is masked with 255 before
      // shifting so a negative byte does not sign-extend into the higher bits. Eight bytes must be
      // available from position.
      return (long)buffer[position] & 255L | ((long)buffer[position + 1] & 255L) << 8 | ((long)buffer[position + 2] & 255L) << 16 | ((long)buffer[position + 3] & 255L) << 24 | ((long)buffer[position + 4] & 255L) << 32 | ((long)buffer[position + 5] & 255L) << 40 | ((long)buffer[position + 6] & 255L) << 48 | ((long)buffer[position + 7] & 255L) << 56;
   }

   public static int readFixed32(byte[] buffer, int position) {
      // Also little-endian; the terms are ORed in a different order, which does not change the
      // result.
      return (buffer[position + 3] & 255) << 24 | buffer[position] & 255 | (buffer[position + 1] & 255) << 8 | (buffer[position + 2] & 255) << 16;
   }

   public static int parseField(int tag, byte[] buffer, int position, int limit, UnknownFieldSet fields, ParseBuffer parseBuffer) throws zzgqy {
      // A field number of zero, extracted by tag >>> 3, is rejected. The low three bits then pick
      // the wire type, and types 4, 6 and 7 end in the same exception as field zero.
      if (tag >>> 3 != 0) {
         int wireType = tag & 7;
         if (wireType != 0) {
            if (wireType != 1) {
               if (wireType != 2) {
                  if (wireType != 3) {
                     if (wireType != 5) {
                        throw zzgqy.R();
                     }

                     fields.storeField(tag, readFixed32(buffer, position));
                     return position + 4;
                  }

                  // Start group: read nested fields until the matching end-group tag.
                  int endGroupTag = tag & -8 | 4;
                  UnknownFieldSet group = UnknownFieldSet.newInstance();
                  int groupTag = 0;

                  while(position < limit) {
                     // Each nested field goes into the group's own set through a recursive
                     // parseField call, so groups inside groups are handled the same way.
                     position = readVarint32(buffer, position, parseBuffer);
                     groupTag = parseBuffer.count;
                     if (groupTag == endGroupTag) {
                        break;
                     }

                     position = parseField(groupTag, buffer, position, limit, group, parseBuffer);
                  }

                  // The end tag keeps the field number and sets wire type 4; for example, field 2
                  // starts with tag 19 and ends with 20. Reaching limit without meeting it throws.
                  if (position <= limit && groupTag == endGroupTag) {
                     fields.storeField(tag, group);
                     return position;
                  }

                  throw zzgqy.NE();
               }

               int start = readVarint32(buffer, position, parseBuffer);
               int length = parseBuffer.count;
               // A negative length is rejected. The length is then checked against the bytes left
               // in the array, and zero stores zzgpe.F instead of calling zzgpe.T.
               if (length < 0) {
                  throw zzgqy.ANYI();
               } else {
                  int size = buffer.length;
                  if (length <= size - start) {
                     if (length == 0) {
                        fields.storeField(tag, zzgpe.F);
                        return start;
                     } else {
                        fields.storeField(tag, zzgpe.T(buffer, start, length));
                        return start + length;
                     }
                  } else {
                     throw zzgqy.ZM7k();
                  }
               }
            } else {
               fields.storeField(tag, readFixed64(buffer, position));
               return position + 8;
            }
         } else {
            // Wire type 0 uses the 64-bit reader, so values beyond the int range are kept as a
            // long.
            position = readVarint64(buffer, position, parseBuffer);
            fields.storeField(tag, parseBuffer.timestamp);
            return position;
         }
      } else {
         throw zzgqy.R();
      }
   }

   public static int readBytes(byte[] buffer, int position, ParseBuffer parseBuffer) throws zzgqy {
      // Applies the same length checks as the length-delimited case in parseField, but the result
      // goes to parseBuffer.value.
      position = readVarint32(buffer, position, parseBuffer);
      int length = parseBuffer.count;
      if (length < 0) {
         throw zzgqy.ANYI();
      } else {
         int size = buffer.length;
         if (length <= size - position) {
            if (length == 0) {
               parseBuffer.value = zzgpe.F;
               return position;
            } else {
               parseBuffer.value = zzgpe.T(buffer, position, length);
               return position + length;
            }
         } else {
            throw zzgqy.ZM7k();
         }
      }
   }

   public static int readString(byte[] buffer, int position, ParseBuffer parseBuffer) throws zzgqy {
      position = readVarint32(buffer, position, parseBuffer);
      int length = parseBuffer.count;
      if (length < 0) {
         // A zero length gives an empty string without calling the decoder.
         throw zzgqy.ANYI();
      } else if (length == 0) {
         parseBuffer.value = "";
         return position;
      } else {
         parseBuffer.value = com.google.android.gms.internal.ads.xJxHT_2.e0nA.R(buffer, position, length);
         return position + length;
      }
   }

   public static int readUtf8String(byte[] buffer, int position, ParseBuffer parseBuffer) throws zzgqy {
      position = readVarint32(buffer, position, parseBuffer);
      int length = parseBuffer.count;
      if (length < 0) {
         throw zzgqy.ANYI();
      } else if (length == 0) {
         parseBuffer.value = "";
         return position;
      } else {
         // Decodes with the charset held in LongHash.UTF_8, while readString uses its own decoder.
         parseBuffer.value = new String(buffer, position, length, LongHash.UTF_8);
         return position + length;
      }
   }

   public static int readRepeatedInt32s(int tag, byte[] buffer, int position, int limit, ProtoList list, ParseBuffer parseBuffer) {
      // The list must be an IntArrayList, or the cast throws ClassCastException.
      IntArrayList ints = (IntArrayList)list;
      position = readVarint32(buffer, position, parseBuffer);
      ints.addInt(parseBuffer.count);

      // After each value the next tag is peeked. A different tag stops the loop and returns the
      // position before that tag, so the caller reads it again. Reaching limit also stops.
      while(position < limit) {
         int next = readVarint32(buffer, position, parseBuffer);
         if (tag != parseBuffer.count) {
            break;
         }

         position = readVarint32(buffer, next, parseBuffer);
         ints.addInt(parseBuffer.count);
      }

      return position;
   }

   public static int readPackedInt32s(byte[] buffer, int position, ProtoList list, ParseBuffer parseBuffer) throws IOException {
      IntArrayList ints = (IntArrayList)list;
      position = readVarint32(buffer, position, parseBuffer);
      // The prefix gives the packed size in bytes; for example, a length of 3 followed by 01 AC 02
      // holds the values 1 and 300 and ends exactly at end.
      int end = parseBuffer.count + position;

      while(position < end) {
         position = readVarint32(buffer, position, parseBuffer);
         ints.addInt(parseBuffer.count);
      }

      // A varint that runs past end leaves position beyond it, which is rejected.
      if (position != end) {
         throw zzgqy.ZM7k();
      } else {
         return position;
      }
   }

   public static int parseRepeatedMessage(MessageSchema schema, int tag, byte[] buffer, int position, int limit, ProtoList list, ParseBuffer parseBuffer) throws IOException {
      // Each element is a fresh instance parsed from its own length-prefixed bytes, then made
      // immutable before it is added and left in parseBuffer.value.
      Object message = schema.newInstance();
      position = parseNestedMessage(message, schema, buffer, position, limit, parseBuffer);
      schema.makeImmutable(message);
      parseBuffer.value = message;
      list.add(message);

      while(position < limit) {
         // Uses the same peek-and-stop rule as readRepeatedInt32s: a different tag ends the run
         // without being consumed.
         int next = readVarint32(buffer, position, parseBuffer);
         if (tag != parseBuffer.count) {
            break;
         }

         message = schema.newInstance();
         position = parseNestedMessage(message, schema, buffer, next, limit, parseBuffer);
         schema.makeImmutable(message);
         parseBuffer.value = message;
         list.add(message);
      }

      return position;
   }

   /**
    * Passes endTag and limit through to mergeMessage, then makes the new instance immutable and
    * leaves it in parseBuffer.value.
    */
   public static int parseMessage(MessageSchema schema, byte[] buffer, int position, int limit, int endTag, ParseBuffer parseBuffer) throws IOException {
      Object message = schema.newInstance();
      position = mergeMessage(message, schema, buffer, position, limit, endTag, parseBuffer);
      schema.makeImmutable(message);
      parseBuffer.value = message;
      return position;
   }

   public static int parseNestedMessage(Object message, MessageSchema schema, byte[] buffer, int position, int limit, ParseBuffer parseBuffer) throws IOException {
      // The length varint is read inline: a non-negative first byte is the length itself,
      // otherwise the tail reader finishes it.
      int start = position + 1;
      int length = buffer[position];
      if (length < 0) {
         start = readVarint32Tail(length, buffer, start, parseBuffer);
         length = parseBuffer.count;
      }

      // The length is checked against limit rather than the array size, so a nested message cannot
      // extend past its enclosing bounds.
      if (length < 0 || length > limit - start) {
         throw zzgqy.ZM7k();
      }

      int end = length + start;
      schema.mergeFromBytes(message, buffer, start, end, parseBuffer);
      parseBuffer.value = message;
      // Returns end whatever position mergeFromBytes reached, so the caller resumes right after
      // the nested bytes.
      return end;
   }

   public static int mergeMessage(Object message, MessageSchema schema, byte[] buffer, int position, int limit, int endTag, ParseBuffer parseBuffer) throws IOException {
      // The schema must also be a MessageParser, or this cast throws ClassCastException.
      position = ((MessageParser)schema).mergeFrom(message, buffer, position, limit, endTag, parseBuffer);
      parseBuffer.value = message;
      return position;
   }
}
