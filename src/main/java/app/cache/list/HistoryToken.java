package app.cache.list;

import java.util.List;

import reflect.TypeReference;

public final class HistoryToken extends TypeReference<List<? extends String>> {
}
