/*
 * Renders a protocol-buffer-style message as indented text by reflecting over the message's
 * declared methods. appendMessage sorts getter-like methods by name and decides, for each field,
 * whether it is a list, a map or a single value and whether it is set. It then hands each
 * printable value to appendField. appendField expands lists and map entries, converts the field
 * name, and recurses into nested messages with two more spaces of indent; appendIndent writes the
 * spaces. Unknown fields are printed last, named by their field number.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class MessageDumper {
    /**
     * Holds 80 spaces once the static block has run; appendIndent copies from it in chunks of up
     * to 80.
     */
    public static final char[] indentSpaces = new char[80];
    public static void appendMessage(ProtoMessageOrBuilder protoMessageOrBuilder, StringBuilder stringBuilder, int i) {
        HashSet hashSet = new HashSet();
        HashMap hashMap = new HashMap();
        TreeMap treeMap = new TreeMap();
        // Methods are sorted into three groups by decoded name prefixes. Names with the first
        // prefix go into hashSet whatever their parameters. Public no-argument methods with the
        // second prefix go into hashMap as presence checks, and those with the third prefix go
        // into treeMap as getters. Static methods and names shorter than three characters are
        // skipped.
        for (Method method : protoMessageOrBuilder.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith(Strings.Decoder.decodeString(""))) {
                    hashSet.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith(Strings.Decoder.decodeString(""))) {
                        hashMap.put(method.getName(), method);
                    } else if (method.getName().startsWith(Strings.Decoder.decodeString(""))) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        // TreeMap iteration orders fields by getter name, so the output is alphabetical rather
        // than in declaration order.
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String str = (String) entry.getKey();
            // Every treeMap key starts with a three-character prefix, so this strips it and leaves
            // the field name.
            String substring = str.substring(3);
            if (substring.endsWith(Strings.Decoder.decodeString(""))) {
                if (!substring.endsWith(Strings.Decoder.decodeString("")) && !substring.equals(Strings.Decoder.decodeString(""))) {
                    Method listGetter = (Method) entry.getValue();
                    // A getter that matches the list suffix and returns List is printed element by
                    // element, under its name with the last four characters removed.
                    if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                        appendField(stringBuilder, i, substring.substring(0, substring.length() - 4), GeneratedMessageBase.invokeGetter(listGetter, protoMessageOrBuilder));
                        continue;
                    }
                }
            }
            if (substring.endsWith(Strings.Decoder.decodeString("")) && !substring.equals(Strings.Decoder.decodeString(""))) {
                Method mapGetter = (Method) entry.getValue();
                // A map getter must return Map, be public and not carry @Deprecated; its printed
                // name drops the last three characters.
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    appendField(stringBuilder, i, substring.substring(0, substring.length() - 3), GeneratedMessageBase.invokeGetter(mapGetter, protoMessageOrBuilder));
                    continue;
                }
            }
            // A single field is printed only when hashSet holds its name with a decoded prefix
            // added.
            if (hashSet.contains(Strings.Decoder.decodeString("").concat(substring).toString())) {
                // A name with the five-character suffix is skipped when treeMap also holds a
                // getter for the name without that suffix.
                if (substring.endsWith(Strings.Decoder.decodeString("")) && treeMap.containsKey(Strings.Decoder.decodeString("").concat(String.valueOf(substring.substring(0, substring.length() - 5))))) {
                    continue;
                }
                Method getter = (Method) entry.getValue();
                Method hasMethod = (Method) hashMap.get(Strings.Decoder.decodeString("").concat(substring));
                if (getter != null) {
                    Object value = GeneratedMessageBase.invokeGetter(getter, protoMessageOrBuilder);
                    if (hasMethod == null) {
                        // Without a presence method, default values are skipped.
                        if (value instanceof Boolean) {
                            if (!((Boolean) value).booleanValue()) {
                                continue;
                            }
                        } else if (value instanceof Integer) {
                            if (((Integer) value).intValue() == 0) {
                                continue;
                            }
                        } else if (value instanceof Float) {
                            // Raw bits are compared, so +0.0 is skipped, but -0.0 and NaN are
                            // printed.
                            if (Float.floatToRawIntBits(((Float) value).floatValue()) == 0) {
                                continue;
                            }
                        } else if (value instanceof Double) {
                            if (Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0) {
                                continue;
                            }
                        } else if (value instanceof String) {
                            if (value.equals("")) {
                                continue;
                            }
                        } else if (value instanceof zzgpe) {
                            if (value.equals(zzgpe.F)) {
                                continue;
                            }
                        } else if (value instanceof ProtoMessageOrBuilder ? value == ((ProtoMessageOrBuilder) value).getDefaultInstance() : value instanceof Enum && ((Enum) value).ordinal() == 0) {
                            continue;
                        }
                    } else if (!((Boolean) GeneratedMessageBase.invokeGetter(hasMethod, protoMessageOrBuilder)).booleanValue()) {
                        continue;
                    }
                    appendField(stringBuilder, i, substring, value);
                }
            }
        }
        if (protoMessageOrBuilder instanceof ExtendableMessage) {
            ExtendableMessage extendableMessage = (ExtendableMessage) protoMessageOrBuilder;
            throw null;
        }
        // Unknown fields follow all known ones. Shifting each tag right by three gives the field
        // number, so tag 26 prints as field 3.
        UnknownFieldSet unknownFieldSet = ((GeneratedMessageBase) protoMessageOrBuilder).unknownFields;
        if (unknownFieldSet != null) {
            for (int i2 = 0; i2 < unknownFieldSet.count; i2++) {
                appendField(stringBuilder, i, String.valueOf(unknownFieldSet.tags[i2] >>> 3), unknownFieldSet.values[i2]);
            }
        }
    }
    /**
     * A list or map produces one line per element or entry, each under the same name, by recursing
     * on each item.
     */
    public static void appendField(StringBuilder stringBuilder, int i, String str, Object obj) {
        if (obj instanceof List) {
            for (Object next : (List) obj) {
                appendField(stringBuilder, i, str, next);
            }
        } else if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                appendField(stringBuilder, i, str, entry);
            }
        } else {
            stringBuilder.append('\n');
            appendIndent(i, stringBuilder);
            // The first character is lowercased, and each later uppercase letter is lowercased and
            // preceded by a decoded separator. FooBar therefore becomes foo, the separator, then
            // bar.
            if (!str.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(Character.toLowerCase(str.charAt(0)));
                for (int i2 = 1; i2 < str.length(); i2++) {
                    char charAt = str.charAt(i2);
                    if (Character.isUpperCase(charAt)) {
                        sb.append(Strings.Decoder.decodeString(""));
                    }
                    sb.append(Character.toLowerCase(charAt));
                }
                str = sb.toString();
            }
            stringBuilder.append(str);
            // Strings are converted to zzgpe and escaped by TextEscaper, the same path used for
            // zzgpe values, and then closed with a double quote.
            if (obj instanceof String) {
                stringBuilder.append(Strings.Decoder.decodeString(""));
                stringBuilder.append(AppUtils.TextEscaper.escapeBytes(zzgpe.sBHKl((String) obj)));
                stringBuilder.append('\"');
            } else if (obj instanceof zzgpe) {
                stringBuilder.append(Strings.Decoder.decodeString(""));
                stringBuilder.append(AppUtils.TextEscaper.escapeBytes((zzgpe) obj));
                stringBuilder.append('\"');
            } else if (obj instanceof GeneratedMessageBase) {
                stringBuilder.append(Strings.Decoder.decodeString(""));
                // A nested message is printed at indent i + 2, followed by a new line at indent i
                // before the closing text.
                appendMessage((GeneratedMessageBase) obj, stringBuilder, i + 2);
                stringBuilder.append("\n");
                appendIndent(i, stringBuilder);
                stringBuilder.append(Strings.Decoder.decodeString(""));
            } else if (obj instanceof Map.Entry) {
                stringBuilder.append(Strings.Decoder.decodeString(""));
                Map.Entry entry = (Map.Entry) obj;
                int i3 = i + 2;
                // A map entry prints its key and its value as two fields at indent i + 2.
                appendField(stringBuilder, i3, Strings.Decoder.decodeString(""), entry.getKey());
                appendField(stringBuilder, i3, Strings.Decoder.decodeString(""), entry.getValue());
                stringBuilder.append("\n");
                appendIndent(i, stringBuilder);
                stringBuilder.append(Strings.Decoder.decodeString(""));
            } else {
                // Any other value, such as a number, boolean or enum, is appended through its
                // toString after the decoded separator.
                stringBuilder.append(Strings.Decoder.decodeString(""));
                stringBuilder.append(obj);
            }
        }
    }
    public static void appendIndent(int i, StringBuilder stringBuilder) {
        // Indents wider than 80 are written in chunks: i = 170 appends 80, 80 and then 10 spaces.
        // A zero or negative i writes nothing.
        while (i > 0) {
            int min = Math.min(80, i);
            stringBuilder.append(indentSpaces, 0, min);
            i -= min;
        }
    }
    static {
        Arrays.fill(indentSpaces, ' ');
    }
}
