/*
 * Gson type token for a string list, which readHistory parses with.
 */
package app.cache.list;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class HistoryToken extends TypeToken<List<? extends String>> {
}
