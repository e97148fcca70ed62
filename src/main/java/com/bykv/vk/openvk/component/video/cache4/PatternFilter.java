/*
 * Filename filter that accepts a name only when the whole name matches one compiled regular
 * expression, not just a substring.
 */
package com.bykv.vk.openvk.component.video.cache4;

import app.measurement.StringDecoder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

final class PatternFilter implements FilenameFilter {
   private Pattern pattern = Pattern.compile(StringDecoder.decodeString(""));

   @Override
   public boolean accept(File file, String name) {
      return this.pattern.matcher(name).matches();
   }
}
