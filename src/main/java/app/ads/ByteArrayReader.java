package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfqp;

import java.nio.charset.Charset;
import java.util.Arrays;

import util.LogUtils;

/**
 * 字节读取器
 * <p>
 * 数据指针指向下一次需要读取的位置，每次读取后指针都会往后移动
 * </p>
 */
public final class ByteArrayReader {

  static {
    Charset charsetOne = CharsetConstants.charsetOne;
    Charset charsetThree = CharsetConstants.charsetThree;
    Charset charsetFour = CharsetConstants.charsetFour;
    Charset charsetFive = CharsetConstants.charsetFive;
    Charset charsetSix = CharsetConstants.charsetSix;
    int size = zzfqp.qZ;
    zzfqp.uFI(5, charsetOne, charsetThree, charsetFour, charsetFive, charsetSix);
  }

  /**
   * 读取数据指针（位移）
   */
  public int position;

  /**
   * 字节数组
   */
  public byte[] data;

  /**
   * 可供读取的尾部位置
   */
  public int limit;

  /**
   * 默认构造器
   */
  public ByteArrayReader() {
    data = ObjectUtils.EMPTY_BYTE_ARRAY;
  }

  /**
   * @param length 字节数组长度
   */
  public ByteArrayReader(int length) {
    data = new byte[length];
    limit = length;
  }

  /**
   * @param data 字节数组
   */
  public ByteArrayReader(byte[] data) {
    this.data = data;
    limit = data.length;
  }

  /**
   * @param data 字节数组
   * @param limit 有效数据边界
   */
  public ByteArrayReader(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  public byte[] getData() {
    return data;
  }

  public int getPosition() {
    return position;
  }

  /**
   * 重置数组指向与边界值
   * 
   * @param data 数据
   * @param limit 边界值
   */
  public void reset(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
    position = 0;
  }

  public void reserve(int limit) {
    reset(data.length < limit ? new byte[limit] : data, limit);
  }

  public void ensureCapacity(int limit) {
    if (limit > data.length) {
      data = Arrays.copyOf(data, limit);
    }
  }

  /**
   * 设置读取位置。
   * 
   * @param index 索引值
   */
  public void setPosition(int index) {
    Checks.checkArgument(index >= 0 && index <= limit);
    position = index;
  }

  public void setLimit(int length) {
    Checks.checkArgument(length >= 0 && length <= data.length);
    limit = length;
  }

  /**
   * 指针递增。
   * 
   * @param bytes 需要增长的字节数
   */
  public void skipBytes(int bytes) {
    setPosition(position + bytes);
  }

  /**
   * 读取多个字节，将读取的数据写入到外部字节数组中。
   * 
   * @param buffer 外部字节数组
   * @param offset 偏移量，等于外部字节数组的写入起点
   * @param length 待读取的数组长度
   */
  public void readBytes(byte[] buffer, int offset, int length) {
    System.arraycopy(data, position, buffer, offset, length);
    position += length;
  }

  public void readInto(BitReader bitBuffer, int length) {
    readBytes(bitBuffer.data, 0, length);
    bitBuffer.setPosition(0);
  }

  /**
   * 读取单个字节
   * 
   * @return 字节值
   */
  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  /**
   * 读取无符号的 UTF-8 Long 整数值
   *
   * @return Long 长整数值
   * @throws NumberFormatException 编码无效时抛出
   */
  public long readUtf8Long() {
    long value = data[position];

    int length = 0;
    for (int i = 7; i >= 0; i--) {
      int mask = 1 << i;
      if ((value & mask) == 0) {
        if (i < 6) {
          // 去掉 UTF-8 的标识位
          value &= mask - 1;
          length = 7 - i;
        } else if (i == 7) {
          // 1 字节
          length = 1;
        }

        break;
      }
    }

    if (length == 0) {
      throw new NumberFormatException(LogUtils.appendLabeled("", new StringBuilder(), value));
    }

    // 循环读取
    for (int i = 1; i < length; i++) {
      byte next = data[position + i];
      if ((next & 0xC0) != 0x80) {
        throw new NumberFormatException(LogUtils.appendLabeled("", new StringBuilder(), value));
      }
      // 取后面字节的有效数据部分，加在 value 后面（操作符优先级：() -> << -> & -> |）
      value = (value << 6) | (next & 0x3F);
    }
    position += length;
    return value;
  }

  /**
   * 读取无符号的 Short 值（2 字节）
   * 
   * @return Short 整数值
   */
  public int readUnsignedShort() {
    // answer = (byte1 << 8) | byte2
    int answer = (data[position++] & 0xFF) << 8;
    answer |= data[position++] & 0xFF;
    return answer;
  }

  /**
   * 读取无符号的 Short 值（2 字节）
   * 
   * @return Short 整数值
   */
  public int readUnsignedShortLE() {
    // answer = (byte1) | (byte2 << 8)
    int answer = data[position++] & 0xFF;
    answer |= (data[position++] & 0xFF) << 8;
    return answer;
  }

  /**
   * 读取 Short 值（2 字节）
   * 
   * @return Short 整数值
   */
  public short readShort() {
    // answer = (byte1 << 8) | byte2
    int answer = (data[position++] & 0xFF) << 8;
    answer |= data[position++] & 0xFF;
    return (short) answer;
  }

  /**
   * 读取无符号的 Int 值（3 字节）
   * 
   * @return Int 整数值
   */
  public int readUnsignedInt24BE() {
    // answer = (byte1 << 16) | (byte2 << 8) | byte3
    int answer = (data[position++] & 0xFF) << 16;
    answer |= (data[position++] & 0xFF) << 8;
    answer |= data[position++] & 0xFF;
    return answer;
  }

  /**
   * 读取 Int 值（4 字节）
   *
   * @return int 整数值
   */
  public int readIntBE() {
    // answer = (byte1 << 24) | (byte2 << 16) | (byte3 << 8) | byte4
    int answer = (data[position++] & 0xFF) << 24;
    answer |= (data[position++] & 0xFF) << 16;
    answer |= (data[position++] & 0xFF) << 8;
    answer |= data[position++] & 0xFF;
    return answer;
  }

  /**
   * 读取非负的 Int 值（4 字节）
   * 
   * @return int 整数值
   */
  public int readNonNegativeIntBE() {
    int value = readIntBE();
    if (value < 0) {
      throw new IllegalStateException(AdStringUtils.appendLabeled("", new StringBuilder(), value));
    }
    return value;
  }

  /**
   * 读取无符号的 Int 值（4 字节）
   * 
   * @return 长整数值
   */
  public long readUnsignedIntBE() {
    // answer = (byte1 << 24) | (byte2 << 16) | (byte3 << 8) | byte4
    long answer = (data[position++] & 0xFFL) << 24;
    answer |= (data[position++] & 0xFFL) << 16;
    answer |= (data[position++] & 0xFFL) << 8;
    answer |= data[position++] & 0xFFL;
    return answer;
  }

  /**
   * 读取 Int 值（4 字节）
   * 
   * @return int 整数值
   */
  public int readIntLE() {
    // answer = byte1 | (byte2 << 8) | (byte3 << 16) | (byte4 << 24)
    int answer = data[position++] & 0xFF;
    answer |= (data[position++] & 0xFF) << 8;
    answer |= (data[position++] & 0xFF) << 16;
    answer |= (data[position++] & 0xFF) << 24;
    return answer;
  }

  /**
   * 读取无符号的 Int 值（4 字节）
   * 
   * @return 长整数值
   */
  public long readUnsignedIntLE() {
    // answer = byte1 | (byte2 << 8) | (byte3 << 16) | (byte4 << 24)
    long answer = data[position++] & 0xFFL;
    answer |= (data[position++] & 0xFFL) << 8;
    answer |= (data[position++] & 0xFFL) << 16;
    answer |= (data[position++] & 0xFFL) << 24;
    return answer;
  }

  /**
   * 读取非负的 Int 值（4 字节）
   * 
   * @return int 整数值
   */
  public int readNonNegativeIntLE() {
    int value = readIntLE();
    if (value < 0) {
      throw new IllegalStateException(AdStringUtils.appendLabeled("", new StringBuilder(), value));
    }
    return value;
  }

  /**
   * 读取 Long 值（8 字节）
   * 
   * @return Long 长整数值
   */
  public long readLongBE() {
    // answer = (byte1 << 56) | (byte2 << 48) | ... | byte8
    long answer = (data[position++] & 0xFFL) << 56;
    answer |= (data[position++] & 0xFFL) << 48;
    answer |= (data[position++] & 0xFFL) << 40;
    answer |= (data[position++] & 0xFFL) << 32;

    answer |= (data[position++] & 0xFFL) << 24;
    answer |= (data[position++] & 0xFFL) << 16;
    answer |= (data[position++] & 0xFFL) << 8;

    answer |= data[position++] & 0xFFL;
    return answer;
  }

  public long readNonNegativeLong() {
    long value = readLongBE();
    if (value < 0) {
      throw new IllegalStateException(LogUtils.appendLabeled("", new StringBuilder(), value));
    }
    return value;
  }

  /**
   * 读取 Long 值（8 字节）
   * 
   * @return Long 长整数值
   */
  public long readLongLE() {
    // answer = byte1 | (byte2 << 8) | ... | (byte8 << 56)
    long answer = data[position++] & 0xFFL;
    answer |= (data[position++] & 0xFFL) << 8;
    answer |= (data[position++] & 0xFFL) << 16;
    answer |= (data[position++] & 0xFFL) << 24;

    answer |= (data[position++] & 0xFFL) << 32;
    answer |= (data[position++] & 0xFFL) << 40;
    answer |= (data[position++] & 0xFFL) << 48;

    answer |= (data[position++] & 0xFFL) << 56;
    return answer;
  }

  /**
   * 从 <code>position</code> 开始读取，直到遇到 0 字节或到达 <code>limit</code> 为止。
   * <p>
   *  结尾的 0 字节不计入字符串，但读取指针会越过它。
   * </p>
   *
   * @return String 对象；没有可读取的数据时返回 null
   * @see #readString(int, Charset)
   */
  @Nullable
  public String readNullTerminatedString() {
    if (limit - position == 0) {
      return null;
    }

    int end = position;
    while (end < limit && data[end] != 0) {
      end++;
    }
    int version = ObjectUtils.VERSION;
    String string = new String(data, position,
        end - position, CharsetConstants.charsetThree);
    position = end;

    if (position < limit) {
      position++;
    }
    return string;
  }

  /**
   * 从 <code>position</code> 开始，读取指定长度的字节，使用给出的编码格式转换成新的 {@link String} 对象。
   *
   * @param length 需要读取的数据长度
   * @param charset 字符编码格式
   * @return String 对象
   */
  public String readString(int length, Charset charset) {
    String string = new String(data, position, length, charset);
    position += length;
    return string;
  }

  /**
   * 从 <code>position</code> 处读取指定长度的字节并转换为字符串，末尾的 0 字节不计入字符串。
   *
   * @param length 需要读取的数据长度，读取指针按此长度移动
   * @return String 对象
   */
  public String readFixedString(int length) {
    if (length == 0) {
      return "";
    }

    int stringLimit = position + length;
    int stringLength = length;
    if (stringLimit - 1 < limit && data[stringLimit - 1] == 0) {
      // 末尾的 0 字节不计入字符串
      stringLength--;
    }

    int version = ObjectUtils.VERSION;
    String string = new String(data, position, stringLength, CharsetConstants.charsetThree);

    position += length;
    return string;
  }

  /**
   * 读取 Int 值（4 字节，每字节 7 位有效）
   *
   * @return int 整数值
   */
  public int readSynchsafeInt() {
    int answer = readUnsignedByte() << 21;
    answer |= readUnsignedByte() << 14;
    answer |= readUnsignedByte() << 7;
    answer |= readUnsignedByte();
    return answer;
  }
}
