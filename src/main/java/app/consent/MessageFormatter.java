/*
 * Converts every argument to a string, using a decoded text for null and a logged fallback of
 * class name and identity hash when toString throws. It then splices the strings into the
 * pattern's placeholders in order.
 */
package app.consent;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

import app.measurement.StringTable;
import textutil.TextBuilder;
import util.text.Formatter;

/**
 * Fills the placeholders of a pattern with arguments, tolerating arguments whose toString() throws.
 */
public final class MessageFormatter
{

  /**
   * Replaces each placeholder in the pattern with the next argument, in order.
   * Arguments left over are appended at the end of the result.
   */
  public static String format(@CheckForNull String pattern, @CheckForNull Object... arguments)
  {
    // The caller's array is overwritten in place with the string forms. A null array throws here,
    // and a null pattern throws below, where its length is read.
    for (int i = 0; i < arguments.length; i++)
      if (arguments[i] == null)
        arguments[i] = StringTable.decode("");
      else
        try {
          arguments[i] = arguments[i].toString();

        } catch (Exception e) {
          String clazz = arguments[i].getClass().getName();
          String hashcode = Integer.toHexString(System.identityHashCode(arguments[i]));
          String message = Formatter.joinStrings("", TextBuilder.wrap(clazz), hashcode);
          String prefix = StringTable.decode("");

          Logger.getLogger(StringTable.decode("")).logp(Level.WARNING, StringTable.decode(""), StringTable.decode(""),
                                    prefix.concat(message), e);
          arguments[i] = StringTable.decode("") + message + StringTable.decode("") + e.getClass().getName()
                         + StringTable.decode("");
        }

    // The capacity estimate reserves 16 characters per argument on top of the pattern length.
    StringBuilder buffer = new StringBuilder(pattern.length() + 16 * arguments.length);

    int start = 0;
    int i;
    for (i = 0; i < arguments.length; i++) {
      int open = pattern.indexOf(StringTable.decode(""), start);
      // When placeholders run out first, i stops at the first unused argument.
      if (open == -1)
        break;
      buffer.append(pattern, start, open);
      buffer.append(arguments[i]);
      // The next search starts two characters past the placeholder's start, which is the
      // placeholder length this code assumes.
      start = open + 2;
    }
    buffer.append(pattern, start, pattern.length());
    // Example: a pattern with one placeholder and three arguments gets the first argument in
    // place, then the decoded opener, the second argument, a separator and the third argument,
    // closed by ']'.
    if (i < arguments.length) {
      buffer.append(StringTable.decode(""));
      buffer.append(arguments[i]);
      for (int j = i + 1; j < arguments.length; j++) {
        buffer.append(StringTable.decode(""));
        buffer.append(arguments[j]);
      }
      buffer.append(']');
    }

    return buffer.toString();
  }
}
