package app.cache.list;

import java.util.List;

import reflect.TypeReference;

public final class FileListToken extends TypeReference<List<? extends String>> {
}
