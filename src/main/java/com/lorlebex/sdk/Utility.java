/*
 * Groups static helpers used across the SDK. Hex encoding turns byte arrays into uppercase text. A
 * reader for compiled binary XML is built from LEW, compXmlString, compXmlStringAt and prtIndent,
 * which decompressXML chains to print indented tags. Further helpers cover Android device-state
 * checks and whole-file reading.
 */
package com.lorlebex.sdk;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class Utility {

    public static String byteArrayToHexString(byte[] in) {
        final char[] digits = StringDecoder.decodeString("").toCharArray();
        // Each byte becomes two characters, so the output length is twice the input length. digits
        // must hold at least 16 characters.
        final int out_len = in.length << 1;
        char[] out = new char[out_len];
        int j = 0;
        for (int i = 0; i < in.length; i++) {
            int b = in[i];
            // The mask is applied before the shift, which removes sign extension. Byte 0xAB (-85)
            // gives index 10 for its high nibble and index 11 for its low nibble.
            out[j++] = digits[(b & 0xF0) >>> 4];
            out[j++] = digits[b & 0x0F];
        }
        String hs = new String(out);
        // Locale.ENGLISH keeps case conversion the same on devices with any default locale.
        return hs.toUpperCase(Locale.ENGLISH);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask maps the byte into 0..255. Values below 0x10 have only one hex digit, so
            // the decoded pad string is added first. For example, 0x0A yields the pad followed by
            // "A".
            int j = bytes[i] & 0xff;
            if (j < 0x10) {
                sb.append(StringDecoder.decodeString(""));
            }
            sb.append(Integer.toHexString(j).toUpperCase());
        }
        return sb.toString();
    }

    public static String compXmlString(byte[] xml, int sitOff, int stOff,
                                       int id) {
        if (id < 0)
            return null;
        // String index table entries are 4 bytes each. For example, id 3 reads the word at sitOff
        // + 12, and that word is an offset relative to stOff.
        sitOff += 4 * id;
        return compXmlStringAt(xml, stOff + LEW(xml, sitOff));
    }

    public static String compXmlStringAt(byte[] arr, int off) {
        // The first two bytes form a little-endian 16-bit character count. Only the first byte of
        // each two-byte character is kept, and the result is decoded with the platform default
        // charset.
        int strLen = arr[off + 1] << 8 & 0xff00 | arr[off] & 0xff;
        byte[] chars = new byte[strLen];
        for (int ii = 0; ii < strLen; ii++) {
            chars[ii] = arr[off + 2 + ii * 2];
        }
        return new String(chars);
    }

    @SuppressWarnings("unused")
    public static String decompressXML(byte[] xml) {
        StringBuilder buffer = new StringBuilder("");

        // The word at byte 16 gives the string count. With 10 strings, the offset table runs from
        // byte 36 (0x24) and the string data starts at 36 + 40 = 76.
        int numbStrings = LEW(xml, 4 * 4);

        int sitOff = 0x24;

        int stOff = sitOff + numbStrings * 4;

        int xmlTagOff = LEW(xml, 3 * 4);

        // Starting at the offset stored at byte 12, the loop searches in 4-byte steps for the
        // first start-tag word, 1048834.
        for (int ii = xmlTagOff; ii < xml.length - 4; ii += 4) {
            if (LEW(xml, ii) == 1048834) {
                xmlTagOff = ii;
                break;
            }
        }

        int off = xmlTagOff;
        int indent = 0;

        parse:
        while (off < xml.length) {
            final int tag0 = LEW(xml, off);
            int nameSi;
            int attrCount;

            // Every tag chunk stores its name index at +20. A start tag adds its attribute count
            // at +28 and has a 36-byte header. An end tag is 24 bytes long.
            int lineNo = LEW(xml, off + 2 * 4);
            int nameNsSi = LEW(xml, off + 4 * 4);
            nameSi = LEW(xml, off + 5 * 4);

            switch (tag0) {
                case 1048834:  // 开始标签
                    int tagFlags = LEW(xml, off + 6 * 4);
                    attrCount = LEW(xml, off + 7 * 4);
                    off += 9 * 4;
                    String name = compXmlString(xml, 0x24, stOff, nameSi);
                    StringBuffer attrBuffer = new StringBuffer();
                    for (int ii = 0; ii < attrCount; ++ii) {
                        int attrNameNsSi = LEW(xml, off);
                        int attrNameSi = LEW(xml, off + 4);
                        int rawValueSi = LEW(xml, off + 8);
                        int flags = LEW(xml, off + 12);
                        int attrResId = LEW(xml, off + 16);
                        // Each attribute record is five little-endian words, 20 bytes in all. The
                        // name index is at +4, the raw value index at +8 and the resource id at
                        // +16.
                        off += 20;
                        String attrName = compXmlString(xml, 0x24,
                                stOff, attrNameSi);
                        String value;

                        if (rawValueSi != -1) {
                            value = compXmlString(xml, 0x24, stOff, rawValueSi);
                        } else {
                            value = new StringBuilder(StringDecoder.decodeString("")).append(Integer.toHexString(attrResId)).toString();
                        }

                        attrBuffer.append(" " + attrName + StringDecoder.decodeString("") + value + StringDecoder.decodeString(""));
                    }

                    buffer.append(prtIndent(indent, StringDecoder.decodeString("") + name
                            + attrBuffer + StringDecoder.decodeString("")));
                    indent++;
                    break;
                case 1048835:  // 结束标签
                    // The indent is reduced before printing so that a closing tag lines up with
                    // its opening tag.
                    indent--;
                    off += 6 * 4;
                    String name2 = compXmlString(xml, 0x24, stOff, nameSi);
                    buffer.append(prtIndent(indent, StringDecoder.decodeString("") + name2
                            + StringDecoder.decodeString("")));
                    break;
                default:
                    // Any other chunk word ends the whole parse and returns the text built so far.
                    // A truncated array makes LEW throw ArrayIndexOutOfBoundsException instead.
                    break parse;
            }
        }
        return buffer.toString();
    }

    public static boolean isNullOrEmpty(String st){
        if ( st == null){
            return true;
        }else {

            // trim removes characters up to U+0020, so a string of spaces or tabs counts as empty.
            if (st.trim().equals("")){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 检测手机是否在充电状态
     */
    public static boolean isCharging(Context context) {
        // Registering a null receiver returns the current sticky broadcast without subscribing. If
        // none matches, the result is null and the next line throws NullPointerException.
        Intent intent = context.registerReceiver(null, new IntentFilter(
                StringDecoder.decodeString("")));
        int state = intent.getIntExtra(StringDecoder.decodeString(""), -1);
        // A missing extra yields -1, so only the values 2 and 5 count as charging.
        return state == 2
                || state == 5;
    }

    /**
     * 检测Wifi是否连接
     */
    public static boolean isWifiConntected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decodeString(""));
        // On the standard API, getNetworkInfo returns null when the device has no Wi-Fi network,
        // and this call chain then throws NullPointerException.
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnected();
    }

    public static String loadFileAsString(String fileToRead) throws IOException {

        final int BUFFER_SIZE = 1024;
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(fileToRead), BUFFER_SIZE);
        try {
            byte[] bytes = new byte[BUFFER_SIZE];
            ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
            int count = 0;
            int read = 0;
            boolean utf8BomSkipped = false;
            while ((read = is.read(bytes)) != -1) {
                // The check runs only on the first chunk. Bytes beyond a short first read are
                // still zero, so a file shorter than three bytes cannot match. For example, EF BB
                // BF 41 leaves only 41.
                if ((count == 0)
                        && (bytes[0] == (byte) 0xEF)
                        && (bytes[1] == (byte) 0xBB)
                        && (bytes[2] == (byte) 0xBF)) {
                    utf8BomSkipped = true;
                    baos.write(bytes, 0 + 3, read - 3); // drop UTF8 bom marker
                } else {
                    baos.write(bytes, 0, read);
                }
                count += read;
            }
            // Only a file with the marker is decoded with the decoded charset name. Every other
            // file uses the platform default charset.
            return utf8BomSkipped ?
                    new String(baos.toByteArray(), StringDecoder.decodeString("")) : new String(baos.toByteArray());
        } finally {
            // Errors from close are ignored, but IOException from opening or reading still reaches
            // the caller.
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }

    }

    public static String stringArrayToString(String[] arr) {
        StringBuilder builder = new StringBuilder();
        // Elements are joined without a separator. A null element appears as "null", and an empty
        // array gives "".
        for (int i = 0; i < arr.length; i++) {
            builder.append(arr[i]);
        }
        return builder.toString();
    }

    public static int LEW(byte[] arr, int off) {
        // Reads four bytes as a little-endian int, with masks that stop sign extension. Bytes 02
        // 01 10 00 give 0x00100102 = 1048834, the start-tag marker.
        return arr[off + 3] << 24 & 0xff000000 | arr[off + 2] << 16 & 0xff0000
                | arr[off + 1] << 8 & 0xff00 | arr[off] & 0xFF;
    }

    public static byte[] getUTF8Bytes(String str) {
        try {
            return str.getBytes(StringDecoder.decodeString(""));
        } catch (Exception localException) {
            return null;
        }
    }

    public static String prtIndent(int indent, String str) {
        final String pre = "                                             ";
        // Two spaces per level, capped at the length of pre, so indent 3 gives six spaces. A
        // negative indent makes substring throw.
        return pre.substring(0, Math.min(indent * 2, pre.length())) + str;
    }
}
