/*
 * Holds fixed string tables decoded once in the static initializer and builds a directory list
 * from one of them plus an environment variable. The arrays are filled when the class is first
 * loaded, so getSearchPaths and any reader of these fields see fully built tables. getSearchPaths
 * allocates a fresh list on each call, so callers such as InstalledChecker may keep or change the
 * returned array without affecting the stored table.
 */
package app.paths;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchPaths {
    public static final String[] binDirs;
    public static final String[] fileNames;
    public static final String[] libNames;
    /**
     * Base directories that come first in getSearchPaths, in array order.
     */
    public static final String[] systemPaths;

    static {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        binDirs = new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
        fileNames = new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        systemPaths = new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
        libNames = new String[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString(""), StringDecoder.decodeString("")};
    }

    // Returns the system paths plus every entry of an environment variable list, each ending with a slash
    public static String[] getSearchPaths() {
        // Arrays.asList is wrapped in a new ArrayList so entries can be appended without altering
        // systemPaths.
        ArrayList arrayList = new ArrayList(Arrays.asList(systemPaths));
        // The variable name is decoded at each call; a missing variable yields null and an empty
        // value is skipped by the next check, and in both cases only the system paths are
        // returned.
        String str = System.getenv(StringDecoder.decodeString(""));
        if (str != null && !"".equals(str)) {
            // split treats the decoded separator as a regular expression, and each piece is
            // handled in the order it appears.
            for (String str2 : str.split(StringDecoder.decodeString(""))) {
                // Any piece that lacks the decoded suffix gets a slash appended before the
                // duplicate check, so the comparison uses the normalized form.
                if (!str2.endsWith(StringDecoder.decodeString(""))) {
                    str2 = str2 + "/";
                }
                // contains compares whole strings, so an entry already among the system paths or
                // added earlier is dropped. The first occurrence keeps its place, and the result
                // keeps system paths first, followed by new environment entries in order.
                if (!arrayList.contains(str2)) {
                    arrayList.add(str2);
                }
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }
}
