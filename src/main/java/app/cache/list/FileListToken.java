/*
 * Gson type token for a string list, which readList parses with.
 */
package app.cache.list;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class FileListToken extends TypeToken<List<? extends String>> {
}
