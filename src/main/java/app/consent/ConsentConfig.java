/*
 * Builds a ConsentConfig from one JSON object read with Android's JsonReader. It copies string
 * fields, a list of string tags and a list of versioned entries, and maps three string-coded
 * enumerations to small ints. fromJson reads in a single pass: each key is resolved to an index
 * through a hash switch plus an equality check, and then the value for that index is consumed.
 * Unrecognised keys are skipped, while an unrecognised enumeration value stops parsing with
 * IOException.
 */
package app.consent;

import android.util.JsonReader;

import androidx.annotation.Nullable;

import app.measurement.StringDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConsentConfig {
  /**
   * status and mode start at 1, the same code stored for the first recognised string of each, so a
   * document without those keys reads as if it named that first value.
   */
  public int status = 1;
  @Nullable public String label;
  /**
   * Both lists start as the shared immutable empty list. fromJson replaces each with a fresh
   * ArrayList before adding, so the defaults are never modified.
   */
  public List tags = Collections.emptyList();
  public List entries = Collections.emptyList();
  public int mode = 1;
  @Nullable public String title;
  @Nullable public String kind;

  /**
   * The reader must be positioned at the start of an object, and on return that object's end has
   * been consumed. A repeated key overwrites the earlier value; for tags and entries, the second
   * array replaces the first rather than extending it.
   */
  public static ConsentConfig fromJson(JsonReader reader) throws IOException {
    ConsentConfig config = new ConsentConfig();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      // Keys are matched by hash first, then confirmed against the decoded name.
      int keyIndex;
      // A key whose hash matches a case but whose text differs gets keyIndex -1, the same as an
      // unknown hash, and its value is skipped below.
      switch (name.hashCode()) {
        case -1851537225:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 2;
            break;
          }
          keyIndex = -1;
          break;
        case -1938755376:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 3;
            break;
          }
          keyIndex = -1;
          break;
        case -1324537865:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 6;
            break;
          }
          keyIndex = -1;
          break;
        case -1161803523:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 5;
            break;
          }
          keyIndex = -1;
          break;
        case -986806987:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 4;
            break;
          }
          keyIndex = -1;
          break;
        case -2001388947:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 0;
            break;
          }
          keyIndex = -1;
          break;
        case -790907624:
          if (name.equals(StringDecoder.decodeString(""))) {
            keyIndex = 1;
            break;
          }
          keyIndex = -1;
          break;
        default:
          keyIndex = -1;
          break;
      }
      // keyIndex selects the field: 0 status, 1 title, 2 kind, 3 label, 4 tags, 5 entries, 6 mode.
      switch (keyIndex) {
        case 2:
          {
            config.kind = reader.nextString();
          }
          break;
        case 1:
          {
            config.title = reader.nextString();
          }
          break;
        case 0:
          {
            String statusStr = reader.nextString();
            int statusIndex;
            switch (statusStr.hashCode()) {
              case -2058725357:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 4;
                  break;
                }
                statusIndex = -1;
                break;
              case -1969035850:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 6;
                  break;
                }
                statusIndex = -1;
                break;
              case -1263695752:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 0;
                  break;
                }
                statusIndex = -1;
                break;
              case -954325659:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 2;
                  break;
                }
                statusIndex = -1;
                break;
              case -918677260:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 7;
                  break;
                }
                statusIndex = -1;
                break;
              case 429411856:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 3;
                  break;
                }
                statusIndex = -1;
                break;
              case 467888915:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 1;
                  break;
                }
                statusIndex = -1;
                break;
              case 1725474845:
                if (statusStr.equals(StringDecoder.decodeString(""))) {
                  statusIndex = 5;
                  break;
                }
                statusIndex = -1;
                break;
              default:
                statusIndex = -1;
                break;
            }
            // Each matched status string is stored as its statusIndex plus one, so codes run from
            // 1 to 8; for example, the string giving statusIndex 3 stores status 4. Any other
            // value throws an IOException carrying the offending text, which aborts the whole
            // parse.
            switch (statusIndex) {
              case 0:
                {
                  config.status = 1;
                }
                break;
              case 1:
                {
                  config.status = 2;
                }
                break;
              case 2:
                {
                  config.status = 3;
                }
                break;
              case 3:
                {
                  config.status = 4;
                }
                break;
              case 4:
                {
                  config.status = 5;
                }
                break;
              case 5:
                {
                  config.status = 6;
                }
                break;
              case 6:
                {
                  config.status = 7;
                }
                break;
              case 7:
                {
                  config.status = 8;
                }
                break;

              default:
                throw new IOException(StringDecoder.decodeString("").concat(statusStr));
            }
          }
          break;
        case 3:
          {
            config.label = reader.nextString();
          }
          break;
        case 5:
          {
            // Each array element must be an object. One VersionedName is created per element and
            // appended once its object closes, even if it held neither recognised field.
            config.entries = new ArrayList();
            reader.beginArray();
            while (reader.hasNext()) {
              VersionedName entry = new VersionedName();

              reader.beginObject();
              while (reader.hasNext()) {
                String name2 = reader.nextName();
                int fieldIndex;
                // Fields inside an entry use the same hash-then-equals match. Only two names are
                // recognised, and the values of all others are skipped.
                switch (name2.hashCode()) {
                  case 1583758243:
                    if (name2.equals(StringDecoder.decodeString(""))) {
                      fieldIndex = 0;
                      break;
                    }
                    fieldIndex = -1;
                    break;
                  case -2105551094:
                    if (name2.equals(StringDecoder.decodeString(""))) {
                      fieldIndex = 1;
                      break;
                    }
                    fieldIndex = -1;
                    break;
                  default:
                    fieldIndex = -1;
                    break;
                }
                switch (fieldIndex) {
                  case 1:
                    {
                      entry.name = reader.nextString();
                    }
                    break;
                  case 0:
                    {
                      String versionStr = reader.nextString();
                      int versionIndex;
                      switch (versionStr.hashCode()) {
                        case 1856333582:
                          if (versionStr.equals(StringDecoder.decodeString(""))) {
                            versionIndex = 0;
                            break;
                          }
                          versionIndex = -1;
                          break;
                        case 82862015:
                          if (versionStr.equals(StringDecoder.decodeString(""))) {
                            versionIndex = 1;
                            break;
                          }
                          versionIndex = -1;
                          break;
                        case 64208429:
                          if (versionStr.equals(StringDecoder.decodeString(""))) {
                            versionIndex = 2;
                            break;
                          }
                          versionIndex = -1;
                          break;
                        default:
                          versionIndex = -1;
                          break;
                      }
                      // Version codes are versionIndex plus one, from 1 to 3. An unknown version
                      // string throws IOException, the same as an unknown status.
                      switch (versionIndex) {
                        case 0:
                          {
                            entry.version = 1;
                          }
                          break;
                        case 1:
                          {
                            entry.version = 2;
                          }
                          break;
                        case 2:
                          {
                            entry.version = 3;
                          }
                          break;

                        default:
                          throw new IOException(StringDecoder.decodeString("").concat(versionStr));
                      }
                    }
                    break;
                  default:
                    reader.skipValue();
                    break;
                }
              }
              reader.endObject();

              config.entries.add(entry);
            }
            reader.endArray();
          }
          break;
        case 4:
          {
            // Elements are read with nextString, so numeric elements arrive as their text, and a
            // nested array or object makes the reader throw.
            config.tags = new ArrayList();
            reader.beginArray();
            while (reader.hasNext()) {
              String tag = reader.nextString();
              config.tags.add(tag);
            }
            reader.endArray();
          }
          break;
        case 6:
          {
            String typeStr = reader.nextString();
            int typeIndex;
            switch (typeStr.hashCode()) {
              case 433141802:
                if (typeStr.equals(StringDecoder.decodeString(""))) {
                  typeIndex = 0;
                  break;
                }
                typeIndex = -1;
                break;
              case 389487519:
                if (typeStr.equals(StringDecoder.decodeString(""))) {
                  typeIndex = 1;
                  break;
                }
                typeIndex = -1;
                break;
              case -1888946261:
                if (typeStr.equals(StringDecoder.decodeString(""))) {
                  typeIndex = 2;
                  break;
                }
                typeIndex = -1;
                break;
              default:
                typeIndex = -1;
                break;
            }
            // The value under keyIndex 6 is stored in mode as typeIndex plus one, from 1 to 3. An
            // unknown value throws IOException.
            switch (typeIndex) {
              case 0:
                {
                  config.mode = 1;
                }
                break;
              case 1:
                {
                  config.mode = 2;
                }
                break;
              case 2:
                {
                  config.mode = 3;
                }
                break;

              default:
                throw new IOException(StringDecoder.decodeString("").concat(typeStr));
            }
          }
          break;
        // For an unrecognised top-level key the whole value is skipped, nested structures
        // included, so the loop stays aligned on the next name.
        default:
          reader.skipValue();
          break;
      }
    }
    // Closing the object leaves the reader just past it, ready for the caller's next token.
    reader.endObject();

    return config;
  }

}
